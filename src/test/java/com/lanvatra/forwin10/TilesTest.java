/*
 * Checks the launcher's tile pages and bottom bar against apps the tests install: tile sizes,
 * colours and labels, which app a tap starts, and what the long-press options, the not-found
 * dialog, the bind list and the contacts tile do. Each test arranges installed apps, preferences,
 * permissions or database rows before startLauncher, acts through taps and long presses, and often
 * restarts to check that a change was stored. Helpers read either the view tree (label,
 * showsArrow, contactPhotos) or the launcher's SQLite file directly (opens). showPage must run
 * before page three is inspected so the pager has built it.
 */
package com.lanvatra.forwin10;

import static com.lanvatra.forwin10.LauncherStart.installApp;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

/** The tile pages, the options of a tile, the bottom bar and the people tile. */
public class TilesTest extends LauncherTestBase {

    private static String label(View tile) {
        // The second child of a tile is taken to be its label; a tile with fewer children fails
        // here.
        return ((TextView) ((ViewGroup) tile).getChildAt(1)).getText().toString();
    }

    /** A tile shows the back arrow where it finds no app to take the icon from. */
    private static boolean showsArrow(View tile) {
        // Compares the resource the first picture was loaded from, which the shadow records.
        return shadowOf(pictures(tile).get(0)).getCreatedFromResId() == R.drawable.arrow_back;
    }

    private static int opens(String packageName) {
        // Opened read-only, on its own handle, separately from the launcher's connection.
        SQLiteDatabase db = SQLiteDatabase.openDatabase(RuntimeEnvironment.getApplication()
                .getDatabasePath("comlwwin10.db").getPath(), null, SQLiteDatabase.OPEN_READONLY);
        try (Cursor c = db.rawQuery("select NOOFTIME_OPEN from RECENT_USED where PACKAGE_NAME=?", new String[] {packageName})) {
            // No row means the app was never opened from a tile, which counts as 0. The cursor
            // closes through try-with-resources before the database closes in finally.
            return c.moveToFirst() ? c.getInt(0) : 0;
        } finally {
            db.close();
        }
    }

    private String startedPackage() {
        // Fails with a null pointer if the tap started nothing or started an intent without a
        // component.
        return nextStarted().getComponent().getPackageName();
    }

    private static void showPage(int position) {
        MainLauncher.pager.setCurrentItem(position);
        // Idling lets the pager build the page's views before a test touches them.
        idle();
    }

    /** Long press: the options open and nothing else happens. */
    private void options(View tile) {
        // Earlier starts are cleared so the null check below sees only what the long press did.
        shadowOf(launcher).clearNextStartedActivities();
        longPress(tile);
        // Every tile shares the one options dialog held statically on the launcher.
        assertSame(MainLauncher.tileOptionsDialog, ShadowDialog.getLatestDialog());
        assertNull(nextStarted());
    }

    /** In the bind list the launcher started: search, then pick the first app shown. */
    private void bindFirstFound(String search) {
        BindAppDialog bind = Robolectric.buildActivity(BindAppDialog.class, nextStarted()).setup().get();
        // Idling after setup lets the app list load. Idling again after typing applies the filter
        // before the first row is tapped.
        idle();
        ((EditText) bind.findViewById(R.id.bindappsearch)).setText(search);
        idle();
        tap(((ListView) bind.findViewById(R.id.bindAppsListView)).getChildAt(0));
    }

