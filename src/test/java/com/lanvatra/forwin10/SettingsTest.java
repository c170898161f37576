/*
 * Drives the launcher's settings panel, the all-settings list and the prompts shown on return,
 * tapping the views a user would tap and then checking stored preferences, painted colours,
 * started intents and shown dialogs. Most tests start the launcher, open a tile through
 * openSettingTile, and read the result either from ShadowDialog or through open, which rebuilds
 * the started screen from its own intent. Restarts and recreations come from the shared base class
 * and check that stored values are applied again. PhoneWallpaper is active for every test so the
 * wallpaper cases can supply their own drawable.
 */
package com.lanvatra.forwin10;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.wifi.WifiManager;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SeekBar;

import com.lanvatra.forwin10.lockscreen.LockScreenDialog;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

@Config(shadows = PhoneWallpaper.class)
public class SettingsTest extends LauncherTestBase {

    /** What a finger on this text taps: the clickable view around it. */
    private static View text(Dialog dialog, String wanted) {
        // Starts at the view showing the text and climbs to the nearest ancestor with a click
        // listener, because the row around a label, not the label itself, takes the tap. It relies
        // on some ancestor below the window root being clickable.
        View view = withText(dialog.getWindow().getDecorView(), wanted);
        while (!view.hasOnClickListeners()) {
            view = (View) view.getParent();
        }
        return view;
    }

    private static int plainColor(View view) {
        // Only works on views painted with a ColorDrawable; any other background fails the cast.
        return ((ColorDrawable) view.getBackground()).getColor();
    }

    private void openSettingTile(int index) {
        // The second child of the weather bar is the settings icon, which opens the panel so the
        // tile can be tapped. Tile indices used below: 0 themes, 1 background, 2 header, 3 footer,
        // 4 orientation, 5 transparency, 6 share, 7 rate, 8 lock screen, 9 Wi-Fi, 10 feedback, 11
        // language.
        tap(MainLauncher.weatherLayout.getChildAt(1));
        tap(MainLauncher.settingTiles.get(index));
    }

