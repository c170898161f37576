/*
 * Robolectric tests of the launcher's all-apps list, driven only through LauncherTestBase's
 * helpers. Apps are installed into the package manager before the launcher starts, and the drawer
 * is opened by tapping the third bottom-bar tile. Assertions read the rows the ListView has
 * actually laid out. One test covers sorting, the letter index and search filtering; the other
 * covers the long-press dialog and the list after a package is removed.
 */
package com.lanvatra.forwin10;

import static com.lanvatra.forwin10.LauncherStart.installApp;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.os.SystemClock;
import android.provider.Settings;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

/** The all-apps drawer the bottom bar's third tile opens. */
public class DrawerTest extends LauncherTestBase {

    private void openDrawer() {
        // Index 2 of mainApps is the third tile. Its slot is the view that takes the tap.
        tap(MainLauncher.mainApps.get(2).getSlot());
    }

    /**
     * Reads a laid-out child, so i must be a row currently on screen; getChildAt returns null past
     * them.
     */
    private static String row(ListView list, int i) {
        return ((TextView) list.getChildAt(i).findViewById(R.id.app_name_tv)).getText().toString();
    }

    @Test
    public void drawerListsTheAppsByNameFiltersJumpsToALetterAndStartsAnApp() {
        // Zebra is installed first but must sort last, which shows the list sorts by label and not
        // by install order.
        for (String name : new String[] {"Zebra", "Maps", "Bank", "Chess", "Dice", "Echo", "Fax", "Golf", "Hike"}) {
            String pkg = "com.example." + name.toLowerCase();
            installApp(pkg, pkg + ".Main", name);
        }
        startLauncher();
        openDrawer();
        ListView list = launcher.appList;
        // The launcher itself is one of the launcher apps too.
        assertEquals(10, list.getCount());
        // The launcher's own entry sorts after Maps, so Bank through Maps take rows 0 to 7.
        assertEquals("Bank", row(list, 0));
        assertEquals("Chess", row(list, 1));
        assertEquals("Maps", row(list, 7));

        View index = launcher.letterIndex;
        // Worked example: on a 1350 px tall index, band 13 runs from 650 to 700 px, and 13.5/27 ×
        // 1350 = 675 px hits its middle.
        float y = index.getHeight() * (13 + 0.5f) / 27; // "M", after "#" and A to L
        long now = SystemClock.uptimeMillis();
        // x = 5 lies just inside the index. Only ACTION_DOWN is sent, so the jump must already
        // happen on touch down.
        index.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 5, y, 0));
        idle();
        // Row 7 is Maps, the first label starting with M.
        assertEquals(7, list.getSelectedItemPosition());
        assertEquals("M", MainLauncher.placeholderText.getText().toString());
        assertEquals(View.VISIBLE, MainLauncher.placeholderLayout.getVisibility());

        // "ze" matches Zebra, so the filter ignores case. The index hides while a filter is
        // active.
        launcher.searchField.setText("ze");
        idle();
        assertEquals(1, list.getCount());
        assertEquals(View.GONE, index.getVisibility());
        tap(list.getChildAt(0));
        // The started intent names the exact activity installApp registered for that package.
        assertEquals(new ComponentName("com.example.zebra", "com.example.zebra.Main"), nextStarted().getComponent());
        launcher.searchField.setText("");
        idle();
        assertEquals(10, list.getCount());
        assertEquals(View.VISIBLE, index.getVisibility());
    }

    @Test
    public void longPressOnAnAppOffersAppInfoAndUninstall() {
        installApp("com.example.chess", "com.example.chess.Main", "Chess");
        startLauncher();
        openDrawer();
        // Row 0 is Chess, since the launcher's own entry sorts after it.
        longPress(launcher.appList.getChildAt(0));
        // This proves the long press opened the action dialog instead of starting the app.
        assertTrue(ShadowDialog.getLatestDialog() instanceof AppActionDialog);

        tap(inDialog(R.string.appinfo));
        Intent info = nextStarted();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, info.getAction());
        // Both system screens receive the app as a package: URI in the intent data.
        assertEquals("package:com.example.chess", info.getDataString());
        tap(inDialog(R.string.uninstall));
        Intent delete = nextStarted();
        assertEquals(Intent.ACTION_DELETE, delete.getAction());
        assertEquals("package:com.example.chess", delete.getDataString());

        // The system removes the app; back on the home screen the drawer no longer lists it.
        shadowOf(launcher.getPackageManager()).deletePackage("com.example.chess");
        // Pausing and resuming imitates leaving for the uninstall screen and coming back. idle
        // then lets any reload finish.
        controller.pause().resume();
        idle();
        // Only the launcher's own entry is left.
        assertEquals(1, launcher.appList.getCount());
        assertNull(withText(launcher.appList, "Chess"));
    }
}