    @Test
    public void tilePagesShowTheirTilesAndATapStartsTheInstalledApp() {
        // Each app is installed before the start under a label of its own, so a tile's label shows
        // whether the installed app was found.
        installApp("com.google.android.youtube", "com.google.android.youtube.Home", "Videos");
        installApp("com.google.android.calendar", "com.android.calendar.AllInOneActivity", "Agenda");
        installApp("com.whatsapp", "com.whatsapp.Main", "Chat");
        installApp("com.twitter.android", "com.twitter.android.Main", "Birds");
        installApp("in.amazon.mShop.android.shopping", "in.amazon.mShop.Home", "Shop");
        startLauncher();

        RelativeLayout videos = MainLauncher.pageOneApps.get(0).getSlot();
        // Tile 0 has single width and tile 3 double width. Tile 4 has half width and only one
        // child, so it shows no label.
        assertEquals(MainLauncher.tileWidth, videos.getLayoutParams().width);
        assertEquals(Color.parseColor("#FF0050EF"), colour(videos));
        assertEquals("Videos", label(videos));
        // The app's own icon (the stand-in phone gives each app a plain colour).
        assertTrue(pictures(videos).get(0) instanceof ColorDrawable);
        RelativeLayout hangouts = MainLauncher.pageOneApps.get(3).getSlot();
        assertEquals(MainLauncher.doubleTileWidth, hangouts.getLayoutParams().width);
        RelativeLayout maps = MainLauncher.pageOneApps.get(4).getSlot();
        assertEquals(MainLauncher.halfTileWidth, maps.getLayoutParams().width);
        assertEquals(1, maps.getChildCount());

        tap(videos);
        assertEquals("com.google.android.youtube", startedPackage());
        tap(videos);
        // Two taps give two opens in the recent-use table.
        assertEquals(2, opens("com.google.android.youtube"));
        // Calendar lists several calendar apps: the installed one is shown and started.
        RelativeLayout calendar = MainLauncher.pageOneApps.get(1).getSlot();
        assertEquals("Agenda", label(calendar));
        tap(calendar);
        // The tile starts the exact installed activity, matched by both package and class.
        assertEquals(new ComponentName("com.google.android.calendar", "com.android.calendar.AllInOneActivity"),
                nextStarted().getComponent());
        assertEquals(1, opens("com.google.android.calendar"));

        RelativeLayout chat = MainLauncher.pageTwoApps.get(0).getSlot();
        assertEquals(MainLauncher.doubleTileWidth, chat.getLayoutParams().width);
        tap(chat);
        assertEquals("com.whatsapp", startedPackage());

        // Position 3 is page three, whose tiles exist only after it is shown.
        showPage(3);
        RelativeLayout birds = MainLauncher.pageThreeApps.get(0).getSlot();
        assertEquals(Color.parseColor("#FF60A917"), colour(birds));
        assertEquals("Birds", label(birds));
        tap(birds);
        assertEquals("com.twitter.android", startedPackage());
        // A package name with capitals finds its app's icon.
        assertFalse(showsArrow(MainLauncher.pageThreeApps.get(7).getSlot()));
        // Page one's tiles still answer once page three is built.
        tap(videos);
        assertEquals("com.google.android.youtube", startedPackage());
    }

    @Test
    public void eachTileShapeTakesItsOwnPlaceInItsRow() {
        startLauncher();
        SQLiteDatabase db = SQLiteDatabase.openDatabase(RuntimeEnvironment.getApplication()
                .getDatabasePath("comlwwin10.db").getPath(), null, SQLiteDatabase.OPEN_READWRITE);
        // Each row holds the bind arguments in order (new TILE_TYPE, page name, tile number), so
        // the shapes of several tiles on every page change at once.
        Object[][] shapes = {{"RACTANGLE", "frompageone", 1}, {"SQUARE", "frompageone", 4}, {"SQUARE", "frompageone", 10},
                {"RACTANGLE", "frompageone", 11}, {"SQUARE", "frompagetwo", 1}, {"RACTANGLE", "frompagetwo", 6},
                {"SQUARE", "frompagetwo", 8}, {"RACTANGLE", "frompagetwo", 10}, {"RACTANGLE", "frompagethree", 1}};
        for (Object[] shape : shapes) {
            db.execSQL("update APP_TILE_INFO_P set TILE_TYPE=? where LIST_OF_PAGE=? and TILE_NO=?", shape);
        }
        // The database is closed before the restart so the launcher reads the updated rows.
        db.close();
        restart();
        showPage(3);
        assertApart(MainLauncher.pageOneApps);
        assertApart(MainLauncher.pageTwoApps);
        assertApart(MainLauncher.pageThreeApps);
        // Each row starts a small inset in from the left edge, as the default tiles do.
        assertEquals(MainLauncher.gridPadding / 8, (int) MainLauncher.pageThreeApps.get(0).getSlot().getX());
    }