    private <T extends Activity> T open(Class<T> screen) {
        // Consumes the next started intent and checks that it names the expected screen. The
        // screen is then built from that same intent so its extras reach it, and setup runs it
        // through create, start and resume.
        Intent intent = nextStarted();
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    @Test
    public void settingsIconOpensThePanelAndIconBackgroundOrBackCloseIt() {
        startLauncher();
        View icon = MainLauncher.weatherLayout.getChildAt(1);
        View panel = launcher.findViewById(R.id.settinglayout);
        tap(icon);
        // While open, the panel must show its last tile, the all-settings button and the ad view.
        assertEquals(View.VISIBLE, panel.getVisibility());
        assertTrue(MainLauncher.settingTiles.get(11).isShown());
        assertTrue(launcher.allSettingsButton.isShown());
        assertTrue(launcher.adView.isShown());
        tap(icon);
        assertEquals(View.GONE, panel.getVisibility());
        tap(icon);
        // A tap on the panel's own background closes it just as a second tap on the icon does.
        tap(panel);
        assertEquals(View.GONE, panel.getVisibility());
        tap(icon);
        // Back closes the panel instead of finishing the launcher.
        launcher.onBackPressed();
        assertEquals(View.GONE, panel.getVisibility());
        assertFalse(launcher.isFinishing());
    }

    @Test
    public void aThemeStoresAndPaintsItsColoursOnAllPages() {
        startLauncher();
        MainLauncher.pager.setCurrentItem(3); // the last page
        idle();
        openSettingTile(0);
        Themes themes = open(Themes.class);
        // preset6 is the red theme, as the checks against getRedThemeColors show.
        tap(themes.findViewById(R.id.preset6));

        // Indices into the theme list used here: 0 for the header and the first settings tile, 1
        // for the footer, 2 for the background, and 3, 16 and 28 for the first stored tile of
        // pages one, two and three.
        List<String> red = LauncherUtils.getRedThemeColors();
        assertEquals(red.get(0), prefs().getString("HEADER_COLOR", null));
        assertEquals(red.get(1), prefs().getString("FOOTER_COLOR", null));
        assertEquals(red.get(2), prefs().getString("BACKGROUND", null));
        assertEquals(Color.parseColor(red.get(0)), plainColor(MainLauncher.headerLayout));
        assertEquals(Color.parseColor(red.get(1)), plainColor(MainLauncher.bottomBarLayout));
        assertEquals(Color.parseColor(red.get(2)), plainColor(MainLauncher.mainBackgroundLayout));
        assertEquals(Color.parseColor(red.get(0)), colour(MainLauncher.settingTiles.get(0)));
        assertEquals(Color.parseColor(red.get(16)), colour(MainLauncher.pageTwoApps.get(0).getSlot()));
        assertEquals(Color.parseColor(red.get(28)), colour(MainLauncher.pageThreeApps.get(0).getSlot()));
        // The stored tile colours are read back from the database as well, so the theme must reach
        // storage and not only the views.
        LauncherDatabase db = new LauncherDatabase(launcher).open();
        assertEquals(red.get(3), db.getPageTiles("frompageone", false).get(0).getColor());
        assertEquals(red.get(16), db.getPageTiles("frompagetwo", false).get(0).getColor());
        assertEquals(red.get(28), db.getPageTiles("frompagethree", false).get(0).getColor());
        assertEquals("Theme applied", ShadowToast.getTextOfLatestToast());
        // Applying a theme also finishes the themes screen.
        assertTrue(themes.isFinishing());
    }

    @Test
    public void colourSwatchesAndTheWallpaperAreStoredShownAndKeptAfterARestart() {
        // Set before the launcher starts so the system-wallpaper choice below has a drawable to
        // show.
        PhoneWallpaper.wallpaper = new ColorDrawable(Color.GREEN);
        startLauncher();
        openSettingTile(1);
        // Swatch 4 is expected to store the upper-case ARGB string #FFE51400 and paint the same
        // value.
        tap(((ColorPickerDialog) ShadowDialog.getLatestDialog()).colorTiles.get(4));
        assertEquals("#FFE51400", prefs().getString("BACKGROUND", null));
        assertEquals(0xFFE51400, plainColor(MainLauncher.mainBackgroundLayout));
        openSettingTile(2);
        tap(((ColorPickerDialog) ShadowDialog.getLatestDialog()).colorTiles.get(8));
        assertEquals("#FF008A00", prefs().getString("HEADER_COLOR", null));
        assertEquals(0xFF008A00, plainColor(MainLauncher.headerLayout));
        // The header colour also paints settings tile 5.
        assertEquals(0xFF008A00, colour(MainLauncher.settingTiles.get(5)));
        openSettingTile(3);
        tap(((ColorPickerDialog) ShadowDialog.getLatestDialog()).colorTiles.get(25));
        assertEquals("#FF000000", prefs().getString("FOOTER_COLOR", null));
        assertEquals(0xFF000000, plainColor(MainLauncher.bottomBarLayout));
        openSettingTile(1);
        tap(text(ShadowDialog.getLatestDialog(), "Use system wallpaper"));
        assertEquals("SYSTEM_WALLPAPER", prefs().getString("BACKGROUND", null));
        // assertSame checks that the background is the very drawable the wallpaper shadow returns.
        assertSame(PhoneWallpaper.wallpaper, MainLauncher.mainBackgroundLayout.getBackground());

        // After the restart, the stored header and footer colours and the wallpaper choice must be
        // applied again.
        restart();
        assertEquals(0xFF008A00, plainColor(MainLauncher.headerLayout));
        assertEquals(0xFF000000, plainColor(MainLauncher.bottomBarLayout));
        assertSame(PhoneWallpaper.wallpaper, MainLauncher.mainBackgroundLayout.getBackground());
    }

    @Test
    public void orientationIsStoredAndTheLauncherRebuiltInIt() {
        startLauncher();
        openSettingTile(4);
        // the phone turns the screen as the launcher asks
        RuntimeEnvironment.setQualifiers("+land");
        // The qualifier changes before the tap so the launcher recreated by the choice is built
        // with a landscape configuration.
        recreating(() -> tap(text(ShadowDialog.getLatestDialog(), launcher.getString(R.string.landscape))));
        // Landscape is stored as 0. The default of 1 passed here would show up if nothing had been
        // written.
        assertEquals(0, prefs().getInt("ORIENTATION", 1));
        MainLauncher rebuilt = (MainLauncher) MainLauncher.activity;
        assertTrue(rebuilt != launcher);
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, rebuilt.getRequestedOrientation());
        assertTrue(MainLauncher.isLandscape);
        // A landscape page one holds 16 tiles, which shows the pages were rebuilt for the new
        // orientation.
        assertEquals(16, MainLauncher.pageOneApps.size());
    }

