/*
 * Runs a tile-style home screen. onCreate reads preferences, fixes the orientation, loads tile
 * lists from LauncherDatabase and works out every pixel size from the display. It then builds the
 * header, a four-page tile pager, a footer row, a hidden settings panel and a hidden searchable
 * all-apps drawer. Sizes, views and lists sit in static fields, so static helpers, dialogs and
 * fragments can read them once onCreate has run. Taps and long presses on footer and settings
 * tiles reach onClick and onLongClick, which find the tile by identity. onResume applies flags
 * that other screens leave in preferences or AppPrefs.
 */
package com.lanvatra.forwin10;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.WallpaperManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.net.wifi.WifiManager;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnLongClickListener;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.SeekBar.OnSeekBarChangeListener;
import android.widget.TextView;
import android.widget.Toast;

import com.lanvatra.forwin10.lockscreen.LockScreenDialog;
import com.lanvatra.forwin10.weather.WeatherMenuDialog;
import com.lanvatra.forwin10.weather.WeatherTile;
import com.lanvatra.forwin10.welcome.WelcomeActivity;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;
import com.viewpagerindicator.CirclePageIndicator;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * The activity is its own click and long-click listener for footer and settings tiles. Both
 * handlers tell tiles apart only by comparing the view against the slots stored in mainApps and
 * the views in settingTiles.
 */
public class MainLauncher extends FragmentActivity implements OnClickListener, OnLongClickListener {
    /**
     * Set to this activity at the start of onCreate, so the static dialog helpers and static size
     * fields below depend on onCreate having run first.
     */
    public static Context appContext;
    public static Activity activity;
    /**
     * Header, footer and grid sizes are all derived in onCreate from the display width and height.
     * The derivation uses one set of ratios for landscape and another for portrait, and later code
     * reads these values directly.
     */
    public static int headerHeight;
    static int footerHeight;
    static RelativeLayout headerLayout;
    static CirclePageIndicator pageIndicator;
    static ViewPager pager;
    static RelativeLayout allAppsLayout;
    static RelativeLayout mainBackgroundLayout;
    static LinearLayout bottomBarLayout;
    static TileOptionsDialog tileOptionsDialog;
    /**
     * Set only by applyOrientation from the stored ORIENTATION preference, not from the current
     * configuration. Database queries, layout maths and panel row splits all branch on it.
     */
    public static boolean isLandscape;
    /**
     * Footer tiles read from the database under the key "mainlauncher". setupBottomBar stores each
     * tile's view back into its TileInfo slot, and onClick and onLongClick match clicked views
     * against those slots. The entry at index 2 acts as the all-apps button.
     */
    public static List<TileInfo> mainApps;
    /**
     * Pager page lists, loaded under "frompageone", "frompagetwo" and "frompagethree".
     * onRequestPermissionsResult replaces the content of the slot at index 2 of pageOneApps, so
     * that list must hold at least three entries by then.
     */
    public static List<TileInfo> pageOneApps;
    public static List<TileInfo> pageTwoApps;
    public static List<TileInfo> pageThreeApps;
    public static List<TileInfo> folderApps;
    /**
     * Filled by buildSettingsPanel in a fixed order. The switch in onClick depends on this order,
     * with index 0 for themes through index 11 for language, so inserting a tile shifts every case
     * after it.
     */
    static List<RelativeLayout> settingTiles;
    public static SharedPreferences prefs;
    /**
     * Margin between settings tiles, computed from the panel width in buildSettingsPanel and
     * reused by buildAllSettingsRow. It is only valid after buildSettingsPanel has run.
     */
    static int settingMargin;
    /**
     * Category lookup keyed both by "activity##package" component strings and by bare package
     * names. The values are short category keys such as "phone" or "camera", filled once in the
     * static block.
     */
    public static Map<String,String> appCategories = new HashMap<>();
    public static LinearLayout weatherLayout;
    /**
     * Colour the transparency dialog builds while the slider moves. It is reset to null each time
     * the dialog opens, so pressing OK without moving the slider changes nothing.
     */
    static String pendingHeaderColor;
    static InterstitialAd adHolder;
    public static TextView placeholderText;
    public static RelativeLayout placeholderLayout;
    public static int screenHeight;
    public static int screenWidth;
    /**
     * Base spacing unit: one thirtieth of the screen width in portrait and one hundred-twentieth
     * in landscape. Dialogs reuse it for padding.
     */
    public static int gridPadding;
    static int rowHeight;
    static int iconSize;
    static int tileGap;
    static int pagerHeight;
    static int tileWidth;
    static int smallGap;
    static int textGap;
    PagerFragmentAdapter pagerAdapter;
    static int doubleTileWidth;
    LinearLayout settingsPanel;
    AppListAdapter appsAdapter;
    EditText searchField;
    /**
     * Written by AppsLoadTask on its background thread and read in onPostExecute to build the
     * adapter.
     */
    ArrayList<AppInfo> installedApps;
    ListView appList;
    LetterIndexView letterIndex;
    static int halfTileWidth;
    static int halfRowHeight;
    AdView adView;

    LinearLayout middleLayout;
    LinearLayout settingsContainer;
    LinearLayout allSettingsButton;
    /**
     * Starting header colour used by setupHeader. applyHeaderColors runs later in onCreate and
     * replaces it with the stored HEADER_COLOR.
     */
    String headerColor = "#FF0000";

