/*
 * Base for the launcher's Robolectric tests. Each test starts MainLauncher with startLauncher or
 * startFresh, acts through taps, long presses and text, and calls idle between steps so background
 * work and posted messages complete. Robolectric runs every test in one JVM, so AppPrefs statics
 * are reset before each test. The view helpers walk the view tree recursively, which finds views
 * built in code without ids. controller and launcher hold the current activity, and every start
 * replaces them.
 */
package com.lanvatra.forwin10;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.os.AsyncTask;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;
import java.util.function.Predicate;

import weatherstub.WeatherServer;

/** Starts the launcher as the phone does; the helpers only drive what a user drives. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xxhdpi")
public abstract class LauncherTestBase {
    /** The weather stand-in on this machine, one for the whole run. */
    protected static WeatherServer weather;
    /**
     * Kept so restart() and the tests can drive the lifecycle of the same activity (pause, resume,
     * destroy).
     */
    protected ActivityController<MainLauncher> controller;
    protected MainLauncher launcher;

    @Before
    public void resetProcessState() throws IOException {
        // Created on first use and shared by all tests; this class never stops it.
        if (weather == null) {
            weather = new WeatherServer(0);
        }
        // Set before every test, so each launcher starts with this server as its weather address.
        AppPrefs.weatherService = weather.address();
        // The tile flip animation runs forever: frames come only as the clock is moved on.
        ShadowChoreographer.setPaused(true);
        // A new process starts with these values; the test JVM keeps them between tests.
        AppPrefs.pendingIndex = -1;
        AppPrefs.tileSource = null;
        AppPrefs.skipTileLabel = false;
        AppPrefs.isRefreshing = false;
        AppPrefs.reloadAllApps = false;
        AppPrefs.noteSaved = false;
        AppPrefs.updateIndex = -1;
        AppPrefs.orientation = null;
    }

    protected static SharedPreferences prefs() {
        // Edits must be committed before a start to be seen when the launcher is created.
        return RuntimeEnvironment.getApplication().getSharedPreferences("com.lanvatra.forwin10", Context.MODE_PRIVATE);
    }

    /** Starts the launcher after the first-run wizard has been seen. */
    protected MainLauncher startLauncher() {
        // commit writes synchronously, unlike apply, so the flag is stored before the activity is
        // built.
        prefs().edit().putBoolean(AppPrefs.keyWelcomeActivityLaunched, true).commit();
        return startFresh();
    }

    /** Starts the launcher as on a fresh install. */
    protected MainLauncher startFresh() {
        // setup() runs create, start, postCreate, resume and visible, so the activity is on screen
        // when it returns.
        controller = Robolectric.buildActivity(MainLauncher.class).setup();
        launcher = controller.get();
        idle();
        return launcher;
    }

    /** Lets background work finish and the main thread handle what it posted. */
    protected static void idle() {
        // At least ten rounds; more while an AsyncTask is still running or queued (10 s at most).
        ThreadPoolExecutor tasks = (ThreadPoolExecutor) AsyncTask.THREAD_POOL_EXECUTOR;
        // Worked example: if an AsyncTask takes 300 ms, the condition stays true for about 30
        // rounds, and the loop ends at the first later round with the pool idle and its queue
        // empty. With no task, it stops after 10 rounds.
        for (int i = 0; i < 10 || (i < 500 && (tasks.getActiveCount() > 0 || !tasks.getQueue().isEmpty())); i++) {
            try {
                // The real sleep gives background threads time. The looper call then advances the
                // clock 20 ms and runs what they posted, including Choreographer frames due by
                // then.
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
            ShadowLooper.idleMainLooper(20, TimeUnit.MILLISECONDS);
        }
    }

    /** Lets the app work until done says so (background work such as a weather request), 10 s at most. */
    protected static void idleUntil(BooleanSupplier done) {
        // done is checked before each idle, so a condition that is already true costs nothing.
        for (int i = 0; i < 100 && !done.getAsBoolean(); i++) {
            idle();
        }
    }

    /** All texts shown under root, in order, e.g. the header's weather tile. */
    protected static String textOf(View root) {
        if (root instanceof TextView) {
            // Each text ends with a space, so a tile showing "21", "°C" reads "21 °C " with a
            // trailing space, which expected strings must include.
            return ((TextView) root).getText() + " ";
        }
        StringBuilder text = new StringBuilder();
        // For views that are neither text nor groups, the loop ends at once and they add nothing.
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            text.append(textOf(((ViewGroup) root).getChildAt(i)));
        }
        return text.toString();
    }

    /** Waits until the header's weather tile shows expected (temperature, unit, condition, city). */
    protected static void assertHeaderWeather(String expected) {
        // Waits first and then asserts, so a timeout fails with the last text seen.
        idleUntil(() -> expected.equals(textOf(MainLauncher.weatherLayout.getChildAt(0))));
        assertEquals(expected, textOf(MainLauncher.weatherLayout.getChildAt(0)));
    }

    /** The colour a tile or card is painted in. */
    protected static int colour(View view) {
        // The background must be a GradientDrawable, or the cast throws.
        return ((GradientDrawable) view.getBackground()).getColor().getDefaultColor();
    }

    /**
     * Runs an action that recreates an activity. Robolectric's recreate waits for the new
     * window's first frame, which the paused Choreographer only draws as the clock moves on, and
     * throws at its last step, the window focus, once the new activity is resumed. The next
     * idle() draws that frame.
     */
    protected static void recreating(Runnable action) {
        try {
            action.run();
        } catch (NullPointerException e) {
            // Any other NullPointerException fails the test here; only one thrown from the focus
            // step is expected.
            assertTrue(Arrays.toString(e.getStackTrace()).contains("ActivityController.windowFocusChanged"));
        }
        idle();
    }

    protected static void tap(View view) {
        // performClick calls the listener directly, without touch events.
        view.performClick();
        idle();
    }

    /** Press, hold, lift: as on the phone, a long press its view does not consume ends in a tap. */
    protected static void longPress(View view) {
        // performLongClick returns whether a listener consumed the long press.
        if (!view.performLongClick()) {
            view.performClick();
        }
        idle();
    }

    /** The first view under root (root included) that wanted accepts, or null. */
    protected static View find(View root, Predicate<View> wanted) {
        // Depth first, parent before children, so the outermost match wins.
        if (wanted.test(root)) {
            return root;
        }
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            View found = find(((ViewGroup) root).getChildAt(i), wanted);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** The view under root showing exactly this text (a row or button of a dialog built in code), or null. */
    protected static TextView withText(View root, String text) {
        // contentEquals compares characters only, so styled text matches too.
        return (TextView) find(root, v -> v instanceof TextView && text.contentEquals(((TextView) v).getText()));
    }

    /** The view showing this string in the newest dialog, or null. */
    protected static View inDialog(int stringId) {
        // A dialog must already have been shown, since this reads the newest one.
        return withText(ShadowDialog.getLatestDialog().getWindow().getDecorView(),
                RuntimeEnvironment.getApplication().getString(stringId));
    }

    /** The pictures the image views under root show, in layout order. */
    protected static List<Drawable> pictures(View root) {
        List<Drawable> found = new ArrayList<>();
        if (root instanceof ImageView) {
            // Null drawables are added too, so positions in the list match the image views.
            found.add(((ImageView) root).getDrawable());
        }
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            found.addAll(pictures(((ViewGroup) root).getChildAt(i)));
        }
        return found;
    }

    /** Closes the launcher and starts it again: the tiles come back from the database. */
    protected MainLauncher restart() {
        // Full teardown first, so the next start builds a new activity from stored data.
        controller.pause().stop().destroy();
        return startLauncher();
    }

    /** The next activity the launcher started, or null. */
    protected Intent nextStarted() {
        // Each call removes the intent it returns, so the next call gets the next one.
        return shadowOf(launcher).getNextStartedActivity();
    }
}