    @Test
    public void transparencyOkStoresTheAlphaAndCancelChangesNothing() {
        startLauncher();
        MainLauncher.pager.setCurrentItem(2); // the middle page, between the other two
        idle();
        openSettingTile(5);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        // The seek bar is found by type anywhere in the dialog's view tree.
        SeekBar bar = (SeekBar) find(dialog.getWindow().getDecorView(), v -> v instanceof SeekBar);
        bar.setProgress(20);
        // The dialog is cancelled after moving the bar to 20, then a freshly opened dialog gets OK
        // with its bar untouched. Neither writes HEADER_COLOR.
        tap(dialog.getButton(AlertDialog.BUTTON_NEGATIVE));
        openSettingTile(5);
        tap(((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE));
        assertFalse(prefs().contains("HEADER_COLOR"));

        openSettingTile(5);
        dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        bar = (SeekBar) find(dialog.getWindow().getDecorView(), v -> v instanceof SeekBar);
        bar.setProgress(50);
        // The preview is the first child of the third child of the bar's parent. Progress 50 is
        // expected to give alpha 0x80 over the default 0050EF.
        View preview = ((ViewGroup) ((ViewGroup) bar.getParent()).getChildAt(2)).getChildAt(0);
        assertEquals(0x800050EF, plainColor(preview));
        tap(dialog.getButton(AlertDialog.BUTTON_POSITIVE));
        assertEquals("#800050EF", prefs().getString("HEADER_COLOR", null));
        assertEquals("#800050EF", prefs().getString("FOOTER_COLOR", null));
        assertEquals(0x800050EF, plainColor(MainLauncher.headerLayout));
        for (List<TileInfo> page : List.of(MainLauncher.pageOneApps, MainLauncher.pageTwoApps, MainLauncher.pageThreeApps)) {
            // >>> 24 takes the alpha byte without sign extension; an alpha of 0x80 makes the int
            // negative.
            assertEquals(0x80, colour(page.get(0).getSlot()) >>> 24);
        }
    }

    @Test
    public void shareRateAndFeedbackStartTheirIntents() {
        startLauncher();
        openSettingTile(6);
        Intent share = nextStarted();
        // Sharing goes through a chooser that wraps a plain-text intent.
        assertEquals(Intent.ACTION_CHOOSER, share.getAction());
        assertEquals("text/plain", share.<Intent>getParcelableExtra(Intent.EXTRA_INTENT).getType());
        openSettingTile(7);
        // Rate opens the store page of this app.
        assertEquals("market://details?id=com.lanvatra.forwin10", nextStarted().getDataString());
        openSettingTile(10);
        // Feedback is also a chooser. The inner send intent carries the address as the first entry
        // of EXTRA_EMAIL.
        Intent mail = nextStarted().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, mail.getAction());
        assertEquals("feedback@launcher.example", mail.getStringArrayExtra(Intent.EXTRA_EMAIL)[0]);
    }

    @Test
    public void lockScreenAsksForTheOverlayPermissionThenShowsUntilTouched() {
        startLauncher();
        openSettingTile(8);
        Dialog ask = ShadowDialog.getLatestDialog();
        // Without the overlay permission, the tile asks first instead of showing the lock screen.
        assertTrue(ask instanceof OverlayPermissionDialog);
        tap(text(ask, launcher.getString(R.string.yes)));
        Intent settings = nextStarted();
        assertEquals(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, settings.getAction());
        // The settings intent targets this package. Answering yes also dismisses the question.
        assertEquals("package:com.lanvatra.forwin10", settings.getDataString());
        assertFalse(ask.isShowing());

        // Once overlays are allowed, the same tile shows the lock screen at once.
        ShadowSettings.setCanDrawOverlays(true);
        openSettingTile(8);
        Dialog lock = ShadowDialog.getLatestDialog();
        assertTrue(lock instanceof LockScreenDialog);
        assertTrue(lock.isShowing());
        View shown = lock.getWindow().getDecorView();
        // Width and height are compared as one string so a failure shows both. The lock must cover
        // the full screen size the launcher recorded.
        assertEquals(MainLauncher.screenWidth + "x" + MainLauncher.screenHeight, shown.getWidth() + "x" + shown.getHeight());
        // Touching the content's first child dismisses the lock.
        tap(((ViewGroup) lock.findViewById(android.R.id.content)).getChildAt(0));
        assertFalse(lock.isShowing());
    }