    static {
        // Each entry is an "activity##package" pair separated by "|". Splitting on the escaped
        // pipe yields one key per pair. HashMap.put replaces earlier values, so a key added again
        // under a later category keeps the later one.
        String[] phones = "com.android.dialer.DialtactsActivity##com.samsung.android.phone|com.oneplus.contacts.activities.OPDialtactsActivity##com.android.contacts|com.android.contacts.activities.TwelveKeyDialer##com.android.contacts|com.android.dialer.DialtactsActivity##com.android.dialer|com.oneplus.contacts.activities.OPDialtactsActivity##com.android.dialer|com.android.dialer.TwelveKeyDialer##com.android.dialer|com.android.contacts.activities.DialtactsActivity##com.lewa.PIM|com.android.dialer.DialtactsActivity##com.android.contacts".split("\\|");
        for (String p : phones) {
            appCategories.put(p, "phone");
        }
        // Bare package names are added as well, so a lookup can match by package alone when no
        // component pair matches.
        appCategories.put("com.samsung.android.phone", "phone");
        appCategories.put("com.android.contacts", "phone");
        appCategories.put("com.android.dialer", "phone");
        appCategories.put("com.lewa.PIM", "phone");
        appCategories.put("com.samsung.android.contacts", "phone");
        String[] contacts = "com.android.contacts.activities.PeopleActivity##com.samsung.android.contacts|com.android.contacts.activities.PeopleActivity##com.android.contacts|com.oneplus.contacts.activities.OPPeopleActivity##com.android.contacts|com.android.contacts.activities.PeopleActivity##com.android.dialer|com.android.contacts.DialtactsContactsEntryActivity##com.android.contacts|com.android.contacts.activities.ContactsEntryActivity##com.lewa.PIM".split("\\|");
        for (String con : contacts) {
            appCategories.put(con, "contacts");
        }
        String[] message = "com.android.mms.ui.ConversationComposer##com.samsung.android.messaging|com.android.mms.ui.MmsTabActivity##com.android.mms|com.android.messaging.ui.conversationlist.ConversationListActivity##com.android.messaging|com.android.mms.ui.ConversationList##com.android.mms|com.android.mms.ui.ConversationList##com.android.dialer|com.android.mms.ui.BootActivity##com.android.mms|com.android.contacts.activities.MessageActivity##com.lewa.PIM|com.android.mms.ui.ConversationComposer##com.android.mms".split("\\|");
        for (String mess : message) {
            appCategories.put(mess, "messaging");
        }
        appCategories.put("com.samsung.android.messaging", "messaging");
        appCategories.put("com.android.mms", "messaging");
        appCategories.put("com.android.messaging", "messaging");
        // Add calculator
        String[] calculator = "com.sec.android.app.popupcalculator.Calculator##com.sec.android.app.popupcalculator|com.miui.calculator.cal.CalculatorActivity##com.miui.calculator|com.android.calculator2.Calculator##com.android.calculator2|com.oneplus.calculator.Calculator##com.oneplus.calculator|com.android.bbkcalculator.Calculator##com.android.bbkcalculator|com.android.calculator2.Calculator##com.google.android.calculator".split("\\|");
        for (String cal : calculator) {
            appCategories.put(cal, "calculator");
        }
        appCategories.put("com.sec.android.app.popupcalculator", "calculator");
        appCategories.put("com.miui.calculator", "calculator");
        appCategories.put("com.android.calculator2", "calculator");
        appCategories.put("com.oneplus.calculator", "calculator");
        appCategories.put("com.android.bbkcalculator", "calculator");
        appCategories.put("com.google.android.calculator", "calculator");
        // Add Camera
        String[] cameras = "com.sec.android.app.camera.Camera##com.sec.android.app.camera|com.android.camera.Camera##com.android.camera|com.android.camera.CameraLauncher##com.cyngn.cameranext|com.oneplus.camera.OPCameraActivity##com.oneplus.camera|com.huawei.camera##com.huawei.camera|com.android.camera.CameraLauncher##com.android.gallery3d|com.android.camera.CameraActivity##com.android.camera|com.android.camera.CameraLauncher##com.lewa.gallery3d|com.motorola.camera.Camera##com.motorola.camera".split("\\|");
        for (String cam: cameras){
            appCategories.put(cam, "camera");
        }
        appCategories.put("com.sec.android.app.camera", "camera");
        appCategories.put("com.android.camera", "camera");
        appCategories.put("com.cyngn.cameranext", "camera");
        appCategories.put("com.oneplus.camera", "camera");
        appCategories.put("com.huawei.camera", "camera");
        // This package is put as "camera" here and again as "gallery" further down; the later put
        // wins, so the bare key ends up as "gallery".
        appCategories.put("com.android.gallery3d", "camera");
        appCategories.put("com.lewa.gallery3d", "camera");
        appCategories.put("com.motorola.camera", "camera");
        // Add calendar
        String[] calendar = "com.android.calendar.AllInOneActivity##com.samsung.android.calendar|com.android.calendar.homepage.AllInOneActivity##com.android.calendar|com.android.calendar.AllInOneActivity##com.boxer.calendar|com.android.calendar.AllInOneActivity##com.google.android.calendar|com.android.calendar.AllInOneActivity##com.android.calendar|com.bbk.calendar.MainActivity##com.bbk.calendar".split("\\|");
        for (String cal: calendar){
            appCategories.put(cal, "calendar");
        }
        appCategories.put("com.samsung.android.calendar", "calendar");
        appCategories.put("com.android.calendar", "calendar");
        appCategories.put("com.boxer.calendar", "calendar");
        appCategories.put("com.google.android.calendar", "calendar");
        appCategories.put("com.bbk.calendar", "calendar");
        //Add Clock
        String[] clock = "com.sec.android.app.clockpackage.ClockPackage##com.sec.android.app.clockpackage|com.android.deskclock.DeskClockTabActivity##com.android.deskclock|com.android.deskclock.DeskClock##com.android.deskclock|com.oneplus.deskclock.DeskClock##com.oneplus.deskclock|com.android.deskclock.AlarmsMainActivity##com.android.deskclock|com.android.BBKClock.Timer##com.android.BBKClock|com.android.deskclock.DeskClockMainActivity##com.android.deskclock|com.android.deskclock.DeskClock##com.google.android.deskclock".split("\\|");
        for (String clo: clock){
            appCategories.put(clo,"clock");
        }
        appCategories.put("com.sec.android.app.clockpackage", "clock");
        appCategories.put("com.android.deskclock", "clock");
        appCategories.put("com.oneplus.deskclock","clock");
        appCategories.put("com.android.BBKClock","clock");
        appCategories.put("com.google.android.deskclock","clock");

        // Add Music
        String[] music = "com.android.music.activitymanagement.TopLevelActivity##com.google.android.music|com.miui.player.ui.MusicBrowserActivity##com.miui.player|com.android.music.activitymanagement.TopLevelActivity##com.google.android.music|net.oneplus.music.activity.MainActivity##net.oneplus.music|com.android.mediacenter.PageActivity##com.android.mediacenter|com.android.bbkmusic.WidgetToTrackActivity##com.android.bbkmusic|com.lewa.player.ui.outer.MusicMainEntryActivity##com.lewa.player|com.sec.android.mimage.sstudio.StudioActivity##com.sec.android.mimage.sstudio".split("\\|");
        for (String mus: music){
            appCategories.put(mus,"music");
        }
        appCategories.put("com.miui.player", "music");
        appCategories.put("net.oneplus.music", "music");
        appCategories.put("com.android.mediacenter", "music");
        appCategories.put("com.android.bbkmusic","music");
        appCategories.put("com.lewa.player", "music");
        appCategories.put("com.google.android.music", "music");
        appCategories.put("com.sec.android.mimage.sstudio", "music");
        // Add Gallery
        String[] gallery = "com.sec.android.gallery3d.app.GalleryOpaqueActivity##com.sec.android.gallery3d|com.miui.gallery.activity.HomePageActivity##com.miui.gallery|com.cyngn.gallerynext.app.GalleryActivity##com.cyngn.gallerynext|com.oneplus.gallery.OPGalleryActivity##com.oneplus.gallery|com.huawei.gallery.app.GalleryActivity##com.android.gallery3d|com.android.gallery3d.app.GalleryActivity##com.android.gallery3d|com.android.gallery3d.vivo.GalleryTabActivity##com.vivo.gallery|com.android.gallery3d.app.LewaGalleryActivity##com.lewa.gallery3d|com.android.gallery3d.app.GalleryActivity##com.motorola.MotGallery2".split("\\|");
        for (String gall: gallery){
            appCategories.put(gall,"gallery");
        }
        appCategories.put("com.sec.android.gallery3d", "gallery");
        appCategories.put("com.miui.gallery", "gallery");
        appCategories.put("com.cyngn.gallerynext","gallery");
        appCategories.put("com.oneplus.gallery","gallery");
        appCategories.put("com.android.gallery3d", "gallery");
        appCategories.put("com.vivo.gallery", "gallery");
        appCategories.put("com.lewa.gallery3d","gallery");
        appCategories.put("com.motorola.MotGallery2","gallery");
        // add settings
        String[] settings = "com.android.settings.Settings##com.android.settings|com.android.settings.MainSettings##com.android.settings|com.android.settings.SettingsActivity##com.android.settings|com.android.settings.LewaSettings##com.android.settings|com.android.settings.GridSettings##com.android.settings".split("\\|");
        for (String sett: settings){
            appCategories.put(sett,"settings");
        }
        appCategories.put("com.android.settings","settings");
        // add mail
        String[] mail = "com.samsung.android.email.ui.activity.MessageListXL##com.samsung.android.email.provider|com.android.email.activity.Welcome##com.android.email|com.boxer.email.activity.Welcome##com.boxer.email|com.google.android.gm.ConversationListActivityGmail##com.google.android.gm|com.vivo.email.activity.Welcome##com.vivo.email".split("\\|");
        for (String mai: mail){
            appCategories.put(mai,"mail");
        }
        appCategories.put("com.samsung.android.email.provider", "mail");
        appCategories.put("com.boxer.email","mail");
        appCategories.put("com.google.android.gm", "mail");
        appCategories.put("com.android.email","mail");
        // add browser
        String[] browser = "com.android.browser.BrowserActivity##com.android.browser|com.android.browser.BrowserLauncher##com.cyngn.browser|com.appsgeyser.multiTabApp.MainNavigationActivity##com.wIndianBrowser_4974621|com.google.android.apps.chrome.Main##com.android.browser|com.vivo.browser.BrowserActivity##com.vivo.browser".split("\\|");
        for (String brow: browser){
            appCategories.put(brow,"browser");
        }
        appCategories.put("com.android.browser", "browser");
        appCategories.put("com.cyngn.browser", "browser");
        appCategories.put("com.vivo.browser", "browser");
        // Add file manager
        String[] file_manager = "com.sec.android.app.myfiles.common.MainActivity##com.sec.android.app.myfiles|com.android.fileexplorer.FileExplorerTabActivity##com.android.fileexplorer|com.cyanogenmod.filemanager.activities.NavigationActivity##com.cyanogenmod.filemanager|com.android.documentsui.LauncherActivity##com.android.documentsui|com.oneplus.filemanager.HomePageActivity##com.oneplus.filemanager|com.huawei.hidisk.filemanager.FileManager##com.huawei.hidisk|com.mediatek.filemanager.FileManagerOperationActivity##com.mediatek.filemanager|com.android.filemanager.FileManagerActivity##com.android.filemanager|com.lewa.filemanager.FileManagerMainActivity##com.lewa.filemanager|com.nimblesoft.filemanager.FileExplorerTabActivity##com.nimblesoft.filemanager|com.sec.android.app.myfiles.MainActivity##com.sec.android.app.myfiles".split("\\|");
        for (String fil: file_manager){
            appCategories.put(fil,"file_manager");
        }
        appCategories.put("com.sec.android.app.myfiles", "file_manager");
        appCategories.put("com.android.fileexplorer", "file_manager");
        appCategories.put("com.cyanogenmod.filemanager","file_manager");
        appCategories.put("com.android.documentsui","file_manager");
        appCategories.put("com.oneplus.filemanager", "file_manager");
        appCategories.put("com.huawei.hidisk", "file_manager");
        appCategories.put("com.mediatek.filemanager","file_manager");
        appCategories.put("com.android.filemanager","file_manager");
        appCategories.put("com.lewa.filemanager", "file_manager");
        appCategories.put("com.nimblesoft.filemanager", "file_manager");
        // Add downloads
        String[] downloads = "com.android.providers.downloads.ui.DownloadList##com.android.providers.downloads.ui|com.android.providers.downloads.ui.DownloadPagerActivity##com.lewa.providers.downloads.ui".split("\\|");
        for (String down: downloads){
            appCategories.put(down,"downloads");
        }
        appCategories.put("com.android.providers.downloads.ui", "downloads");
        appCategories.put("com.lewa.providers.downloads.ui","downloads");
        // Add UC Browser
        appCategories.put("com_uc_browser_en", "uc_browser");
        appCategories.put("com_ucmobile_intl", "uc_browser");
    }

    /**
     * Suppresses resource-type lint warnings for the whole method, since many values below are
     * passed where resource types are expected.
     */
    @SuppressWarnings("ResourceType")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The static context and activity references are set before anything else, because the
        // helpers called below read appContext.
        appContext = this;
        activity = this;
        prefs = getSharedPreferences("com.lanvatra.forwin10",Context.MODE_PRIVATE);

        // 检查首次启动
        if (!prefs.getBoolean(AppPrefs.keyWelcomeActivityLaunched, false)) {
            prefs.edit().putString("TEMP_CITY_NAME", "New York").apply();
            prefs.edit().putString("TEMP_UNIT", "c").apply();
            prefs.edit().putBoolean(AppPrefs.keyConfigurationDone, false).apply();
            startActivity(new Intent(this, WelcomeActivity.class));
        }

        // 检查版本更新
        if (prefs.getBoolean(AppPrefs.keyFirstTimeInit, true) || LauncherUtils.getAppVersionCode(this) > prefs.getInt(AppPrefs.keyStoreVersionCode, 1)) {
            prefs.edit().putBoolean(AppPrefs.keyFirstTimeInit, false).apply();
            prefs.edit().putInt(AppPrefs.keyAdsCountValue, 1).apply();
            prefs.edit().putBoolean(AppPrefs.keyRatingDone, false).apply();
            prefs.edit().putInt(AppPrefs.keyRaterRunningIndex, 1).apply();
            prefs.edit().putInt(AppPrefs.keyRaterTargetIndex, 10).apply();
            prefs.edit().putInt(AppPrefs.keyStoreVersionCode, LauncherUtils.getAppVersionCode(this)).apply();
        }

        // Set orientation
        applyOrientation();
        loadAppLists();

        // The title feature is requested before setContentView, which Android requires for window
        // features.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_main_launcher);
        MobileAds.initialize(getApplicationContext(), "ca-app-pub-0000000000000000~0000000000");

        // Apply language
        applyLanguage();

