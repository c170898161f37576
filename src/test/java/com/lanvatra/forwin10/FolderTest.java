/*
 * Robolectric tests of the launcher's folder, opened by tapping page one's ninth tile, which
 * starts FolderApps. Robolectric does not run a started activity by itself, so the test builds
 * FolderApps from the started intent. The folder's contents live in the static
 * MainLauncher.folderApps list and show in the folder's grid. Removing or adding an app recreates
 * an activity, so those taps go through recreating(), and later checks read
 * FolderApps.activeInstance rather than the first activity. restart() then confirms the changes
 * come back from the database.
 */
package com.lanvatra.forwin10;

import static com.lanvatra.forwin10.LauncherStart.installApp;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;


/** The folder behind page one's tile 9. */
public class FolderTest extends LauncherTestBase {

    private FolderApps openFolder() {
        // Clears starts queued earlier, so nextStarted returns the folder's intent.
        shadowOf(launcher).clearNextStartedActivities();
        tap(MainLauncher.pageOneApps.get(8).getSlot());
        Intent open = nextStarted();
        assertEquals(FolderApps.class.getName(), open.getComponent().getClassName());
        // The activity is built and set up from the very intent the launcher sent.
        return Robolectric.buildActivity(FolderApps.class, open).setup().get();
    }

    private static ViewGroup grid(Activity folder) {
        return folder.findViewById(R.id.mainFolderAppLayout);
    }

    @Test
    public void folderShowsItsAppsStartsThemAndLetsThemBeTakenOut() {
        installApp("com.truecaller", "com.truecaller.Main", "Caller");
        // Stores ORIENTATION as 0 before the launcher first reads its preferences.
        prefs().edit().putInt("ORIENTATION", 0).commit();
        startLauncher();
        FolderApps folder = openFolder();
        // Five cells in the grid, and entry 3's slot is one of them, so the grid shows the same
        // slot views that folderApps holds.
        assertEquals(5, grid(folder).getChildCount());
        RelativeLayout caller = MainLauncher.folderApps.get(3).getSlot();
        assertEquals(grid(folder), caller.getParent());

        tap(caller);
        // The folder activity does this start, so it is read from the folder's shadow, not the
        // launcher's.
        assertEquals("com.truecaller", shadowOf(folder).getNextStartedActivity().getComponent().getPackageName());
        longPress(caller);
        // The long press must be consumed; otherwise longPress would fall through to a tap and
        // start the app.
        assertNull(shadowOf(folder).getNextStartedActivity());
        recreating(() -> tap(inDialog(R.string.removeFromFolder)));
        // Both the static list and the recreated activity's grid drop to four.
        assertEquals(4, MainLauncher.folderApps.size());
        assertEquals(4, grid(FolderApps.activeInstance).getChildCount());

        // Each round reads index 0 afresh, because a removal shifts the list and recreates the
        // folder.
        while (!MainLauncher.folderApps.isEmpty()) {
            longPress(MainLauncher.folderApps.get(0).getSlot());
            recreating(() -> tap(inDialog(R.string.removeFromFolder)));
        }
        assertEquals(View.VISIBLE, FolderApps.activeInstance.findViewById(R.id.noAppTv).getVisibility());
        // Page one shows the folder tile with its grid empty.
        restart();
        assertTrue(MainLauncher.folderApps.isEmpty());
        // isShown needs the slot and all its ancestors visible, so the tile stays on page one even
        // when empty.
        assertTrue(MainLauncher.pageOneApps.get(8).getSlot().isShown());
    }

    @Test
    public void appsTickedInTheListAreAddedToTheFolderAndItsTile() {
        installApp("com.whatsapp", "com.whatsapp.Main", "Chat");
        startLauncher();
        FolderApps folder = openFolder();
        // Tapping the view with id imageView3 starts the picker activity read next.
        tap(folder.findViewById(R.id.imageView3));
        Intent pick = shadowOf(folder).getNextStartedActivity();
        FolderAllAppListClass list = Robolectric.buildActivity(FolderAllAppListClass.class, pick).setup().get();
        // Lets the picker's list fill before its rows are searched.
        idle();
        // The add button is found by its text, taken from the app's own string resource, anywhere
        // in the picker's window.
        View add = withText(list.getWindow().getDecorView(), list.getString(R.string.add_to_folder));

        tap(add);
        // With nothing ticked, the add button only shows a toast and the picker stays open.
        assertEquals(list.getString(R.string.pleaseselectanapp), ShadowToast.getTextOfLatestToast());
        assertFalse(list.isFinishing());
        // The row is the parent of the label showing Chat, and its check box is ticked by a tap.
        View row = (View) withText(list.findViewById(R.id.folderAppListView), "Chat").getParent();
        tap(row.findViewById(R.id.checkBox));
        recreating(() -> tap(add));

        assertTrue(list.isFinishing());
        // The new app goes after the five default entries, at index 5.
        assertEquals("com.whatsapp", MainLauncher.folderApps.get(5).getKey());
        assertEquals(6, grid(FolderApps.activeInstance).getChildCount());
        // The folder tile's preview shows the added app in its sixth cell.
        Drawable cell = pictures(MainLauncher.pageOneApps.get(8).getSlot()).get(5);
        // installApp gives every app a ColorDrawable icon, which is how the new cell is
        // recognised.
        assertTrue(cell instanceof ColorDrawable);
        restart();
        // After a restart the entry is still sixth, so it was stored and not only kept in the
        // static list.
        assertEquals("com.whatsapp", MainLauncher.folderApps.get(5).getKey());
    }
}
