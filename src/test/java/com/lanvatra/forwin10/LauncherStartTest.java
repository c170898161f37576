/*
 * Checks a first start with no stored preferences: the launcher opens the welcome wizard and still
 * builds its full home screen from the database it ships with. The expected counts, four pages,
 * five bottom tiles and twelve settings tiles, come from that default data. The installed WhatsApp
 * must be found in it at page-one position 10.
 */
package com.lanvatra.forwin10;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.view.View;
import android.widget.ListView;

import com.lanvatra.forwin10.welcome.WelcomeActivity;

import org.junit.Test;

public class LauncherStartTest extends LauncherTestBase {

    @Test
    public void firstRunBuildsTheHomeScreenFromTheDefaultDatabase() {
        LauncherStart.installApp("com.whatsapp", "com.whatsapp.Main", "WhatsApp");
        startFresh();

        // startFresh leaves the welcome flag unset, so this first start opens the wizard.
        assertEquals(WelcomeActivity.class.getName(), nextStarted().getComponent().getClassName());
        // header: weather widget, then the settings icon
        assertEquals(2, MainLauncher.weatherLayout.getChildCount());
        assertEquals(4, MainLauncher.pager.getAdapter().getCount());
        // The pager starts on index 1, the second of four pages.
        assertEquals(1, MainLauncher.pager.getCurrentItem());
        assertEquals(5, MainLauncher.mainApps.size());
        for (TileInfo tile : MainLauncher.mainApps) {
            assertNotNull(tile.getSlot());
        }
        assertEquals("WhatsApp", MainLauncher.pageOneApps.get(10).getLabel());
        assertNotNull(MainLauncher.pageOneApps.get(10).getSlot());
        assertEquals(12, MainLauncher.settingTiles.size());
        // The settings panel stays hidden until opened.
        assertEquals(View.GONE, launcher.findViewById(R.id.settinglayout).getVisibility());
        ListView drawer = launcher.appList;
        // the launcher itself and the installed app
        assertEquals(2, drawer.getAdapter().getCount());
    }
}