        int middleHeight, spaceNearFooter, bottomItemWidth, bottomItemHeight, bottomIconSize;
        // 配置屏幕尺寸和尺寸
        if (isLandscape) {
            screenWidth = appContext.getResources().getDisplayMetrics().widthPixels;
            screenHeight = appContext.getResources().getDisplayMetrics().heightPixels;
            gridPadding = screenWidth / 120;
            headerHeight = screenWidth / 13 - gridPadding;
            footerHeight = (screenWidth / 11) + gridPadding;
            middleHeight = screenHeight - headerHeight - footerHeight;
            spaceNearFooter = screenWidth / 75;
            pagerHeight = middleHeight - spaceNearFooter * 2;
            rowHeight = pagerHeight / 3;
            tileWidth = (screenWidth / 8) - (gridPadding / 5);
            halfTileWidth = tileWidth / 2;
            halfRowHeight = rowHeight / 2;
            doubleTileWidth = tileWidth * 2;
            iconSize = screenWidth / 8;
            tileGap = pagerHeight / 3;
            smallGap = (rowHeight / 9) + (rowHeight / 100);
            textGap = smallGap + (smallGap / 4);
            bottomIconSize = screenWidth / 80;
            bottomItemWidth = screenWidth / 16;
            bottomItemHeight = bottomItemWidth;
        } else {
            // Portrait example with a 1080x1920 display: gridPadding 36, header 180, footer
            // 216+36=252, middle 1920-180-252=1488. The space near the footer is 18-9=9, the pager
            // is 1488-18=1470, four rows of 367 px, tileWidth 360-6=354, and footer items 216 px
            // square with 67 px icon padding.
            screenWidth = appContext.getResources().getDisplayMetrics().widthPixels;
            screenHeight = appContext.getResources().getDisplayMetrics().heightPixels;
            gridPadding = screenWidth / 30;
            headerHeight = screenWidth / 6;
            footerHeight = (screenWidth / 5) + gridPadding;
            middleHeight = screenHeight - headerHeight - footerHeight;
            spaceNearFooter = gridPadding / 2 - gridPadding / 4;
            pagerHeight = middleHeight - spaceNearFooter * 2;
            rowHeight = pagerHeight / 4;
            tileWidth = (screenWidth / 3) - (gridPadding / 6);
            doubleTileWidth = tileWidth * 2;
            // With rowHeight 367 this gives 40 + 3 = 43 under the title, and textGap
            // becomes 43 + 10 = 53.
            smallGap = (rowHeight / 9) + (rowHeight / 100);
            textGap = smallGap + (smallGap / 4);
            iconSize = screenWidth / 6;
            tileGap = pagerHeight / 8;
            bottomIconSize = screenWidth / 16;
            bottomItemWidth = screenWidth / 5;
            halfTileWidth = tileWidth / 2;
            halfRowHeight = rowHeight / 2;
            bottomItemHeight = bottomItemWidth;
        }

        // The root layout listens for drags, so a tile dropped anywhere on the screen reaches
        // DropPositionListener.
        mainBackgroundLayout = (RelativeLayout) findViewById(R.id.mainbackgroundportrait);
        mainBackgroundLayout.setOnDragListener(new DropPositionListener());

        // The header is built first, because setupPager positions the middle area below
        // headerLayout's id.
        setupHeader();