    private static void assertApart(List<TileInfo> page) {
        // No two distinct tiles on a page may overlap; a tile paired with itself is skipped by
        // identity.
        for (TileInfo a : page) {
            for (TileInfo b : page) {
                assertTrue(a.getLabel() + " covers " + b.getLabel(), a == b || !Rect.intersects(box(a.getSlot()), box(b.getSlot())));
            }
        }
    }

    private static Rect box(View tile) {
        // The box is built from the laid-out position and the width and height in the layout
        // params, not the measured size. Rect.intersects needs a real overlap, so tiles that only
        // share an edge pass.
        return new Rect((int) tile.getX(), (int) tile.getY(), (int) tile.getX() + tile.getLayoutParams().width,
                (int) tile.getY() + tile.getLayoutParams().height);
    }

    @Test
    public void landscapePagesShowTheirOwnTiles() {
        installApp("com.snapchat.android", "com.snapchat.android.Main", "Snaps");
        // ORIENTATION 0 selects landscape before the start. The contacts permissions are granted
        // up front as well.
        prefs().edit().putInt("ORIENTATION", 0).commit();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_CONTACTS, Manifest.permission.WRITE_CONTACTS);
        startLauncher();

        // Landscape page one holds 16 tiles, and its tile 2 has a colour of its own.
        assertEquals(16, MainLauncher.pageOneApps.size());
        assertEquals(Color.parseColor("#FFFA6800"), colour(MainLauncher.pageOneApps.get(2).getSlot()));
        RelativeLayout calendar = MainLauncher.pageOneApps.get(1).getSlot();
        assertEquals(MainLauncher.doubleTileWidth, calendar.getLayoutParams().width);
        assertEquals(Color.parseColor("#FF60A917"), colour(calendar));
        // The last tile of page two shows the label its TileInfo holds.
        assertEquals(MainLauncher.pageTwoApps.get(15).getLabel(), label(MainLauncher.pageTwoApps.get(15).getSlot()));

