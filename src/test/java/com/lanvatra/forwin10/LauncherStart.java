/*
 * Installs apps into Robolectric's package manager, runs MainLauncher once and saves a PNG of its
 * window. The static installApp, which the other tests import, is how every test gets apps to
 * list. start() installs the apps and sets AppPrefs.weatherService before building the activity,
 * so both are in place from the launcher's first moment. Native graphics mode lets draw() produce
 * real pixels for the picture.
 */
package com.lanvatra.forwin10;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowPackageManager;

import java.io.File;
import java.io.FileOutputStream;
import java.util.concurrent.TimeUnit;

import weatherstub.WeatherServer;

/**
 * The start: does only the phone's part. It installs a few launchable apps, starts the weather
 * stand-in and points the launcher at it, starts MainLauncher as the phone would and writes a
 * picture of the home screen. Run it with: mvn -B test -Dtest=LauncherStart
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xxhdpi")
public class LauncherStart {

    /** Installs a launchable app (MAIN/LAUNCHER activity) in Robolectric's package manager. */
    static void installApp(String packageName, String activityName, String label) {
        // Uses the application's package manager, so the app stays installed for the rest of the
        // test.
        ShadowPackageManager pm = shadowOf(RuntimeEnvironment.getApplication().getPackageManager());
        PackageInfo info = new PackageInfo();
        info.packageName = packageName;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = packageName;
        // loadLabel returns nonLocalizedLabel as it is, with no string resource needed.
        info.applicationInfo.nonLocalizedLabel = label;
        // As on the phone, every installed app has its APK file.
        try {
            // createTempFile adds a random part to the name, so two calls for one package do not
            // clash. The prefix must be at least three characters, which these package names meet.
            File apk = File.createTempFile(packageName, ".apk");
            apk.deleteOnExit();
            info.applicationInfo.sourceDir = apk.getPath();
        } catch (java.io.IOException e) {
            // A failed file creation fails the test at once instead of installing an app without
            // its file.
            throw new AssertionError(e);
        }
        pm.installPackage(info);
        // Every app gets the same plain white ColorDrawable icon, which tests can check for.
        pm.setApplicationIcon(packageName, new ColorDrawable(Color.WHITE));
        ComponentName component = new ComponentName(packageName, activityName);
        ActivityInfo activity = pm.addActivityIfNotPresent(component);
        activity.nonLocalizedLabel = label;
        // Exported, so another app, here the launcher, may start it.
        activity.exported = true;
        IntentFilter filter = new IntentFilter(Intent.ACTION_MAIN);
        filter.addCategory(Intent.CATEGORY_LAUNCHER);
        // Launcher queries match on ACTION_MAIN with CATEGORY_LAUNCHER; without this filter the
        // app would not be listed.
        pm.addIntentFilterForActivity(component, filter);
    }

    @Test
    public void start() throws Exception {
        installApp("com.google.android.gm", "com.google.android.gm.ConversationListActivity", "Gmail");
        installApp("com.whatsapp", "com.whatsapp.Main", "WhatsApp");
        installApp("com.google.android.youtube", "com.google.android.youtube.HomeActivity", "YouTube");
        WeatherServer weather = new WeatherServer(0);
        // The launcher's weather requests go to this local server for this run.
        AppPrefs.weatherService = weather.address();

        // The tile flip animation runs forever: frames come only as the clock is moved on.
        ShadowChoreographer.setPaused(true);
        Activity launcher = Robolectric.buildActivity(MainLauncher.class).setup().get();
        // Let the background loads (apps, weather) finish and post their results.
        for (int i = 0; i < 50; i++) {
            Thread.sleep(20);
            ShadowLooper.idleMainLooper(20, TimeUnit.MILLISECONDS);
        }
        View screen = launcher.getWindow().getDecorView();
        // Sized to the laid-out decor view, for example 1080 × 1920 px for 360 × 640 dp at xxhdpi,
        // which is 3 px per dp.
        Bitmap picture = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(picture));
        // Made absolute so the printed path can be opened directly; it is resolved against the
        // working directory, the project root under mvn.
        File file = new File("target/launcher-start.png").getAbsoluteFile();
        try (FileOutputStream out = new FileOutputStream(file)) {
            // The quality argument is ignored for PNG, which is lossless.
            picture.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        weather.stop();
        System.out.println("Home screen picture: " + file);
    }
}