       settingsPanel = (LinearLayout)findViewById(R.id.settinglayout);
        // The settings panel covers exactly the middle area: full width, height equal to the
        // screen minus header and footer, and pushed down by the header height.
        RelativeLayout.LayoutParams settingsParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, screenHeight - footerHeight - headerHeight);
        settingsParams.setMargins(0, headerHeight, 0, 0);
        settingsPanel.setLayoutParams(settingsParams);
        settingsPanel.setBackgroundColor(Color.parseColor("#F2000000"));
        settingsPanel.setGravity(Gravity.CENTER_HORIZONTAL);
        // A tap on the dark area around the panel's content closes the panel.
        settingsPanel.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                hideSettingsMenu();
            }
        });
        // The panel content is slightly narrower than the screen, by one eightieth of the width;
        // 1080 px gives 1067 px.
        settingsPanel.addView(buildSettingsPanel(screenWidth - screenWidth / 80));

        // The pager must exist before the bottom bar, which places itself below middleLayout's id.
        setupPager(spaceNearFooter, middleHeight);

        setupBottomBar(footerHeight, bottomItemWidth, bottomItemHeight, bottomIconSize);

        setupAllAppsPanel();

        // Runs after the header and bottom bar exist, because it sets their backgrounds from
        // stored colours.
        applyHeaderColors();

        // Contacts access is asked for here only once the welcome screen has run, and only when
        // both read and write are missing. onResume also asks after configuration finishes.
        if (prefs.getBoolean(AppPrefs.keyWelcomeActivityLaunched, false) && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            int readContacts = checkCallingOrSelfPermission("android.permission.READ_CONTACTS");
            int writeContacts = checkCallingOrSelfPermission("android.permission.WRITE_CONTACTS");
            if (readContacts != PackageManager.PERMISSION_GRANTED && writeContacts != PackageManager.PERMISSION_GRANTED) {
                requestContactsPermission();
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // keyConfigurationDone is a one-shot signal: it is cleared straight away, so the work
        // below runs once per signal.
        if (prefs.getBoolean(AppPrefs.keyConfigurationDone, false)) {
            prefs.edit().putBoolean(AppPrefs.keyConfigurationDone, false).apply();
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                requestContactsPermission();
            }
            // stored orientation: 0 = landscape, 1 = portrait
            int prefOrientation = prefs.getInt("ORIENTATION", 1);
            int defaultOrientation;

            // defaultOrientation uses the opposite code from the preference: a landscape
            // configuration gives 1 and portrait gives 0. Preference 0 with a portrait screen, or
            // preference 1 with a landscape screen, means the screen does not match the choice and
            // the activity is recreated.
            Configuration config = getResources().getConfiguration();
            if (config.orientation == Configuration.ORIENTATION_LANDSCAPE) { // 横屏
                defaultOrientation = 1;
            } else { // 竖屏
                defaultOrientation = 0;
            }
            if (prefOrientation == 0 && defaultOrientation == 0) {
                recreate();
            } else if (prefOrientation == 1 && defaultOrientation != 0) {
                recreate();
            }
            // Index 0 of weatherLayout is the weather widget and index 1 is the settings icon.
            // Removing and re-adding at 0 swaps in a fresh widget, so a newly chosen city or unit
            // shows, while the icon stays in place.
            weatherLayout.removeViewAt(0);
            weatherLayout.addView(WeatherTile.createWidget(appContext, screenWidth - headerHeight, headerHeight), 0);
        }
        // Rating prompt counter: each resume raises the running index by one until it reaches the
        // target. The dialog is then shown and the state reset to running 0, target 4, so the
        // dialog returns after further visits until rating is marked done.
        if (!prefs.getBoolean(AppPrefs.keyRatingDone, false)) {
            int runningIndex = prefs.getInt(AppPrefs.keyRaterRunningIndex, 1);
            int targetIndex = prefs.getInt(AppPrefs.keyRaterTargetIndex, 2);
            if (runningIndex >= targetIndex) {
                LauncherUtils.updateRaterState(0, 4, prefs);
                RateAppDialog.show(this, prefs);
            } else {
                runningIndex++;
                LauncherUtils.updateRaterState(runningIndex, 0, prefs);
            }
        }
        // Set by other screens when the system wallpaper is chosen. The wallpaper drawable becomes
        // the background, every tile gets the "#99" alpha prefix, and BACKGROUND records the
        // wallpaper mode. The flag is cleared even on versions below Jelly Bean, where nothing
        // else happens.
        if (prefs.getBoolean("IS_SYSTEM_WALL_CHANGED", false)) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                @SuppressWarnings("deprecation")
                Drawable wallpaperDrawable = WallpaperManager.getInstance(appContext).getDrawable();
                mainBackgroundLayout.setBackground(wallpaperDrawable);

                LauncherUtils.updateAllTiles(appContext, "#99");
                prefs.edit().putString("BACKGROUND", "SYSTEM_WALLPAPER").apply();
            }
            prefs.edit().putBoolean("IS_SYSTEM_WALL_CHANGED", false).apply();
        }

        // reloadAllApps asks for the drawer to be rebuilt a single time. The rebuild replaces the static
        // search, list and placeholder views and starts a new app load.
        if (AppPrefs.reloadAllApps) {
            allAppsLayout.removeAllViews();
            allAppsLayout.addView(buildAllAppsLayout(appContext, screenWidth - screenWidth / 5, screenHeight - headerHeight));
            AppPrefs.reloadAllApps = false;
        }

        // Called on each resume; whether an interstitial actually loads is decided inside
        // LauncherUtils.
        LauncherUtils.maybeLoadInterstitialAd(appContext);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Replaces the default window transition with the slide animations whenever the activity
        // comes to the front.
        overridePendingTransition(R.anim.slide_enter, R.anim.slide_exit);
    }

    /**
     * Header and footer take their stored colours, defaulting to "#FF0050EF". BACKGROUND has three
     * forms: a value starting with "#" is parsed as a colour; "SYSTEM_WALLPAPER" uses the device
     * wallpaper; any other value is taken as a drawable resource name.
     */
    private void applyHeaderColors () {
        headerLayout.setBackgroundColor(Color.parseColor(prefs.getString("HEADER_COLOR", "#FF0050EF")));
        bottomBarLayout.setBackgroundColor(Color.parseColor(prefs.getString("FOOTER_COLOR", "#FF0050EF")));

        if (prefs.getString("BACKGROUND", "#FFFFFFFF").startsWith("#")) {
            mainBackgroundLayout.setBackgroundColor(Color.parseColor(prefs.getString("BACKGROUND", "#FFFFFFFF")));
        } else if (prefs.getString("BACKGROUND", "#FFFFFFFF").equals("SYSTEM_WALLPAPER")) {
            if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                @SuppressWarnings("deprecation")
                Drawable wallpaperDrawable = WallpaperManager.getInstance(appContext).getDrawable();
                mainBackgroundLayout.setBackground(wallpaperDrawable);
            } else {
                // Below Jelly Bean, View.setBackground is not available, so the wallpaper mode
                // falls back to the primary theme colours.
                LauncherUtils.applyTheme(LauncherUtils.getPrimaryThemeColors(), appContext);
            }
        } else {
            String bg = "@drawable/" + prefs.getString("BACKGROUND", "wallpaper1");
            int bgId = appContext.getResources().getIdentifier(bg, null, appContext.getPackageName());
            // getIdentifier returns 0 when no drawable has that name, so an unknown stored name
            // falls back to plain white instead of failing.
            if (bgId == 0) {
                mainBackgroundLayout.setBackgroundColor(Color.WHITE);
            } else {
                mainBackgroundLayout.setBackgroundResource(bgId);
            }
        }
    }

    private void loadAppLists () {
        // The database is opened, read five times and closed in one pass. Every list comes from
        // the same source key plus the orientation, so portrait and landscape keep separate
        // layouts.
        LauncherDatabase db = new LauncherDatabase(this);
        db.open();
        mainApps = db.getPageTiles("mainlauncher", isLandscape);
        pageOneApps = db.getPageTiles("frompageone", isLandscape);
        pageTwoApps = db.getPageTiles("frompagetwo", isLandscape);
        pageThreeApps = db.getPageTiles("frompagethree", isLandscape);
        folderApps = db.getFolderTiles("fromfolderapp", isLandscape);
        db.close();
    }

    private void applyOrientation () {
        // ORIENTATION 0 means landscape; any other value, including the default 1, locks portrait.
        if (prefs.getInt("ORIENTATION", 1) == 0) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
            isLandscape = true;
        } else {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            isLandscape = false;
        }
    }

    private void setupAllAppsPanel () {
        // The outer drawer layout fills the whole screen and is transparent. Taps that land
        // outside the dark inner container reach its listener and close the drawer.
        allAppsLayout = (RelativeLayout) findViewById(R.id.allAppsMainLayout);
        RelativeLayout.LayoutParams allAppsParams = new RelativeLayout.LayoutParams(screenWidth, screenHeight);
        allAppsLayout.setLayoutParams(allAppsParams);
        allAppsLayout.setBackgroundColor(Color.TRANSPARENT);
        allAppsLayout.addView(buildAllAppsLayout(appContext, screenWidth - screenWidth / 5, screenHeight - headerHeight));
        allAppsLayout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                hideAllApps();
            }
        });
    }

    /**
     * Builds the drawer content: a dark container holding a search bar above a list of apps with a
     * letter index beside it, plus a centred placeholder view that starts hidden. Each call
     * replaces the searchField, appList, letterIndex and placeholder fields and starts a new
     * background app load. With width 864 and height 1740 in portrait, the search bar is 144 px
     * high and the list area is 1740-180-216=1344 px.
     */
    public RelativeLayout buildAllAppsLayout (Context context, int width, int height) {
        RelativeLayout allContainer = new RelativeLayout(context);
        // The container is one pixel narrower than the width it was given, and has top and bottom
        // margins of about one header height, so the drawer sits between header and footer.
        RelativeLayout.LayoutParams allContainerParams = new RelativeLayout.LayoutParams(width - 1, height);
        allContainerParams.setMargins(0, headerHeight, 0, headerHeight - 5);
        allContainer.setLayoutParams(allContainerParams);
        allContainer.setBackgroundColor(Color.parseColor("#F2000000"));
        LinearLayout allAppsPanel = new LinearLayout(context);
        allAppsPanel.setLayoutParams(new LinearLayout.LayoutParams(width, height));
        allAppsPanel.setOrientation(LinearLayout.VERTICAL);
        allContainer.addView(allAppsPanel);

        int searchHeight;
        // Search bar height is one sixth of the width in portrait and one twelfth in landscape.
        // The icon padding is a quarter of that: 144 px gives 36 px.
        if (isLandscape) {
            searchHeight = width / 12;
        } else {
            searchHeight = width / 6;
        }
        int searchPadding = searchHeight / 4;

        // Centred overlay, hidden here and exposed through the static placeholder fields for code
        // outside this method to fill and show.
        placeholderLayout = new RelativeLayout(context);
        RelativeLayout.LayoutParams placeLayoutParams = new RelativeLayout.LayoutParams(searchHeight, searchHeight);
        placeLayoutParams.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
        placeholderLayout.setLayoutParams(placeLayoutParams);
        placeholderLayout.setVisibility(View.GONE);
        allContainer.addView(placeholderLayout);

        placeholderText = new TextView(context);
        LinearLayout.LayoutParams placeTextViewParams = new LinearLayout.LayoutParams(searchHeight, searchHeight);
        placeholderText.setLayoutParams(placeTextViewParams);
        placeholderText.setGravity(Gravity.CENTER);
        placeholderText.setTextColor(Color.WHITE);
        placeholderText.setTextSize(16);
        placeholderLayout.addView(placeholderText);

        LinearLayout searchPanel = new LinearLayout(context);
        searchPanel.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, searchHeight));
        searchPanel.setBackgroundColor(Color.parseColor("#B3545454"));
        searchPanel.setOrientation(LinearLayout.HORIZONTAL);
        searchPanel.setGravity(Gravity.CENTER_VERTICAL);
        allAppsPanel.addView(searchPanel);

        ImageView searchIcon = new ImageView(context);
        searchIcon.setLayoutParams(new LinearLayout.LayoutParams(searchHeight, searchHeight));
        searchPanel.addView(searchIcon);
        searchIcon.setPadding(searchPadding, searchPadding, searchPadding, searchPadding);
        searchIcon.setScaleType(ImageView.ScaleType.FIT_XY);
        searchIcon.setImageResource(R.drawable.search);

        searchField = new EditText(context);
        LinearLayout.LayoutParams searchFieldParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT);
        searchFieldParams.weight = 1.0F;
        searchField.setLayoutParams(searchFieldParams);
        searchField.setTextColor(Color.WHITE);
        searchField.setHintTextColor(Color.parseColor("#a8a8a8"));
        searchField.setHint(appContext.getResources().getString(R.string.search));
        searchField.setBackgroundColor(Color.TRANSPARENT);
        searchField.setGravity(Gravity.CENTER_VERTICAL);
        searchField.setTextSize(16);
        searchField.setSingleLine(true);
        searchField.setPadding(0, 4, 0, 0);
        // Long input is cut at the start, so the end of what is typed stays visible.
        searchField.setEllipsize(TextUtils.TruncateAt.START);
        searchField.setMaxLines(1);
        searchPanel.addView(searchField);

        ImageView closeSearch = new ImageView(context);
        closeSearch.setLayoutParams(new LinearLayout.LayoutParams(searchHeight, searchHeight));
        searchPanel.addView(closeSearch);
        closeSearch.setPadding(searchPadding, searchPadding, searchPadding, searchPadding);
        closeSearch.setScaleType(ImageView.ScaleType.FIT_XY);
        closeSearch.setImageResource(R.drawable.close);
        // Clearing the text also brings back the letter index, which filtering hides.
        closeSearch.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                searchField.setText("");
                letterIndex.setVisibility(View.VISIBLE);
            }
        });

        LinearLayout listLayout = new LinearLayout(context);
        listLayout.setLayoutParams(new LinearLayout.LayoutParams(width, height - headerHeight - searchHeight * 3 / 2));
        listLayout.setOrientation(LinearLayout.HORIZONTAL);
        allAppsPanel.addView(listLayout);
        appList = new ListView(context);
        // The list is 50 px narrower than the panel, which is the 40 px letter index plus its 10
        // px right margin.
        LinearLayout.LayoutParams appListParams = new LinearLayout.LayoutParams(width - 50, LinearLayout.LayoutParams.MATCH_PARENT);
        appList.setLayoutParams(appListParams);
        listLayout.addView(appList);
        appList.setDivider(null);
        letterIndex = new LetterIndexView(context);
        LinearLayout.LayoutParams letterIndexParams = new LinearLayout.LayoutParams(40, LinearLayout.LayoutParams.MATCH_PARENT);
        letterIndexParams.setMargins(0, 0, 10, 0);
        letterIndex.setLayoutParams(letterIndexParams);
        listLayout.addView(letterIndex);

        // The load runs in the background while the empty list is already on screen. The adapter
        // is attached in onPostExecute.
        new AppsLoadTask().execute();

        searchField.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence filter, int startPos, int deleteNum, int addNum) {
                // The adapter is null until the background load has finished, so text typed
                // earlier is not filtered.
                if (appsAdapter != null) {
                    appsAdapter.getFilter().filter(filter.toString());
                    letterIndex.setVisibility(View.GONE);
                }
                // An empty query shows the letter index again; any other text keeps it hidden
                // while the filtered list is shown.
                if(filter.toString().equals("")) {
                    letterIndex.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {}
            @Override
            public void afterTextChanged(Editable s) {}
        });

        return allContainer;
    }

    /**
     * barHeight is the footer height, and the row inside uses the same height. tileSize, tileHeight and
     * iconSize are the bottom-item sizes worked out in onCreate.
     */
    private void setupBottomBar(int barHeight, int tileSize, int tileHeight, int iconSize) {
        RelativeLayout.LayoutParams bottomLayoutParams;
        bottomBarLayout = (LinearLayout)findViewById(R.id.bottomLayout);
        bottomLayoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, barHeight);
        // Placed below the middle area, so setupPager must have set middleLayout first.
        bottomLayoutParams.addRule(RelativeLayout.BELOW, middleLayout.getId());
        bottomBarLayout.setLayoutParams(bottomLayoutParams);
        bottomBarLayout.setBackgroundColor(Color.BLACK);
        LinearLayout iconRow = new LinearLayout(appContext);
        iconRow.setLayoutParams(new LinearLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, barHeight));
        bottomBarLayout.addView(iconRow);

        if(isLandscape){
            iconRow.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.TOP);
        }else{
            iconRow.setGravity(Gravity.CENTER_VERTICAL);
        }

        // One tile per footer entry. The tile's view is stored in its TileInfo slot, so onClick
        // and onLongClick can find the entry by comparing views. Label, colour and key reach
        // buildSettingTile in that order and end up as the APP_NAME tag, the TILE_COLOR tag and
        // the PACKAGE_NAME tag plus icon key.
        for(int j = 0; j < mainApps.size(); j++)
        {
            RelativeLayout tile= buildSettingTile(appContext, tileSize, tileHeight, mainApps.get(j).getLabel(), mainApps.get(j).getColor(), mainApps.get(j).getKey(), iconSize);
            tile.setOnLongClickListener(this);
            tile.setOnClickListener(this);
            iconRow.addView(tile);
            mainApps.get(j).setSlot(tile);
        }
    }

    /**
     * gap is the space near the footer and barSize the middle height. The pager sits gap/2 from
     * the left and gap from the top, and the circle indicator under it is gap pixels tall.
     */
    private void setupPager(int gap, int barSize) {
        middleLayout = (LinearLayout)findViewById(R.id.middleLayout);
        RelativeLayout.LayoutParams middleLayoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, barSize);
        middleLayoutParams.addRule(RelativeLayout.BELOW, headerLayout.getId());
        middleLayout.setLayoutParams(middleLayoutParams);
        pager = (ViewPager)findViewById(R.id.pager);
        LinearLayout.LayoutParams pageParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, pagerHeight);
        pageParams.setMargins(gap / 2, gap, 0, 0);
        pager.setLayoutParams(pageParams);
        pager.setBackgroundColor(Color.parseColor(AppPrefs.transparentColor));
        pagerAdapter = new PagerFragmentAdapter(getSupportFragmentManager());
        pager.setAdapter(pagerAdapter);
        // Opens on page 1, so page 0, the widget page, is one swipe to the left.
        pager.setCurrentItem(1);
        int sdkVersion = Build.VERSION.SDK_INT;
        // The zoom transformer is set in landscape only from Jelly Bean MR1, and in portrait from
        // Honeycomb.
        if(isLandscape){
            if(sdkVersion >= Build.VERSION_CODES.JELLY_BEAN_MR1)
            {
                pager.setPageTransformer(true, new ZoomOutPageTransformer());
            }
        }else{
            if(sdkVersion >= Build.VERSION_CODES.HONEYCOMB)
            {
                pager.setPageTransformer(true, new ZoomOutPageTransformer());
            }
        }

        pageIndicator = (CirclePageIndicator)findViewById(R.id.circlePageInd);
        LinearLayout.LayoutParams indicatorParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, gap);
        pageIndicator.setLayoutParams(indicatorParams);
        pageIndicator.setViewPager(pager);
        LauncherUtils.applyDefaultBorderColor();
    }

    private void setupHeader() {

        RelativeLayout.LayoutParams headerLayoutParams;
        headerLayout = (RelativeLayout)findViewById(R.id.headerLayout);
        headerLayoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, headerHeight);
        headerLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP, RelativeLayout.TRUE);
        headerLayout.setLayoutParams(headerLayoutParams);
        headerLayout.setBackgroundColor(Color.parseColor(headerColor));
        // The weather widget gets the full width minus one header height. That leaves a square of
        // headerHeight on the right for the settings icon, which is added after it at index 1.
        weatherLayout = new LinearLayout(appContext);
        RelativeLayout.LayoutParams weatherLayoutParams = new RelativeLayout.LayoutParams(screenWidth,headerHeight);
        weatherLayout.setLayoutParams(weatherLayoutParams);
        weatherLayout.setOrientation(LinearLayout.HORIZONTAL);
        headerLayout.addView(weatherLayout);
        weatherLayout.addView(WeatherTile.createWidget(appContext, screenWidth - headerHeight, headerHeight));
        // Opens the weather menu dialog centred and with the window dimming flag cleared, so the
        // home screen stays undimmed behind it.
        weatherLayout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                WeatherMenuDialog dialog = new WeatherMenuDialog(appContext, screenWidth, screenHeight);
                Window window = dialog.getWindow();
                WindowManager.LayoutParams wlp = window.getAttributes();
                wlp.gravity = Gravity.CENTER;
                wlp.flags &= ~WindowManager.LayoutParams.FLAG_DIM_BEHIND;//消除半透明背景
                window.setAttributes(wlp);
                dialog.show();
            }
        });

        ImageView settingsIc = new ImageView(this);
        RelativeLayout.LayoutParams settingLayoutParams = new RelativeLayout.LayoutParams(headerHeight,headerHeight);
        settingLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.TRUE);
        settingsIc.setLayoutParams(settingLayoutParams);
        // Padding is 5/16 of the header height on each side; a 180 px header gives 45+11=56 px,
        // leaving a 68 px image.
        int iconPadding = headerHeight / 4 + headerHeight / 16;
        settingsIc.setPadding(iconPadding, iconPadding, iconPadding, iconPadding);
        settingsIc.setImageResource(R.drawable.settings);
        settingsIc.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                toggleSettingsMenu();
            }
        });
        weatherLayout.addView(settingsIc);
    }

    /**
     * Builds the twelve settings tiles plus an all-settings row and a banner ad. Worked portrait
     * case with width 1067: margin 13, tile region (1067-13)/4=263, tile height 263-87-13=163,
     * icon padding 21. The container height is 163*7+13*9=1258 and the title row is 13*8=104 px
     * tall.
     */
    public LinearLayout buildSettingsPanel(int width) {
        int height;
        int phoneTileHeight;
        int tileRegion;
        // Landscape fits eight tile regions across instead of four. With width 1896: margin 15,
        // region 235, tile height 235-78-15=142.
        if (isLandscape) {
            settingMargin = width / 120;
            tileRegion = (width - settingMargin) / 8;
            phoneTileHeight = tileRegion - tileRegion / 3 - settingMargin;
            height = width / 100;
        } else {
            settingMargin = width / 80;
            tileRegion = (width - settingMargin) / 4;
            phoneTileHeight = tileRegion - tileRegion / 3 - settingMargin;
            height = width / 50;
        }
        settingTiles = new ArrayList<>();
        settingsContainer = new LinearLayout(this);
        LinearLayout.LayoutParams containerLayoutParams = new LinearLayout.LayoutParams(width, phoneTileHeight * 7 + settingMargin * 9);
        settingsContainer.setLayoutParams(containerLayoutParams);
        settingsContainer.setOrientation(LinearLayout.VERTICAL);
        settingsContainer.setBackgroundColor(Color.parseColor("#F2000000"));
        TextView setTxt = new TextView(this);
        LinearLayout.LayoutParams settingLayoutParams = new LinearLayout.LayoutParams(width, settingMargin * 8);
        settingLayoutParams.setMargins(settingMargin, 0, 0, 0);
        setTxt.setLayoutParams(settingLayoutParams);
        setTxt.setTextColor(Color.WHITE);
        setTxt.setGravity(Gravity.CENTER_VERTICAL);
        setTxt.setTextSize(17);
        setTxt.setPadding(settingMargin, 0, 0, 0);
        setTxt.setText(R.string.appsetting);
        settingsContainer.addView(setTxt);
        LinearLayout perlinear = new LinearLayout(this);
        LinearLayout.LayoutParams perlinearLayoutParams = new LinearLayout.LayoutParams(width, phoneTileHeight);
        perlinearLayoutParams.setMargins(settingMargin, 0, settingMargin, 0);
        perlinear.setLayoutParams(perlinearLayoutParams);
        perlinear.setOrientation(LinearLayout.HORIZONTAL);
        perlinear.setClickable(true);
        settingsContainer.addView(perlinear);
        // Every settings tile takes the current header colour, which is read once here.
        String headercolor = prefs.getString("HEADER_COLOR", "#FF0050EF");
        // The last argument is both the tile's name and, with spaces removed and lower-cased, its
        // drawable name. "Rate us" becomes "rateus" and "Footer color" becomes "footercolor".
        settingTiles.add(buildAppTile(this, tileRegion, phoneTileHeight, settingMargin, headercolor, appContext.getResources().getString(R.string.themes), height, "Themes"));
        settingTiles.add(buildAppTile(this, tileRegion, phoneTileHeight, settingMargin, headercolor, appContext.getResources().getString(R.string.background), height, "Background"));
        settingTiles.add(buildAppTile(this, tileRegion, phoneTileHeight, settingMargin, headercolor, appContext.getResources().getString(R.string.headcolor), height, "HeaderColor"));
        settingTiles.add(buildAppTile(this, tileRegion, phoneTileHeight, settingMargin, headercolor, appContext.getResources().getString(R.string.footcolor), height, "Footer color"));
        settingTiles.add(buildAppTile(this, tileRegion, phoneTileHeight, settingMargin, headercolor, appContext.getResources().getString(R.string.orientatation), height, "orientation"));
        settingTiles.add(buildAppTile(this, tileRegion, phoneTileHeight, settingMargin, headercolor, appContext.getResources().getString(R.string.transparency), height, "TRANSPARENCY"));
        settingTiles.add(buildAppTile(this, tileRegion, phoneTileHeight, settingMargin, headercolor, appContext.getResources().getString(R.string.share), height, "Share"));
        settingTiles.add(buildAppTile(this, tileRegion, phoneTileHeight, settingMargin, headercolor, appContext.getResources().getString(R.string.rateus), height, "Rate us"));
        settingTiles.add(buildAppTile(this, tileRegion, phoneTileHeight, settingMargin, headercolor, appContext.getResources().getString(R.string.lockscreen), height, "LockScreen"));
        settingTiles.add(buildAppTile(this, tileRegion, phoneTileHeight, settingMargin, headercolor, appContext.getResources().getString(R.string.wifi), height, "Wifi"));
        settingTiles.add(buildAppTile(this, tileRegion, phoneTileHeight, settingMargin, headercolor, appContext.getResources().getString(R.string.feedback), height, "feedback"));
        settingTiles.add(buildAppTile(this, tileRegion, phoneTileHeight, settingMargin, headercolor, appContext.getResources().getString(R.string.language), height, "language"));

        if (isLandscape) {
            // Landscape uses two rows: tiles 0 to 7, then 8 to 11. Each tile gets this activity as
            // click listener, and onClick then matches it by its index in settingTiles.
            for (int row = 0; row < 8; row++) {
                settingTiles.get(row).setOnClickListener(this);
                perlinear.addView(settingTiles.get(row));
            }
            LinearLayout perlinear1 = new LinearLayout(this);
            LinearLayout.LayoutParams perlinear1LayoutParams = new LinearLayout.LayoutParams(width, phoneTileHeight);
            perlinear1LayoutParams.setMargins(settingMargin, 0, settingMargin, 0);
            perlinear1.setLayoutParams(perlinear1LayoutParams);
            perlinear1.setOrientation(LinearLayout.HORIZONTAL);
            perlinear1.setClickable(true);
            settingsContainer.addView(perlinear1);
            for (int row = 8; row < 12; row++) {
                settingTiles.get(row).setOnClickListener(this);
                perlinear1.addView(settingTiles.get(row));
            }
            LinearLayout allsettinglinear = buildAllSettingsRow(width, phoneTileHeight, height);
            settingsContainer.addView(allsettinglinear);

            // Add ads view
            LinearLayout adslinear = new LinearLayout(this);
            // The value -2 is WRAP_CONTENT, so the landscape ad row takes the banner's own height.
            adslinear.setLayoutParams(new LinearLayout.LayoutParams(width, -2));
            adslinear.setGravity(Gravity.CENTER);
            settingsContainer.addView(adslinear);
            adView = new AdView(this);
            adView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
            adView.setAdSize(AdSize.BANNER);
            adView.setAdUnitId("ca-app-pub-0000000000000000/0000000000");

            AdRequest adRequest = new AdRequest.Builder().build();
            adView.loadAd(adRequest);
            if (adView != null) {
                adslinear.addView(adView);

            }
        } else {
            // Portrait splits the twelve tiles into three rows of four.
            for (int row = 0; row < 4; row++) {
                settingTiles.get(row).setOnClickListener(this);
                perlinear.addView(settingTiles.get(row));
            }
            LinearLayout perlinear1 = new LinearLayout(this);
            LinearLayout.LayoutParams perlinear1LayoutParams = new LinearLayout.LayoutParams(width, phoneTileHeight);
            perlinear1LayoutParams.setMargins(settingMargin, 0, settingMargin, 0);
            perlinear1.setLayoutParams(perlinear1LayoutParams);
            perlinear1.setOrientation(LinearLayout.HORIZONTAL);
            perlinear1.setClickable(true);
            for (int row = 4; row < 8; row++) {
                settingTiles.get(row).setOnClickListener(this);
                perlinear1.addView(settingTiles.get(row));
            }
            settingsContainer.addView(perlinear1);

            LinearLayout perlinear2 = new LinearLayout(this);
            LinearLayout.LayoutParams perlinear2LayoutParams = new LinearLayout.LayoutParams(width, phoneTileHeight);
            perlinear2LayoutParams.setMargins(settingMargin, 0, settingMargin, 0);
            perlinear2.setLayoutParams(perlinear1LayoutParams);
            perlinear2.setOrientation(LinearLayout.HORIZONTAL);
            perlinear2.setClickable(true);
            for (int row = 8; row < 12; row++) {
                settingTiles.get(row).setOnClickListener(this);
                perlinear2.addView(settingTiles.get(row));
            }
            settingsContainer.addView(perlinear2);
            LinearLayout allsettinglinear = buildAllSettingsRow(width, phoneTileHeight, height);
            settingsContainer.addView(allsettinglinear);

            // Add ads view
            LinearLayout adslinear = new LinearLayout(this);
            // In portrait the ad row is two tile heights tall and sits one tile height below the
            // rows above.
            LinearLayout.LayoutParams adslinearlayoutParams = new LinearLayout.LayoutParams(width, phoneTileHeight * 2);
            adslinearlayoutParams.setMargins(0, phoneTileHeight, 0, 0);
            adslinear.setLayoutParams(adslinearlayoutParams);
            adslinear.setGravity(Gravity.CENTER);
            settingsContainer.addView(adslinear);
            adView = new AdView(this);
            adView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
            adView.setAdSize(AdSize.BANNER);
            adView.setAdUnitId("ca-app-pub-0000000000000000/0000000000");

            AdRequest adRequest = new AdRequest.Builder().build();
            adView.loadAd(adRequest);
            if (adView != null) {
                adslinear.addView(adView);

            }
        }
        return settingsContainer;
    }

    /**
     * Builds a right-aligned row with a gear icon and a label. Tapping it opens AllSettingsList,
     * and it also stores the button in allSettingsButton. height is the same small unit the panel
     * uses for tile padding; half of it pads the icon.
     */
    private LinearLayout buildAllSettingsRow(int width, int phoneTileHeight, int height) {
        LinearLayout allsettinglinear2 = new LinearLayout(this);
        LinearLayout.LayoutParams allsetting2 = new LinearLayout.LayoutParams(width, phoneTileHeight);
        allsetting2.setMargins(0, 0, 0, 0);
        allsettinglinear2.setLayoutParams(allsetting2);
        allsettinglinear2.setOrientation(LinearLayout.HORIZONTAL);
        allsettinglinear2.setClickable(true);
        allsettinglinear2.setGravity(Gravity.CENTER_VERTICAL | Gravity.RIGHT);
        allSettingsButton = new LinearLayout(this);
        LinearLayout.LayoutParams buttonParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, phoneTileHeight);
        buttonParams.setMargins(0, 0, settingMargin, 0);
        allSettingsButton.setLayoutParams(buttonParams);
        allSettingsButton.setOrientation(LinearLayout.HORIZONTAL);
        allsettinglinear2.addView(allSettingsButton);
        allSettingsButton.setGravity(Gravity.CENTER_VERTICAL | Gravity.RIGHT);
        allSettingsButton.setClickable(true);
        allSettingsButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(appContext, AllSettingsList.class));
            }
        });
        ImageView settingview = new ImageView(this);
        settingview.setLayoutParams(new LinearLayout.LayoutParams(phoneTileHeight / 2, phoneTileHeight / 2));
        int iconPadding = height / 2;
        settingview.setPadding(iconPadding, iconPadding, iconPadding, iconPadding);
        settingview.setImageResource(R.drawable.settings);
        allSettingsButton.addView(settingview);
        TextView allsetting = new TextView(this);
        allsetting.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, phoneTileHeight));
        allsetting.setTextColor(Color.WHITE);
        allsetting.setGravity(Gravity.CENTER_VERTICAL);
        allsetting.setTextSize(12);
        allsetting.setPadding(settingMargin, 0, 0, 0);
        allsetting.setText(R.string.allsettings);
        allSettingsButton.addView(allsetting);
        return allsettinglinear2;
    }

    /**
     * Opening plays the open animation and shows the panel; closing goes through hideSettingsMenu.
     */
    private void toggleSettingsMenu() {
        if (settingsPanel.getVisibility() == View.VISIBLE) {
            hideSettingsMenu();
        } else {
            Animation animmenu= AnimationUtils.loadAnimation(appContext, R.anim.settingmenu_open);
            settingsPanel.startAnimation(animmenu);
            settingsPanel.setVisibility(View.VISIBLE);
        }
    }

    private void hideSettingsMenu() {
        // The visibility check means the close animation only plays on a panel that is showing, so
        // back presses and taps on a closed panel do nothing.
        if (settingsPanel.getVisibility() == View.VISIBLE) {
            Animation animmenu= AnimationUtils.loadAnimation(appContext, R.anim.settingmenu_close);
            settingsPanel.startAnimation(animmenu);
            settingsPanel.setVisibility(View.GONE);
        }
    }

    private void hideAllApps() {
        if (allAppsLayout.getVisibility() == View.VISIBLE) {
            Animation bottomDownAnim= AnimationUtils.loadAnimation(appContext, R.anim.bottom_down);
            allAppsLayout.startAnimation(bottomDownAnim);
            allAppsLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Opening the drawer also clears any old search and scrolls the list to the top.
     */
    private void toggleAllApps() {
        if (allAppsLayout.getVisibility() == View.VISIBLE) {
            hideAllApps();
        } else {
            Animation bottomUpAnim= AnimationUtils.loadAnimation(appContext, R.anim.bottom_up);
            allAppsLayout.startAnimation(bottomUpAnim);
            allAppsLayout.setVisibility(View.VISIBLE);
            clearSearchField();
        }
    }

    private void clearSearchField() {
        // The drawer views do not exist until buildAllAppsLayout has run, so calls before that
        // return without doing anything.
        if (searchField == null || appList == null) {
            return;
        }
        searchField.setText("");
        appList.setSelection(0);
    }

    @Override
    public void onBackPressed() {
        hideAllApps();
        hideSettingsMenu();
    }

    /**
     * Creates a footer tile holding one centred icon and tags it for the option dialogs. The
     * caller in setupBottomBar passes the entry's label, colour and key as the third to fifth
     * arguments. So tileIntent carries the colour and tileColor carries the key that picks the
     * icon.
     */
    private RelativeLayout buildSettingTile(Context context, int width, int height, String tileTitle, String tileIntent, String tileColor, int iconSize) {
        RelativeLayout layout = new RelativeLayout(context);
        layout.setLayoutParams(new RelativeLayout.LayoutParams(width, height));
        layout.addView(buildSettingIcon(context, width, height, tileTitle, tileColor, iconSize));
        tagLayout(tileTitle, tileColor, layout, tileIntent);
        layout.setOnClickListener(this);
        layout.setOnLongClickListener(this);
        return layout;
    }

    private ImageView buildSettingIcon(Context context, int width, int height, String tileTitle, String tileColor, int iconSize) {
        ImageView icon = new ImageView(this);
        RelativeLayout.LayoutParams iconParams = new RelativeLayout.LayoutParams(width, height);
        iconParams.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
        icon.setLayoutParams(iconParams);
        LauncherUtils.setTileIcon(context, icon, tileColor);
        // iconSize arrives as padding: 24 px in landscape on all sides, and 67 px in portrait on
        // all sides but the top.
        if (isLandscape) {
            icon.setPadding(iconSize, iconSize, iconSize, iconSize);
        } else {
            icon.setPadding(iconSize, 0, iconSize, iconSize);
        }
        return icon;
    }

    /**
     * Builds a coloured settings tile with an icon a third of the tile width square in the
     * top-left and a one-line label along the bottom. textSize is used as padding for both, while
     * the label's text size stays fixed at 9.
     */
    public static RelativeLayout buildAppTile(Context context, int tileWidth, int tileHeight, int padding, String tileColor, String tileInfo, int textSize, String iconName) {
        RelativeLayout tileLayout = new RelativeLayout(context);
        tileLayout.setLayoutParams(new RelativeLayout.LayoutParams(tileWidth, tileHeight));
        GradientDrawable gradientDrawable = new GradientDrawable();
        // The tile background is a GradientDrawable with a transparent stroke as wide as padding,
        // drawn over a fill parsed from tileColor.
        gradientDrawable.setStroke(padding, Color.TRANSPARENT);
        gradientDrawable.setColor(Color.parseColor(tileColor));
        tileLayout.setBackgroundDrawable(gradientDrawable);
        tileLayout.addView(buildTileIcon(context, tileWidth / 3, tileWidth / 3, iconName, textSize));
        tileLayout.addView(buildTileLabel(context, textSize, tileInfo));
        return tileLayout;
    }

    public static TextView buildTileLabel(Context context, int padding, String labelText) {
        TextView label = new TextView(context);
        RelativeLayout.LayoutParams labelParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        labelParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);
        label.setLayoutParams(labelParams);
        label.setText(labelText);
        label.setEllipsize(TextUtils.TruncateAt.END);
        label.setMaxLines(1);
        label.setTextSize(9);
        label.setPadding(padding, padding, padding, padding);
        label.setTextColor(Color.WHITE);
        return label;
    }

    public static ImageView buildTileIcon(Context context, int tileWidth, int tileHeight, String iconName, int padding) {
        ImageView icon = new ImageView(context);
        RelativeLayout.LayoutParams iconParams = new RelativeLayout.LayoutParams(tileWidth, tileHeight);
        iconParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        iconParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        icon.setLayoutParams(iconParams);
        // Spaces are removed and the name is lower-cased to form the drawable lookup name, so
        // "Footer color" looks up "@drawable/footercolor".
        String iconResource = "@drawable/" + iconName.replace(" ", "").toLowerCase();
        icon.setImageResource(context.getResources().getIdentifier(iconResource, null, context.getPackageName()));
        icon.setPadding(padding, padding, padding, padding);
        return icon;
    }

    @Override
    public void onClick(View clickedTile) {
        // Footer match: the index and source "fromfooter" are recorded in AppPrefs before acting.
        // Slot 2 opens or closes the drawer; every other slot is opened through LauncherUtils by
        // its key, in both orientations.
        for (int i = 0; i < mainApps.size(); i++) {
            if (clickedTile == mainApps.get(i).getSlot()) {
                AppPrefs.pendingIndex = i;
                AppPrefs.tileSource = "fromfooter";
                if (isLandscape) {
                    if (i == 2) {
                        toggleAllApps();
                    } else {
                        LauncherUtils.openAppOrChooser(appContext, mainApps.get(i).getKey());
                    }
                } else {
                    if (i == 2) {
                        toggleAllApps();
                    } else {
                        LauncherUtils.openAppOrChooser(appContext, mainApps.get(i).getKey());
                    }
                }
                break;
            }
        }
        // Settings match: the switch index is the tile's position in settingTiles. The footer and
        // settings loops are independent, but a view belongs to at most one list, so only one of
        // them acts.
        for (int j = 0; j < settingTiles.size(); j++) {
            if (clickedTile == settingTiles.get(j)) {
                switch (j) {
                    case 0:
                        startActivity(new Intent(this, Themes.class));
                        LauncherUtils.logThemeColors();
                        break;
                    case 1:
                        // Background, header and footer colours share one picker, which tells the
                        // three cases apart by the source string.
                        showColorPickerDialog(clickedTile, "frombackground");
                        break;
                    case 2:
                        showColorPickerDialog(clickedTile, "fromheader");
                        break;
                    case 3:
                        showColorPickerDialog(clickedTile, "fromfooter");
                        break;
                    case 4:
                        showOrientationDialog(appContext);
                        break;
                    case 5:
                        showTransparencyDialog();
                        break;
                    case 6:
                        Intent shareLink = new Intent(Intent.ACTION_SEND);
                        shareLink.setType("text/plain");
                        shareLink.putExtra(Intent.EXTRA_SUBJECT, "Enjoy this launcher");
                        shareLink.putExtra(Intent.EXTRA_TEXT, "Enjoy this amazing launcher, Download it from Google Play Store. https://play.google.com/store/apps/details?id=com.lanvatra.forwin10&hl=en");
                        appContext.startActivity(Intent.createChooser(shareLink, "Share via"));
                        break;

                    case 7:
                        // Any failure to open the store link, such as no app handling the market
                        // scheme, is caught and the tap does nothing.
                        try {
                            appContext.startActivity(new Intent("android.intent.action.VIEW", Uri.parse("market://details?id=com.lanvatra.forwin10")));
                        } catch (Exception ignored) {
                        }
                        break;
                    case 8:
                        // From Marshmallow, the lock screen needs the draw-over-other-apps
                        // permission. Without it, a non-cancelable permission dialog is shown
                        // instead.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                            if (Settings.canDrawOverlays(MainLauncher.this)) {
                                showLockScreen(appContext);
                            } else {
                                OverlayPermissionDialog dialog = new OverlayPermissionDialog(appContext, screenWidth, screenHeight);
                                Window window = dialog.getWindow();
                                WindowManager.LayoutParams wlp = window.getAttributes();
                                wlp.gravity = Gravity.CENTER;
                                wlp.flags &= ~WindowManager.LayoutParams.FLAG_DIM_BEHIND;//消除半透明背景
                                window.setAttributes(wlp);
                                dialog.show();
                                dialog.setCancelable(false);
                            }
                        } else {
                            showLockScreen(appContext);
                        }
                        break;
                    case 9:
                        WifiManager manager = (WifiManager) getApplicationContext().getSystemService(Context.WIFI_SERVICE);
                        // Wi-Fi is switched to the opposite of its current state, and a toast
                        // reports the new state.
                        if (!manager.isWifiEnabled()) {
                            manager.setWifiEnabled(true);
                            Toast.makeText(appContext, appContext.getResources().getString(R.string.wifienable), Toast.LENGTH_SHORT).show();
                        } else {
                            manager.setWifiEnabled(false);
                            Toast.makeText(appContext, appContext.getResources().getString(R.string.wifidisable), Toast.LENGTH_SHORT).show();
                        }
                        break;
                    case 10:
                        Intent intent = new Intent(Intent.ACTION_SEND);
                        intent.setType("plain/text");
                        String[] strings = {"feedback@launcher.example"};
                        intent.putExtra(Intent.EXTRA_EMAIL, strings);
                        intent.putExtra(Intent.EXTRA_SUBJECT, "FeedBack : Win10 Launcher ");
                        intent.putExtra(Intent.EXTRA_TEXT, "Write your feedback here : ");
                        startActivity(Intent.createChooser(intent, "Send your feedback using:"));
                        break;
                    case 11:
                        startActivity(new Intent(this, LanguageLocale.class));
                        break;
                }
            }
        }
    }

    /**
     * Shows a slider that picks the alpha of the header colour, with a live preview. OK stamps the
     * chosen alpha onto all tiles, the header and the footer; Cancel leaves everything unchanged.
     * Static, so it uses appContext and the static layouts.
     */
    static public void showTransparencyDialog(){
        pendingHeaderColor = null;
        String storedHeader = prefs.getString("HEADER_COLOR", "#FF0050EF");
        // A seven-character "#RRGGBB" colour is opaque, so it is read as "#FF" + RRGGBB.
        String headercolor = storedHeader.length() == 7 ? "#FF" + storedHeader.substring(1) : storedHeader;
        AlertDialog.Builder alertDialog = new AlertDialog.Builder(appContext);
        int width = screenWidth;
        // In landscape the dialog content takes half the screen width.
        if(isLandscape){
            width = screenWidth/2;
        }
        LinearLayout vertical = new LinearLayout(appContext);
        LinearLayout.LayoutParams layoutParamsvertical = new LinearLayout.LayoutParams(width, LinearLayout.LayoutParams.WRAP_CONTENT);
        vertical.setLayoutParams(layoutParamsvertical);
        vertical.setOrientation(LinearLayout.VERTICAL);
        vertical.setGravity(Gravity.CENTER);
        vertical.setPadding(gridPadding*2, gridPadding*2, gridPadding*2, gridPadding*2);
        TextView title =  new TextView(appContext);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(width, width/10);
        title.setLayoutParams(layoutParams);
        title.setText(R.string.transparency);
        title.setTextSize(15);
        title.setGravity(Gravity.CENTER);
        title.setTextColor(Color.BLACK);
        title.setBackgroundColor(Color.TRANSPARENT);
        title.setPadding(0, 0,0,25);
        vertical.addView(title);
        TextView linev =  new TextView(appContext);
        LinearLayout.LayoutParams layoutParamsline = new LinearLayout.LayoutParams(width, 2);
        layoutParamsline.setMargins(0, 0, 0, 20);
        linev.setLayoutParams(layoutParamsline);
        linev.setBackgroundColor(Color.BLACK);
        title.setGravity(Gravity.CENTER);
        vertical.addView(linev);
        LinearLayout previewLayout = new LinearLayout(appContext);
        LinearLayout.LayoutParams layoutforg = new LinearLayout.LayoutParams(width,width/5);
        previewLayout.setLayoutParams(layoutforg);
        // The preview colour is drawn over the transparency1 drawable, so the chosen alpha can be
        // seen against it.
        previewLayout.setBackgroundResource(R.drawable.transparency1);
        vertical.addView(previewLayout);
        TextView previewMain = new TextView(appContext);
        LinearLayout.LayoutParams layoutprev = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        previewMain.setLayoutParams(layoutprev);
        previewMain.setBackgroundColor(Color.parseColor(headercolor));
        previewLayout.addView(previewMain);
        // headercolor has the "#AARRGGBB" form here, so characters 1 and 2 are the alpha byte. For
        // "#FF0050EF" the alpha is "FF", which is passed on to be turned into a percentage.
        String alphaHex = headercolor.substring(1,3);
        int  currentAlphaPercent = LauncherUtils.hexAlphaToPercent(alphaHex);
        SeekBar seekBar = new SeekBar(appContext);
        LinearLayout.LayoutParams layoutParamsseekBar = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        seekBar.setLayoutParams(layoutParamsseekBar);
        seekBar.setMax(100);
        seekBar.setProgress(currentAlphaPercent);
        seekBar.setPadding(gridPadding, gridPadding, gridPadding, gridPadding);
        vertical.addView(seekBar);
        alertDialog.setView(vertical);
        seekBar.setOnSeekBarChangeListener(new OnSeekBarChangeListener() {
            // This field shadows the outer currentAlphaPercent, which only sets the slider's
            // starting position.
            int currentAlphaPercent = 0;
            @Override
            public void onStopTrackingTouch(SeekBar seekBar) { }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) { }

            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                currentAlphaPercent = progress;
                String newHexAlpha = LauncherUtils.percentToHexAlpha(currentAlphaPercent);
                // The new two-character alpha replaces characters 1 and 2 while the colour digits
                // are kept. Alpha "80" on "#FF0050EF" gives "#800050EF".
                pendingHeaderColor = "#" + newHexAlpha + headercolor.substring(3);
                previewMain.setBackgroundColor(Color.parseColor(pendingHeaderColor));
            }
        });

        alertDialog.setPositiveButton(R.string.setok,
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        if (pendingHeaderColor != null) {
                            // The first three characters, such as "#80", are the "#"-plus-alpha
                            // prefix that updateAllTiles takes.
                            String hexCode = pendingHeaderColor.substring(0, 3);
                            LauncherUtils.updateAllTiles(appContext, hexCode);
                            String hc = prefs.getString("HEADER_COLOR", "#FF0050EF");
                            String fc = prefs.getString("FOOTER_COLOR", "#FF0050EF");
                            // A nine-character stored colour has its old alpha cut off after the
                            // "#"; a seven-character one has only the "#" removed. The header's
                            // length picks the branch, and the footer string is cut at the same
                            // position.
                            if(hc.length() == 9) {
                                String hexWithModifiedAlpha = hexCode + hc.substring(3);
                                String hexWithModifiedFooterAlpha = hexCode + fc.substring(3);
                                prefs.edit().putString("HEADER_COLOR", hexWithModifiedAlpha).apply();
                                prefs.edit().putString("FOOTER_COLOR", hexWithModifiedFooterAlpha).apply();
                                headerLayout.setBackgroundColor(Color.parseColor(hexWithModifiedAlpha));
                                bottomBarLayout.setBackgroundColor(Color.parseColor(hexWithModifiedFooterAlpha));
                            }else{
                                String hexWithModifiedAlpha = hexCode + hc.substring(1);
                                String hexWithModifiedFooterAlpha = hexCode + fc.substring(1);
                                prefs.edit().putString("HEADER_COLOR", hexWithModifiedAlpha).apply();
                                prefs.edit().putString("FOOTER_COLOR", hexWithModifiedFooterAlpha).apply();
                                headerLayout.setBackgroundColor(Color.parseColor(hexWithModifiedAlpha));
                                bottomBarLayout.setBackgroundColor(Color.parseColor(hexWithModifiedFooterAlpha));
                            }
                        }
                        dialog.dismiss();
                    }
                });

        alertDialog.setNegativeButton(R.string.setcancel,
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
        alertDialog.show();
    }

    public static void showColorPickerDialog(View clickedView, String source) {
        // The dialog is three grid paddings narrower than the screen (1080 px becomes 972). It
        // gets the clicked view's APP_NAME and PACKAGE_NAME tags as strings; String.valueOf turns
        // a missing tag into "null".
        ColorPickerDialog colorDialog = new ColorPickerDialog(appContext, screenWidth - gridPadding * 3, String.valueOf(clickedView.getTag(R.string.APP_NAME)), String.valueOf(clickedView.getTag(R.string.PACKAGE_NAME)), source);
        Window dialogWindow = colorDialog.getWindow();
        WindowManager.LayoutParams wlp = dialogWindow.getAttributes();
        wlp.gravity = Gravity.CENTER;
        wlp.flags &= ~WindowManager.LayoutParams.FLAG_DIM_BEHIND;
        dialogWindow.setAttributes(wlp);
        colorDialog.show();
    }

    public void showOrientationDialog(Context context) {
        OrientationDialog orientationDialog = new OrientationDialog(context, screenWidth, screenHeight);
        Window dialogWindow2 = orientationDialog.getWindow();
        WindowManager.LayoutParams wlp2 = dialogWindow2.getAttributes();
        wlp2.gravity = Gravity.CENTER;
        wlp2.flags &= ~WindowManager.LayoutParams.FLAG_DIM_BEHIND;//消除半透明背景
        dialogWindow2.setAttributes(wlp2);
        orientationDialog.show();
        // On dismiss, the orientation named in AppPrefs is requested and the activity is always
        // recreated. The rebuild then runs onCreate, which reloads tiles and sizes for the new
        // orientation.
        orientationDialog.setOnDismissListener(new DialogInterface.OnDismissListener()
        {
            public void onDismiss(DialogInterface dialog)
            {
                if ((AppPrefs.orientation != null) && (AppPrefs.orientation.equals("portrait"))) {
                    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                } else if ((AppPrefs.orientation != null) && (AppPrefs.orientation.equals("landscape"))) {
                    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                }
                activity.recreate();
            }
        });
    }

    public void showLockScreen(Context context) {
        LockScreenDialog lockScreenDialog = new LockScreenDialog(context, screenWidth, screenHeight);
        Window dialogWindow2 = lockScreenDialog.getWindow();
        WindowManager.LayoutParams wlp2 = dialogWindow2.getAttributes();
        wlp2.gravity = Gravity.CENTER;
        wlp2.flags &= ~WindowManager.LayoutParams.FLAG_DIM_BEHIND;
        dialogWindow2.setAttributes(wlp2);
        lockScreenDialog.show();
    }

    /**
     * Each tag is written only when its value is non-null; a null leaves that tag unset on the
     * tile.
     */
    private void tagLayout(String appLabel, String packageName, RelativeLayout tile, String keyName) {
        if (appLabel != null) {
            tile.setTag(R.string.APP_NAME, appLabel);
        }
        if (packageName != null) {
            tile.setTag(R.string.PACKAGE_NAME, packageName);
        }
        if (keyName != null) {
            tile.setTag(R.string.TILE_COLOR, keyName);
        }
    }

    @Override
    public boolean onLongClick(View clickedView) {
        // Slot 2, the drawer button, cannot be rebound and only shows a toast. Other slots record
        // their index and source in AppPrefs and open the tile options dialog at the bottom of the
        // screen, using the tags tagLayout stored.
        for (int i = 0; i < mainApps.size(); i++) {
            if (clickedView == mainApps.get(i).getSlot()) {
                if (i == 2) {
                    Toast.makeText(appContext, "You can not bind any with this icon", Toast.LENGTH_SHORT).show();
                } else {
                    AppPrefs.pendingIndex = i;
                    AppPrefs.tileSource = "fromfooter";
                    tileOptionsDialog = new TileOptionsDialog(appContext, screenWidth, String.valueOf(clickedView.getTag(R.string.APP_NAME)), String.valueOf(clickedView.getTag(R.string.PACKAGE_NAME)), String.valueOf(clickedView.getTag(R.string.TILE_COLOR)));
                    Window dialogWindow3 = tileOptionsDialog.getWindow();
                    WindowManager.LayoutParams wlp3 = dialogWindow3.getAttributes();
                    wlp3.gravity = Gravity.BOTTOM;
                    wlp3.flags &= ~WindowManager.LayoutParams.FLAG_DIM_BEHIND;//消除半透明背景
                    dialogWindow3.setAttributes(wlp3);
                    tileOptionsDialog.show();
                }
            }
        }
        // Returning true consumes the long press, so no tap follows it.
        return true;
    }

    public void applyLanguage() {
        // "NOT_FOUND" marks that no language was chosen, and the system locale is then left alone.
        if (!prefs.getString(AppPrefs.keyLanguageCode, "NOT_FOUND").equals("NOT_FOUND")) {
            String loc = prefs.getString(AppPrefs.keyLanguageCode, "NOT_FOUND");
            Locale locale = new Locale(loc);
            // These two codes are in resource-folder form, which the Locale constructor would take
            // whole as a language name. They are mapped to the fixed Chinese locale constants
            // instead.
            if (loc.equals("zh-rTW")) {
                locale = Locale.TRADITIONAL_CHINESE;
            } else if (loc.equals("zh-rCN")) {
                locale = Locale.SIMPLIFIED_CHINESE;
            }
            Locale.setDefault(locale);
            Configuration configuration = new Configuration();
            configuration.locale = locale;
            getBaseContext().getResources().updateConfiguration(configuration, getBaseContext().getResources().getDisplayMetrics());
        }
    }

    private void requestContactsPermission() {
        // Request code 1 links this request to case 1 in onRequestPermissionsResult.
        ActivityCompat.requestPermissions(MainLauncher.this, new String[]{"android.permission.READ_CONTACTS", "android.permission.WRITE_CONTACTS"}, 1);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            case 1:
                // Both contacts permissions granted: the first time only, guarded by
                // keyPeopleTilePermissions, the content of pageOneApps slot 2 is replaced with a
                // live people tile. keyUpdateFavouriteWidget is raised so other code refreshes its
                // widget.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED && grantResults[1] == PackageManager.PERMISSION_GRANTED) {
                    if (!prefs.getBoolean(AppPrefs.keyPeopleTilePermissions, false)) {
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
                            prefs.edit().putBoolean(AppPrefs.keyPeopleTilePermissions, true).apply();
                            // The people tile is sized from the grid padding, tile width and row
                            // height worked out in onCreate.
                            RelativeLayout peopleTile = PeopleTileBuilder.createPeopleTile(appContext, gridPadding, tileWidth, rowHeight, true);
                            pageOneApps.get(2).getSlot().removeAllViews();
                            pageOneApps.get(2).getSlot().addView(peopleTile);
                        }
                        prefs.edit().putBoolean(AppPrefs.keyUpdateFavouriteWidget, true).apply();
                    }
                }
                break;
            case 2:
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                }
                break;
            default:
                break;
        }
    }

    /**
     * Loads installed apps off the main thread. onPostExecute then runs on the main thread and
     * attaches the list adapter and the letter index listener there, because views may only be
     * touched on that thread.
     */
    private class AppsLoadTask extends AsyncTask<String, Void, String> {
        protected void onPreExecute() {
        }

        @Override
        protected String doInBackground(String... args) {
            installedApps = LauncherUtils.loadInstalledApps(appContext);
            return null;
        }

        protected void onProgressUpdate(Void... values) {
        }

        @Override
        protected void onPostExecute(String result) {
            appsAdapter = new AppListAdapter(installedApps, appContext);
            appList.setAdapter(appsAdapter);
            letterIndex.setOnTouchingLetterChangedListener(new LetterIndexView.OnLetterTouchListener() {
                @Override
                public void onTouchingLetterChanged(String letter) {
                    // Only the first character of the touched letter is used. A position of -1
                    // means no app starts with that letter, and the list then stays where it is.
                    int position = appsAdapter.getPositionForSection(letter.charAt(0));
                    if (position != -1) {
                        appList.setSelection(position);
                    }
                }
            });
        }
    }

    /**
     * Supplies the four pager pages. Page 1 is the one opened at start, with the widget page at 0
     * to its left.
     */
    public static class PagerFragmentAdapter extends android.support.v4.app.FragmentStatePagerAdapter {
        public PagerFragmentAdapter(FragmentManager fm) {
            super(fm);
        }

        // page count
        @Override
        public int getCount() {
            return 4;
        }

        // fragment for the given page
        @Override
        public Fragment getItem(int position) {
            Fragment fragment;
            // Positions 2 and 3 use TilePageTwoFragment and TilePageOneFragment, in that order.
            // Any position outside 0 to 2 falls through to TilePageOneFragment.
            switch (position) {
                case 0:
                    fragment = WidgetPageFragment.newInstance(position);
                    break;
                case 1:
                    fragment = TileFragment.newInstance(position);
                    break;
                case 2:
                    fragment = TilePageTwoFragment.newInstance(position);
                    break;
                case 3:
                default:
                    fragment = TilePageOneFragment.newInstance(position);
                    break;
            }
            return fragment;
        }

        // item position: POSITION_NONE
        @Override
        public int getItemPosition(Object object) {
            // Any value other than the POSITION_NONE returned here would leave the pager keeping fragments it
            // has already built. With POSITION_NONE every page is rebuilt when the adapter is notified, so
            // tiles read the static lists fresh.
            return POSITION_NONE;
        }

        // destroy item
        @Override
        public void destroyItem(View collection, int position, Object view) {
            // Casts the container to the pager and removes the page object as a view, without
            // calling the superclass.
            ViewPager pager = ((ViewPager) collection);
            pager.removeView((View) view);
        }
    }
}