    @Test
    public void wifiTileFlipsWifiAndSaysWhichWay() {
        startLauncher();
        WifiManager wifi = (WifiManager) launcher.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        // Wi-Fi starts on so the first tap turns it off; each tap then toasts the direction it
        // took.
        wifi.setWifiEnabled(true);
        openSettingTile(9);
        assertFalse(wifi.isWifiEnabled());
        assertEquals(launcher.getString(R.string.wifidisable), ShadowToast.getTextOfLatestToast());
        openSettingTile(9);
        assertTrue(wifi.isWifiEnabled());
        assertEquals(launcher.getString(R.string.wifienable), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aLanguageIsStoredAppliedAndAppliedAgainOnTheNextStart() {
        startLauncher();
        openSettingTile(11);
        LanguageLocale languages = open(LanguageLocale.class);
        // lang11 selects German. The choice recreates the launcher, sets the default locale and
        // finishes the language screen.
        recreating(() -> tap(languages.findViewById(R.id.lang11)));
        assertEquals("de", prefs().getString(AppPrefs.keyLanguageCode, null));
        assertEquals("de", Locale.getDefault().getLanguage());
        assertTrue(MainLauncher.activity != launcher);
        assertTrue(languages.isFinishing());
        // The trailing space is part of the German label on tile 0.
        assertEquals("Designs ", textOf(MainLauncher.settingTiles.get(0)));

        // The default locale is reset before the restart, so German coming back proves the stored
        // code is applied on start.
        Locale.setDefault(Locale.US);
        restart();
        assertEquals("de", Locale.getDefault().getLanguage());
        assertEquals("de", launcher.getResources().getConfiguration().locale.getLanguage());
        assertEquals("Designs ", textOf(MainLauncher.settingTiles.get(0)));

        // The screen brought back in a new process, before the launcher has loaded.
        MainLauncher.prefs = null;
        // With both statics null, the language screen must still store the choice and finish on
        // its own.
        MainLauncher.activity = null;
        LanguageLocale again = Robolectric.buildActivity(LanguageLocale.class).setup().get();
        tap(again.findViewById(R.id.lang1));
        assertEquals("fr", prefs().getString(AppPrefs.keyLanguageCode, null));
        assertTrue(again.isFinishing());
    }

    @Test
    public void eachAllSettingsRowDoesWhatItNames() {
        startLauncher();
        tap(MainLauncher.weatherLayout.getChildAt(1));
        tap(launcher.allSettingsButton);
        Intent intent = nextStarted();
        assertEquals(AllSettingsList.class.getName(), intent.getComponent().getClassName());
        List<String> done = new ArrayList<>();
        // Rows 1 to 12 are looked up by the id name allsetlay plus the row number. A fresh list is
        // built for each row because a row may finish the list.
        for (int row = 1; row <= 12; row++) {
            AllSettingsList list = Robolectric.buildActivity(AllSettingsList.class, intent).setup().get();
            // The latest dialog before the tap is kept so a row that shows nothing can be told
            // apart from one that opens a dialog.
            Dialog before = ShadowDialog.getLatestDialog();
            while (nextStarted() != null) {
                // starts left from before
            }
            tap(list.findViewById(list.getResources().getIdentifier("allsetlay" + row, "id", list.getPackageName())));
            Intent started = shadowOf(list).getNextStartedActivity();
            Dialog dialog = ShadowDialog.getLatestDialog();
            // Each outcome becomes one string: the dialog kind (a colour picker by its source),
            // the started screen's short class name, the chooser's inner type, or else the data
            // address.
            if (started == null) {
                done.add(dialog == before ? "nothing" : dialog instanceof ColorPickerDialog
                        ? ((ColorPickerDialog) dialog).source : dialog.getClass().getSimpleName());
            } else if (started.getComponent() != null) {
                done.add(started.getComponent().getShortClassName());
            } else if (started.hasExtra(Intent.EXTRA_INTENT)) {
                done.add(started.<Intent>getParcelableExtra(Intent.EXTRA_INTENT).getType());
            } else {
                done.add(started.getDataString());
            }
        }
        // Entry n-1 is the outcome of row n. Rows 8 and 9 open store pages of other listings, and
        // row 12 sends with the type plain/text.
        assertEquals(List.of(".Themes", "frombackground", "fromheader", "fromfooter", "OrientationDialog",
                "AlertDialog", ".LanguageLocale", "market://details?id=com.lanvatra.forwin10pro",
                "https://play.google.com/store/apps/dev?id=DEVELOPER_ID", "text/plain",
                "market://details?id=com.lanvatra.forwin10", "plain/text"), done);

        // A phone with no store app: the rate row only closes the list.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        // checkActivities(true) makes starting an intent that no installed activity resolves fail,
        // so the rate row cannot reach the store.
        AllSettingsList list = Robolectric.buildActivity(AllSettingsList.class, intent).setup().get();
        tap(list.findViewById(R.id.allsetlay11));
        assertTrue(list.isFinishing());
    }

    @Test
    public void ratePromptComesAfterTheStoredReturnsAndRateOrRemindDecideWhatFollows() {
        startLauncher();
        // A running index of 9 is one short: the next return shows nothing, and the one after
        // shows the prompt.
        prefs().edit().putInt(AppPrefs.keyRaterRunningIndex, 9).commit();
        controller.pause().resume();
        assertNull(ShadowDialog.getLatestDialog());
        controller.pause().resume();
        Dialog rate = ShadowDialog.getLatestDialog();
        assertTrue(rate.isShowing());
        tap(text(rate, launcher.getString(R.string.reminder)));
        assertFalse(rate.isShowing());
        // Remind me later resets the running index to 0 and stores a target of 10.
        assertEquals(0, prefs().getInt(AppPrefs.keyRaterRunningIndex, -1));
        assertEquals(10, prefs().getInt(AppPrefs.keyRaterTargetIndex, -1));

        // Reaching the target again brings the prompt back.
        prefs().edit().putInt(AppPrefs.keyRaterRunningIndex, 10).commit();
        controller.pause().resume();
        rate = ShadowDialog.getLatestDialog();
        tap(text(rate, launcher.getString(R.string.ratefivestar)));
        assertEquals("market://details?id=com.lanvatra.forwin10", nextStarted().getDataString());
        // Rating records that it was done.
        assertTrue(prefs().getBoolean(AppPrefs.keyRatingDone, false));
        prefs().edit().putInt(AppPrefs.keyRaterRunningIndex, 10).commit();
        controller.pause().resume();
        // Once rating is recorded, another return at the target opens no new dialog; the latest is
        // still the old one.
        assertSame(rate, ShadowDialog.getLatestDialog());
    }

    @Test
    public void wallpaperChangedBroadcastShowsTheWallpaperOnTheNextReturn() {
        PhoneWallpaper.wallpaper = new ColorDrawable(Color.GREEN);
        startLauncher();
        // The broadcast is delivered on idle. The wallpaper only appears on the following return.
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(Intent.ACTION_WALLPAPER_CHANGED));
        idle();
        controller.pause().resume();
        assertSame(PhoneWallpaper.wallpaper, MainLauncher.mainBackgroundLayout.getBackground());
        assertEquals("SYSTEM_WALLPAPER", prefs().getString("BACKGROUND", null));
        // Page one's tile colours change too, to a string starting with #99, an alpha of 0x99.
        assertTrue(MainLauncher.pageOneApps.get(0).getColor().startsWith("#99"));
    }

    @Test
    public void adCounterAndBannerRunAgainstTheAdsStandIn() {
        // The ad holder is cleared first so the test can see when it gets created.
        MainLauncher.adHolder = null;
        startLauncher();
        // Starting the launcher leaves the counter at 2.
        assertEquals(2, prefs().getInt(AppPrefs.keyAdsCountValue, -1));
        controller.pause().resume();
        controller.pause().resume();
        assertNull(MainLauncher.adHolder);
        controller.pause().resume();
        // The holder appears only on the third return, when the counter reads 4.
        assertNotNull(MainLauncher.adHolder);
        assertEquals(4, prefs().getInt(AppPrefs.keyAdsCountValue, -1));
    }
}