        showPage(3);
        RelativeLayout snaps = MainLauncher.pageThreeApps.get(0).getSlot();
        assertEquals(MainLauncher.doubleTileWidth, snaps.getLayoutParams().width);
        assertEquals("Snaps", label(snaps));
        tap(snaps);
        assertEquals("com.snapchat.android", startedPackage());
    }

    @Test
    public void aTileWhoseAppIsMissingOffersTheStoreAndBinding() {
        startLauncher();
        // None of the settings apps the Settings tile lists is installed.
        tap(MainLauncher.pageOneApps.get(11).getSlot());
        Dialog notFound = ShadowDialog.getLatestDialog();
        // A tap on a tile whose apps are all missing opens the not-found dialog instead of
        // starting anything.
        assertTrue(notFound instanceof AppNotFoundDialog);

        tap(inDialog(R.string.installapp));
        Intent store = nextStarted();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        // Install asks the store for a package the tile lists.
        assertEquals("market://details?id=com.google.android.apps.enterprise.cpanel", store.getDataString());
        tap(inDialog(R.string.bindapp));
        assertEquals(BindAppDialog.class.getName(), nextStarted().getComponent().getClassName());
        // Choosing bind opens the bind list and dismisses the dialog.
        assertFalse(notFound.isShowing());
    }

    @Test
    public void bindAppRebindsTheTileAtOnceAndAfterARestart() {
        installApp("com.whatsapp", "com.whatsapp.Main", "Chat");
        installApp("com.google.android.youtube", "com.google.android.youtube.Home", "Videos");
        startLauncher();
        showPage(3);
        RelativeLayout birds = MainLauncher.pageThreeApps.get(0).getSlot();
        // No app for this page-three tile is installed, so it shows the arrow.
        assertTrue(showsArrow(birds));

        options(birds);
        tap(inDialog(R.string.bindapp));
        BindAppDialog bind = Robolectric.buildActivity(BindAppDialog.class, nextStarted()).setup().get();
        idle();
        ListView apps = bind.findViewById(R.id.bindAppsListView);
        // The launcher itself and the two apps.
        assertEquals(3, apps.getAdapter().getCount());
        ((EditText) bind.findViewById(R.id.bindappsearch)).setText("ch");
        idle();
        // Typing "ch" leaves only the chat app.
        assertEquals(1, apps.getAdapter().getCount());
        tap(apps.getChildAt(0));

        assertEquals("Chat", label(birds));
        assertFalse(showsArrow(birds));
        assertTrue(bind.isFinishing());
        // Binding also closes the tile options dialog.
        assertFalse(MainLauncher.tileOptionsDialog.isShowing());

        restart();
        showPage(3);
        // The stored key is the activity class and the package joined by ##.
        assertEquals("com.whatsapp.Main##com.whatsapp", MainLauncher.pageThreeApps.get(0).getKey());
        assertEquals("Chat", label(MainLauncher.pageThreeApps.get(0).getSlot()));
    }

    @Test
    public void tileColourAndTransparencyAreSavedAndAppInfoOpens() {
        installApp("com.whatsapp", "com.whatsapp.Main", "Chat");
        startLauncher();
        RelativeLayout chat = MainLauncher.pageTwoApps.get(0).getSlot();

        options(chat);
        tap(inDialog(R.string.changetilecolor));
        ChangeTileColorActivity swatches = Robolectric.buildActivity(ChangeTileColorActivity.class, nextStarted()).setup().get();
        tap(ChangeTileColorActivity.tiles.get(4));
        assertEquals(Color.parseColor("#FFE51400"), colour(chat));
        assertTrue(swatches.isFinishing());

        options(chat);
        tap(inDialog(R.string.changetiletransp));
        // The alpha bar lives on the shared options dialog. The positive button is clicked
        // directly, and idle runs any work that click posts.
        MainLauncher.tileOptionsDialog.alphaSeekBar.setProgress(50);
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        // Progress 50 keeps the red from the swatch and is expected to give alpha 0x80.
        assertEquals(Color.parseColor("#80E51400"), colour(chat));

        options(chat);
        tap(inDialog(R.string.appinfo));
        Intent info = nextStarted();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, info.getAction());
        assertEquals("package:com.whatsapp", info.getDataString());

        restart();
        // The stored colour string persists across the restart.
        assertEquals("#80E51400", MainLauncher.pageTwoApps.get(0).getColor());
        assertEquals(Color.parseColor("#80E51400"), colour(MainLauncher.pageTwoApps.get(0).getSlot()));
    }

    @Test
    public void bottomBarStartsAppsTogglesTheDrawerAndRebindsAMissingApp() {
        installApp("com.google.android.gm", "com.google.android.gm.ConversationListActivity", "Mail");
        installApp("com.whatsapp", "com.whatsapp.Main", "Chat");
        startLauncher();
        // Bottom-bar slot 1 holds the mail app and slot 2 the all-apps button.
        View mail = MainLauncher.mainApps.get(1).getSlot();
        View allApps = MainLauncher.mainApps.get(2).getSlot();
        View drawer = launcher.findViewById(R.id.allAppsMainLayout);

        tap(mail);
        assertEquals("com.google.android.gm", startedPackage());
        tap(allApps);
        assertEquals(View.VISIBLE, drawer.getVisibility());
        tap(allApps);
        assertEquals(View.GONE, drawer.getVisibility());
        // A long press on the all-apps button leaves the drawer closed.
        longPress(allApps);
        assertEquals(View.GONE, drawer.getVisibility());

        options(mail);
        assertNotNull(inDialog(R.string.bindapp));
        // Bottom-bar options offer binding and app info but no colour change.
        assertNull(inDialog(R.string.changetilecolor));
        tap(inDialog(R.string.appinfo));
        assertEquals("package:com.google.android.gm", nextStarted().getDataString());

        // The fifth tile's app is not installed: bind another app from the not-found dialog.
        tap(MainLauncher.mainApps.get(4).getSlot());
        tap(inDialog(R.string.bindapp));
        bindFirstFound("ch");
        restart();
        // The binding made through the not-found dialog survives a restart.
        assertEquals("com.whatsapp.Main##com.whatsapp", MainLauncher.mainApps.get(4).getKey());
        tap(MainLauncher.mainApps.get(4).getSlot());
        assertEquals("com.whatsapp", startedPackage());
        // Once that app is gone, the store is asked for its package.
        shadowOf(launcher.getPackageManager()).deletePackage("com.whatsapp");
        // The tile keeps its stored binding, so the store is asked for the now-missing package.
        tap(MainLauncher.mainApps.get(4).getSlot());
        tap(inDialog(R.string.installapp));
        assertEquals("market://details?id=com.whatsapp", nextStarted().getDataString());
    }

    @Test
    public void peopleTileShowsTheContactsPhotosOnceContactsMayBeRead() {
        Bitmap photo = Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888);
        // Two contacts, each with a photo. Each row is a name, a number, a flag and the photo, in
        // the order PhoneContacts takes them.
        PhoneContacts.install(new Object[] {"Ann", "555 0101", true, photo}, new Object[] {"Bob", "555 0102", false, photo});
        startLauncher();
        RelativeLayout people = MainLauncher.pageOneApps.get(2).getSlot();
        assertNotNull(withText(people, "Contacts"));
        // Without the contacts permission, the tile shows its label and no photos.
        assertEquals(0, contactPhotos(people));

        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_CONTACTS, Manifest.permission.WRITE_CONTACTS);
        // Request code 1 with two results of 0 (PERMISSION_GRANTED) tells the launcher the request
        // succeeded; both photos then load at once.
        launcher.onRequestPermissionsResult(1, new String[] {Manifest.permission.READ_CONTACTS, Manifest.permission.WRITE_CONTACTS}, new int[] {0, 0});
        assertEquals(2, contactPhotos(people));

        restart();
        people = MainLauncher.pageOneApps.get(2).getSlot();
        assertEquals(2, contactPhotos(people));
        // After the restart the photos load at start, and the tile keeps its colour.
        assertEquals(Color.parseColor("#FF60A917"), colour(people));
    }

    private static int contactPhotos(View tile) {
        int n = 0;
        for (Drawable d : pictures(tile)) {
            // Only pictures drawn as ContactPhotoDrawable count, so the tile's own icon is left
            // out.
            n += d instanceof ContactPhotoDrawable ? 1 : 0;
        }
        return n;
    }

    @Test
    public void thePlainContactsTileCanBeBoundToAnotherApp() {
        installApp("com.whatsapp", "com.whatsapp.Main", "Chat");
        startLauncher();
        RelativeLayout people = MainLauncher.pageOneApps.get(2).getSlot();

        // The contacts tile also offers binding in its options.
        options(people);
        tap(inDialog(R.string.bindapp));
        bindFirstFound("ch");
        assertNotNull(withText(people, "Chat"));
        restart();
        // The key is stored in the same form as for any other bound tile.
        assertEquals("com.whatsapp.Main##com.whatsapp", MainLauncher.pageOneApps.get(2).getKey());
    }
}
