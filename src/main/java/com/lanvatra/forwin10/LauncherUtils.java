/*
 * Static helpers for a tile-based launcher: they build tile views from "|"-separated values whose
 * entries are either a package name or "activity##package", choose icons and labels, launch the
 * matching app or show a chooser dialog, and recolor tiles from theme lists. Most state lives in
 * static fields of MainLauncher, AppPrefs and WidgetPageFragment. AppPrefs.tileSource and
 * AppPrefs.pendingIndex select which page list and which tile an edit applies to, so callers set
 * them before calling updateTileView or applyColorToPendingTile. Color changes are written to
 * TileInfo objects, painted only onto tiles that have a slot view and sit near the shown pager
 * item, then saved through LauncherDatabase. The ad and rater helpers keep counters in
 * SharedPreferences.
 */
package com.lanvatra.forwin10;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

import java.text.Collator;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * Holds no instance state: every member is static, and the only field is LABEL_COMPARATOR.
 */
public class LauncherUtils {


    /**
     * The ad is shown only when adHolder.isLoaded() returns true. Showing it resets the counter in
     * maybeLoadInterstitialAd to 1. adHolder must already have been created by
     * maybeLoadInterstitialAd.
     */
    public static void showInterstitialAd() {

        if (MainLauncher.adHolder.isLoaded()) {
            MainLauncher.adHolder.show();
            // Trace of the counter after a show: the next three calls to maybeLoadInterstitialAd
            // raise it from 1 to 2, 2 to 3 and 3 to 4 without loading, and the fourth call sees 4
            // and loads again.
            MainLauncher.prefs.edit().putInt(AppPrefs.keyAdsCountValue, 1).apply();
        }
    }


    /**
     * Loads an interstitial only on every fourth call after a show. The stored counter defaults to
     * 4 when unset, so the first call ever loads, and each call that finds a value below 4 just
     * increments it. The ad is shown from the listener as soon as it loads, and showInterstitialAd
     * resets the counter. If a load never completes, nothing is shown and the counter stays at 4,
     * so the next call loads again.
     */
    public static void maybeLoadInterstitialAd(Context appContext) {

        int adsCount = MainLauncher.prefs.getInt(AppPrefs.keyAdsCountValue, 4);
        // Testing with >= rather than == means any stored value of 4 or more triggers a load
        // instead of counting on past the threshold.
        if (adsCount >= 4) {


            // building ad request
            AdRequest adRequest = new AdRequest.Builder().build();


            // initializing and loading the ad
            if (null == MainLauncher.adHolder) {
                // Created once, with the context of the first call that reaches this point, and
                // kept in a static field, so later calls reuse it and only issue a new loadAd.
                MainLauncher.adHolder = new InterstitialAd(appContext);
                MainLauncher.adHolder.setAdUnitId("ca-app-pub-0000000000000000/0000000000");
            }

            // setAdListener runs after loadAd and replaces any listener left by an earlier call;
            // the new one behaves the same way.
            MainLauncher.adHolder.loadAd(adRequest);

            // setting the ad listener
            MainLauncher.adHolder.setAdListener(new AdListener() {
                @Override
                public void onAdLoaded() {

                    // Showing from onAdLoaded puts the ad up the moment it arrives, and
                    // showInterstitialAd then also resets the counter to 1.
                    showInterstitialAd();

                }
            });


        } else {

            // Counting toward the threshold: a stored 2 becomes 3 here, and no request is made on
            // this call.
            adsCount++;
            MainLauncher.prefs.edit().putInt(AppPrefs.keyAdsCountValue, adsCount).apply();

        }

    }


    /**
     * @return <code>true</code> if there is an active network, <code>false</code> otherwise
     */
    public static boolean isNetworkAvailable(Context appContext) {
        ConnectivityManager cm = (ConnectivityManager) appContext.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = cm.getActiveNetworkInfo();
        // Only the presence of an active network is tested; its connected state is not looked at.
        return networkInfo != null;
    }



    /**
     * Queries every activity that answers MAIN with LAUNCHER, wraps each one in an AppInfo and
     * returns them sorted by title with LABEL_COMPARATOR. The loop walks ResolveInfo entries
     * rather than packages, so an app with several launcher activities yields one AppInfo per
     * activity. The method never returns null: on failure the list is empty or partial.
     */
    public static ArrayList<AppInfo> loadInstalledApps(Context appContext) {
        final PackageManager packageManager = appContext.getPackageManager();
        final ArrayList<AppInfo> applicationInfoList = new ArrayList<AppInfo>();

        try {
            // Retrieve all known applications.
            Intent appsIntent = new Intent(Intent.ACTION_MAIN, null);
            // MAIN together with CATEGORY_LAUNCHER is the pair home screens use to list launchable
            // activities, so services and activities without a launcher entry are not returned.
            appsIntent.addCategory(Intent.CATEGORY_LAUNCHER);

            // Flag 0 adds no filtering; each matching activity comes back as one ResolveInfo.
            List<ResolveInfo> activitiesList = packageManager.queryIntentActivities(appsIntent, 0);

            for (ResolveInfo resolveInfo : activitiesList) {
                try {
                    // A package removed between the query and this call throws
                    // NameNotFoundException, which the inner catch swallows, so that activity is
                    // simply left out.
                    ApplicationInfo applicationInfo = packageManager.getApplicationInfo(resolveInfo.activityInfo.packageName, PackageManager.GET_META_DATA);

                    final AppInfo appInfo = new AppInfo(appContext, applicationInfo, resolveInfo);
                    appInfo.updateSectionLetter();
                    appInfo.loadActivityName();

                    // An entry with an empty title gets a fixed string constant as its extra
                    // instead of the title; the sort below still compares getTitle, not the extra.
                    // A null title throws NullPointerException here, which the inner catch does
                    // not handle.
                    if (!appInfo.getTitle().isEmpty() && !appInfo.getTitle().equals("")) {
                        appInfo.setExtra(appInfo.getTitle());
                    } else {
                        appInfo.setExtra("zzzzzzzzzzzzzzzzzzzzyyyyxxxwwwvvvuuutttsss");
                    }

                    applicationInfoList.add(appInfo);
                } catch (PackageManager.NameNotFoundException e) {
                    // NOOP
                }
            }

            // Sorting runs once after the loop; an exception other than NameNotFoundException in
            // any iteration jumps straight to the outer catch, so the list comes back partial and
            // in PackageManager query order.
            Collections.sort(applicationInfoList, LABEL_COMPARATOR);
        } catch (Exception e) {
            // ignored, the apps found so far are returned
        }
        return applicationInfoList;
    }



    /**
     * Launches an app in one of two modes and returns true only if startActivity did not throw.
     * OPEN_FOR_PACKAGE asks PackageManager for the package's launch intent and uses activityName
     * only for the database record; OPEN_FOR_ACTIVITY builds an explicit component from
     * packageName and activityName. Any other launchMode, including null, returns false without
     * recording anything. Callers in this class pass null as activityName in package mode.
     */
    public static boolean launchTarget(Context appContext, PackageManager packageManager, String activityName, String packageName, String launchMode) {


        if ("OPEN_FOR_PACKAGE".equals(launchMode)) {

            // getLaunchIntentForPackage returns null when the package is not installed or has no
            // launcher activity; the method then falls through to return false without recording
            // the open or showing a toast.
            Intent appIntent = packageManager.getLaunchIntentForPackage(packageName);
            if (null != appIntent) {
                // Means we have found the main launcher activity

                try {
                    // record that we launched this app
                    LauncherDatabase db = new LauncherDatabase(appContext);
                    // The open is recorded before startActivity, so a launch that then fails with
                    // ActivityNotFoundException is still counted in the database.
                    db.open();
                    db.recordAppOpen(packageName, activityName);
                    db.close();

                    // launch app
                    appIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    // FLAG_ACTIVITY_NEW_TASK is set because startActivity requires it whenever the
                    // calling context is not an Activity.
                    appContext.startActivity(appIntent);

                    // true means only that startActivity returned without throwing; the started
                    // app can still fail after that.
                    return true;
                } catch (ActivityNotFoundException e) {
                    // display a toast
                    Toast.makeText(appContext, appContext.getResources().getString(R.string.appnotfound), Toast.LENGTH_LONG).show();
                }
            }

        } else if ("OPEN_FOR_ACTIVITY".equals(launchMode)) {

            // record that we opened this app
            LauncherDatabase db = new LauncherDatabase(appContext);
            // The open is recorded before it is known whether the component starts, so a failed
            // start leaves the record in place and the method returns false.
            db.open();
            db.recordAppOpen(packageName, activityName);
            db.close();

            // launching the app by using Intent setComponent() and using activityName

            Intent intent = new Intent();
            // ComponentName takes the package first and the class second. No NEW_TASK flag is set
            // on this path, unlike the package path.
            intent.setComponent(new ComponentName(packageName,
                    activityName));
            try {
                appContext.startActivity(intent);
                return true;
            } catch (Exception e) {
                // Every exception type is caught here, whereas the package path catches only
                // ActivityNotFoundException; no toast is shown on this path.
                e.printStackTrace();
            }
        }


        return false; // we could not launch the app
    }


    /**
     * Maps an opacity percentage to a two-digit uppercase hex alpha in bands of five. Example: 50
     * gives "80", anything from 0 to 5 gives "0D", and 96 to 100 give "FF". Values below 0 or
     * above 100 match no band and keep the initial "FF".
     */
    public static String percentToHexAlpha(int alphaPercent) {
        String hexAlpha = "FF";

        if (alphaPercent >= 0 && alphaPercent <= 5) {
            hexAlpha = "0D";
        } else if (alphaPercent >= 6 && alphaPercent <= 10) {
            hexAlpha = "1A";
        } else if (alphaPercent >= 11 && alphaPercent <= 15) {
            hexAlpha = "26";
        } else if (alphaPercent >= 16 && alphaPercent <= 20) {
            hexAlpha = "33";
        } else if (alphaPercent >= 21 && alphaPercent <= 25) {
            hexAlpha = "40";
        } else if (alphaPercent >= 25 && alphaPercent <= 30) {
            // 25 is already taken by the 21 to 25 band above, so this band in practice holds 26 to
            // 30.
            hexAlpha = "4D";
        } else if (alphaPercent >= 31 && alphaPercent <= 35) {
            hexAlpha = "59";
        } else if (alphaPercent >= 36 && alphaPercent <= 40) {
            hexAlpha = "66";
        } else if (alphaPercent >= 41 && alphaPercent <= 45) {
            hexAlpha = "73";
        } else if (alphaPercent >= 46 && alphaPercent <= 50) {
            hexAlpha = "80";
        } else if (alphaPercent >= 51 && alphaPercent <= 55) {
            hexAlpha = "8C";
        } else if (alphaPercent >= 56 && alphaPercent <= 60) {
            hexAlpha = "99";
        } else if (alphaPercent >= 61 && alphaPercent <= 65) {
            hexAlpha = "A6";
        } else if (alphaPercent >= 66 && alphaPercent <= 70) {
            hexAlpha = "B3";
        } else if (alphaPercent >= 71 && alphaPercent <= 75) {
            hexAlpha = "BF";
        } else if (alphaPercent >= 76 && alphaPercent <= 80) {
            hexAlpha = "CC";
        } else if (alphaPercent >= 81 && alphaPercent <= 85) {
            hexAlpha = "D9";
        } else if (alphaPercent >= 86 && alphaPercent <= 90) {
            hexAlpha = "E6";
        } else if (alphaPercent >= 91 && alphaPercent <= 95) {
            hexAlpha = "F2";
        } else if (alphaPercent >= 96 && alphaPercent <= 100) {
            // This band gives the same "FF" as the initial value, so full opacity and out-of-range
            // input cannot be told apart from the result.
            hexAlpha = "FF";
        }


        return hexAlpha;
    }



    /**
     * Takes a two-digit hex alpha and returns its percentage: "80" gives 50 and "0D" gives 5.
     * Matching is exact and case-sensitive, so "e6", "00" and any value outside the table all give
     * 0. A null argument throws NullPointerException. A round trip through percentToHexAlpha
     * rounds up to a multiple of 5, and 0 comes back as 5.
     */
    public static int hexAlphaToPercent(String hexAlpha) {
        int alphaPercent = 0;

        if (hexAlpha.equals("FF")) {
            alphaPercent = 100;
        } else if (hexAlpha.equals("F2")) {
            alphaPercent = 95;
        } else if (hexAlpha.equals("E6")) {
            alphaPercent = 90;
        } else if (hexAlpha.equals("D9")) {
            alphaPercent = 85;
        } else if (hexAlpha.equals("CC")) {
            alphaPercent = 80;
        } else if (hexAlpha.equals("BF")) {
            alphaPercent = 75;
        } else if (hexAlpha.equals("B3")) {
            alphaPercent = 70;
        } else if (hexAlpha.equals("A6")) {
            alphaPercent = 65;
        } else if (hexAlpha.equals("99")) {
            alphaPercent = 60;
        } else if (hexAlpha.equals("8C")) {
            alphaPercent = 55;
        } else if (hexAlpha.equals("80")) {
            alphaPercent = 50;
        } else if (hexAlpha.equals("73")) {
            alphaPercent = 45;
        } else if (hexAlpha.equals("66")) {
            alphaPercent = 40;
        } else if (hexAlpha.equals("59")) {
            alphaPercent = 35;
        } else if (hexAlpha.equals("4D")) {
            alphaPercent = 30;
        } else if (hexAlpha.equals("40")) {
            alphaPercent = 25;
        } else if (hexAlpha.equals("33")) {
            alphaPercent = 20;
        } else if (hexAlpha.equals("26")) {
            alphaPercent = 15;
        } else if (hexAlpha.equals("1A")) {
            alphaPercent = 10;
        } else if (hexAlpha.equals("0D")) {
            alphaPercent = 5;
        } else if (hexAlpha.equals("00")) {
            alphaPercent = 0;
        }


        return alphaPercent;
    }




    /**
     * Builds one tile: a RelativeLayout of tileWidth by tileHeight with a colored background, a
     * square icon centred in it and, unless skipTileLabel is set, a one-line label along the
     * bottom, tagged with name, package and color. The icon is child 0 and the label, when added,
     * child 1; updateTileView reads the children by those indices. tileColor must be a string
     * Color.parseColor accepts, such as "#FF0050EF", or IllegalArgumentException is thrown before
     * any child is added.
     */
    public static RelativeLayout createTileLayout(final Context appContext, final int tileHeight, final int tileWidth, final int tileMargin, String tileColor, String appName, String appPackageName, final int tilePadding) {
        // define tile layout to place tile colors and icon
        RelativeLayout tile = new RelativeLayout(appContext);
        // RelativeLayout.LayoutParams takes width first, then height; the icon below uses
        // tileHeight for both sides, so it stays square whatever tileWidth is.
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(tileWidth, tileHeight);
        tile.setLayoutParams(lp);
        GradientDrawable tileGrad = new GradientDrawable();
        // The transparent stroke is drawn inside the tile bounds, so it shows as a gap around the
        // color: tileMargin 8 gives a 4-pixel transparent border on every side of the tile.
        tileGrad.setStroke(tileMargin / 2, Color.TRANSPARENT);
        tileGrad.setColor(Color.parseColor(tileColor));

        tile.setBackgroundDrawable(tileGrad);

        // Gravity on the tile centres children that have no layout rule of their own; the icon
        // also carries CENTER_IN_PARENT and the label ALIGN_PARENT_BOTTOM.
        tile.setGravity(Gravity.CENTER);



        // use the first installed package of a "|" separated list, else the whole value
        String mainAppPackage = appPackageName;

        // split takes a regex, so the pipe is escaped; a value without a pipe gives one element
        // and skips the loop. Example: "p1|p2" with only p2 installed gives mainAppPackage "p2";
        // with neither installed the whole "p1|p2" string stays and flows into the icon, label and
        // tags.
        String[] packageNameArray = appPackageName.split("\\|");

        if (packageNameArray.length > 1) {

            for (int m = 0; m < packageNameArray.length; m++) {

                if (isPackageInstalled(packageNameArray[m], appContext)) {
                    mainAppPackage = packageNameArray[m];
                    break;
                }

            }
        }


        // creates the icon then appends it to the parent layout
        tile.addView(createTileIcon(appContext, tileHeight, tileHeight, appName, tileMargin, tilePadding, mainAppPackage));


        // the label overlay is skipped once when the flag is set
        if (AppPrefs.skipTileLabel) {
            // The flag is cleared as soon as it is used, so it suppresses the label of exactly one
            // tile, and the next call adds a label again. A tile built this way has no child 1.
            AppPrefs.skipTileLabel = false;
        } else {
            tile.addView(createTileLabel(appContext, tileMargin, appName, mainAppPackage));
        }



        // set app name, package name and tile hex color as view tags
        setTileTags(appName, mainAppPackage, tile, tileColor);




        return tile;
    }


    /* CREATE TILE APP-NAME LABEL */
    public static TextView createTileLabel(Context appContext, int tileMargin, String appName, String mainAppPackage) {

        // The label spans the tile width and sits on its bottom edge; its text comes from
        // resolveLabel, which falls back to appName when no listed package is installed.
        TextView textView = new TextView(appContext);
        RelativeLayout.LayoutParams textViewLayoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        // For a verb rule such as ALIGN_PARENT_BOTTOM, any non-zero subject value switches the
        // rule on.
        textViewLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, 1);
        textView.setLayoutParams(textViewLayoutParams);

        // looks up the application label; the result is not used
        try {
            // Values such as "activity##package" or "p1|p2" are not package names, so for them
            // this lookup always lands in the catch and only prints a stack trace.
            String appNameFromPackage = appContext.getPackageManager()
                    .getApplicationLabel(
                            appContext.getPackageManager()
                                    .getApplicationInfo(mainAppPackage, 0)).toString();
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        // This call makes the label follow the installed package: for a "|" list, the first
        // installed "##" entry supplies an activity label that replaces appName.
        textView.setText(resolveLabel(appContext, mainAppPackage, appName));


        // Horizontal padding of tileMargin keeps the text off the edges, and the half-margin
        // bottom padding lifts it above the transparent stroke, which createTileLayout also draws
        // half a margin wide.
        textView.setPadding(tileMargin, 0, tileMargin, tileMargin / 2);
        // Together with setMaxLines(1), END shortens a long name to one line that ends in an
        // ellipsis.
        textView.setEllipsize(TextUtils.TruncateAt.END);
        textView.setMaxLines(1);
        // The text color is set to white here regardless of tileColor.
        textView.setTextColor(Color.WHITE);
        textView.setGravity(Gravity.CENTER);

        return textView;
    }





    /* CREATE TILE MAIN APP ICON */
    public static ImageView createTileIcon(Context appContext, int iconHeight, int iconWidth, String appName, int tileMargin, int tilePadding, String mainAppPackage) {

        // iconHeight is passed as the LayoutParams width and iconWidth as the height;
        // createTileLayout passes tileHeight for both, so there the result is the same square
        // either way.
        ImageView tileIcon = new ImageView(appContext);
        RelativeLayout.LayoutParams imageViewLayoutParams = new RelativeLayout.LayoutParams(iconHeight, iconWidth);
        imageViewLayoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        tileIcon.setLayoutParams(imageViewLayoutParams);
        // Equal padding on all sides shrinks the drawn image inside its square: a 120-pixel icon
        // view with padding 30 leaves 60 pixels for the picture.
        tileIcon.setPadding(tilePadding, tilePadding, tilePadding, tilePadding);

        setTileIcon(appContext, tileIcon, mainAppPackage);


        return tileIcon;
    }



    /* SET TILE RELATED TAGS (APP-NAME, PACKAGE AND HEX-COLOR) METHOD */
    public static void setTileTags(String appName, String appPackage, RelativeLayout tileInterface, String hexEquiv) {

        // A null argument leaves the existing tag untouched, which lets applyTileColor pass null
        // name and package and update only the color tag.
        if (null != appName) {
            // setTag with a key requires an id from the app's resources, which is why R.string ids
            // serve as keys.
            tileInterface.setTag(R.string.APP_NAME, appName);
        }

        if (null != appPackage) {
            // Called from createTileLayout this is mainAppPackage after the install check, so for
            // a "|" list it is the chosen entry, unless none was installed and the full list
            // stays.
            tileInterface.setTag(R.string.PACKAGE_NAME, appPackage);
        }


        if (null != hexEquiv) {
            tileInterface.setTag(R.string.TILE_COLOR, hexEquiv);
        }
    }



    /* ADD ICON & SET INTERFACE APP-NAME TEXTVIEW METHOD */
    public static void updateTileView(Context appContext, List<TileInfo> pageApps, String appName, String packageName) {
        // pendingIndex must already point at a tile of pageApps, since get() is called with it
        // directly. Child 0 of the slot is cast to ImageView and child 1 to TextView, matching the
        // order createTileLayout adds them.
        RelativeLayout tileInterface = pageApps.get(AppPrefs.pendingIndex).getSlot();


        /*
        * PEOPLE APP SETTING
        * */
        int currentapiVersion = android.os.Build.VERSION.SDK_INT;
        // checkCallingOrSelfPermission returns PERMISSION_GRANTED or PERMISSION_DENIED; both
        // contact permissions must be granted for the flag below to be false.
        int readContactsPermission = appContext.checkCallingOrSelfPermission("android.permission.READ_CONTACTS");
        int writeContactsPermission = appContext.checkCallingOrSelfPermission("android.permission.WRITE_CONTACTS");
        // The flag is false only for the "frompeople" source on API 11 or later with both contact
        // permissions granted; for every other source it is true. Example: "frompageone" gives
        // true, so the first branch below runs; "frompeople" with both permissions gives false,
        // neither branch runs, and only the tags at the end change.
        boolean mustRequestContactsPermission = (AppPrefs.tileSource.equals("frompeople") && currentapiVersion > 10 && readContactsPermission == PackageManager.PERMISSION_GRANTED && writeContactsPermission == PackageManager.PERMISSION_GRANTED) ? false : true;


        // retrieve app icon (and label) for the updated tile
        if (AppPrefs.tileSource.equals("mainlauncher") || AppPrefs.tileSource.equals("fromfolderapp") || (mustRequestContactsPermission && !AppPrefs.tileSource.equals("fromfooter"))) {
            // Reached for "mainlauncher", "fromfolderapp" and, because the flag above is true for
            // them, every other source except "fromfooter" and a fully permitted "frompeople".
            setTileIcon(appContext, (ImageView) tileInterface.getChildAt(0), packageName);

            // The label text is left as it is for "mainlauncher" tiles and while skipTileLabel is
            // set; the flag is only read here, not cleared, unlike in createTileLayout.
            if (!AppPrefs.tileSource.equals("mainlauncher") && !AppPrefs.skipTileLabel) {
                TextView labelTextView = (TextView) tileInterface.getChildAt(1);

                // resolveLabel falls back to the appName argument, so the text shown is appName
                // whenever packageName has no installed entry.
                labelTextView.setText(resolveLabel(appContext, packageName, appName));
            }


        } else if (AppPrefs.tileSource.equals("fromfooter")) {
            // footer application changes


            setTileIcon(appContext, (ImageView) tileInterface.getChildAt(0), packageName);


        }

        // Name and package tags are written for every source, including the case where neither
        // branch touched the views; the color tag keeps its old value.
        tileInterface.setTag(R.string.APP_NAME, appName);
        tileInterface.setTag(R.string.PACKAGE_NAME, packageName);
    }



    /**
     * Returns a display label for a "|"-separated value, falling back to the appName argument.
     * "activity##package" entries are tried in order, and the first whose package is installed
     * supplies its activity label, or its application label when the activity does not resolve. At
     * the first entry without "##" the loop stops, and the whole packageContext string, not that
     * entry, is tested and used for the application label. Example: "A##p1|B##p2" with only p2
     * installed gives the label of activity B.
     */
    public static String resolveLabel(Context appContext, String packageContext, String appName) {

        String[] packageNameArray = packageContext.split("\\|");
        for (int i = 0; i < packageNameArray.length; i++) {

            if (packageNameArray[i] != null && packageNameArray[i].contains("##")) {
                // Activity case

                String[] activityArray = packageNameArray[i].split("##");
                // An entry that ends in "##" splits into a single element, because split drops
                // trailing empty strings, and index 1 then throws ArrayIndexOutOfBoundsException.
                if (isPackageInstalled(activityArray[1], appContext)) {
                    appName = getActivityLabel(appContext, activityArray[1], activityArray[0]);

                    if (appName == null) {
                        // A null from getActivityLabel means the component did not resolve;
                        // getAppLabel then returns the application label, or an empty string, and
                        // either replaces appName.
                        appName = getAppLabel(activityArray[1]);
                    }

                    break;
                }

            } else {
                // Else try label for package only
                if (isPackageInstalled(packageContext, appContext)) {
                    // packageContext can only be an installed package when it holds no "|"; with a
                    // pipe the check fails and appName is returned unchanged.
                    appName = getAppLabel(packageContext);
                }

                break;
            }
        }


        return appName;
    }



    /**
     * Reads through the static MainLauncher.appContext rather than a passed context, so
     * MainLauncher must have set that field before any label lookup. Returns an empty string, not
     * null, when the package is unknown.
     */
    private static String getAppLabel(String packageName) {
        String label = "";
        ApplicationInfo info = null;
        try {
            // Flags 0 loads no optional data; only the application label is needed from the
            // result.
            info = MainLauncher.appContext.getPackageManager().getApplicationInfo(
                    packageName,
                    0
            );


        } catch (final PackageManager.NameNotFoundException e) {
            // Label will be blank
        }

        if (info != null) {
            label = (String) MainLauncher.appContext.getPackageManager().getApplicationLabel(info);
        }

        return label;

    }



    /**
     * Resolves the explicit component packageName/className and returns its loaded label, or null
     * when nothing resolves. ResolveInfo.loadLabel falls back from the activity's own label to the
     * application label, so a resolvable activity without a label of its own still gets a name.
     */
    public static String getActivityLabel(Context appContext, String packageName, String className) {
        String label = null;
        Intent intent = new Intent();
        intent.setComponent(new ComponentName(packageName, className));

        // With an explicit component, resolveActivity matches only that class in that package.
        ResolveInfo resolveInfo = appContext.getPackageManager().resolveActivity(intent, 0);
        if (resolveInfo != null) {
            CharSequence activityLabel = resolveInfo.loadLabel(appContext.getPackageManager());
            if(activityLabel != null) {
                label = String.valueOf(activityLabel);
            }
        }

        return label;

    }



    /**
     * Chooses the icon for a tile value. The first "|" entry that has a mapping in
     * MainLauncher.appCategories wins, and that category is handed to setIconFromPackage, so a
     * bundled drawable named after the category is used, or PackageManager if the category is
     * itself a package name. Without any mapping only the first entry counts: "activity##package"
     * goes to setIconFromActivity, anything else to setIconFromPackage.
     */
    public static void setTileIcon(Context appContext, ImageView imageView, String packageName) {

        // packageName is a full tile value that may hold "|" entries and "##" parts, not
        // necessarily a bare package.
        final String[] packageNameArray = packageName.split("\\|");


        String category = "";
        for (int m = 0; m < packageNameArray.length; m++) {

            // The whole entry is the map key, so an "activity##package" entry matches only if that
            // exact combined string is mapped.
            if (MainLauncher.appCategories.get(packageNameArray[m]) != null) {
                category = MainLauncher.appCategories.get(packageNameArray[m]);

                setIconFromPackage(appContext, imageView, category);
                break;
            }

        }


        // A category mapped to an empty string also lands here after an icon was already set
        // above, and the first entry then replaces that icon.
        if (category.isEmpty()) {


            if (packageNameArray[0].contains("##")) {
                setIconFromActivity(appContext, imageView, packageNameArray[0]);
            } else {
                setIconFromPackage(appContext, imageView, packageNameArray[0]);
            }



        }
    }


    /* SET APP ICON (DRAWABLE DIRECTORY VS PACKAGE MANAGER ICONS) METHOD */
    private static void setIconFromActivity(Context appContext, ImageView actualIcon, String packageName) {

        // Receives a single "activity##package" entry: index 0 is the class and index 1 the
        // package, the same layout tryOpenActivity and resolveLabel expect.
        final String[] activityArray = packageName.split("##");

        final String activity = activityArray[0];
        final String packageIcon = activityArray[1];
        // A category mapping for the package takes precedence as the drawable name, so several
        // packages can share one bundled icon.
        String drawableApp = MainLauncher.appCategories.get(packageIcon) != null ?
                MainLauncher.appCategories.get(packageIcon) : packageIcon;

        // Resource names allow only lowercase letters, digits and underscores, so the key is
        // lowercased and dots become underscores: package "com.android.settings" looks for
        // "@drawable/com_android_settings".
        final String appIcon = "@drawable/" + drawableApp.toLowerCase().replace(".", "_");
        // getIdentifier accepts the full "@drawable/name" form with a null type, and returns 0
        // when no such resource is bundled in this app.
        int appIconId = appContext.getResources().getIdentifier(appIcon, null, appContext.getPackageName());

        // Without a bundled drawable the icon comes from the resolved activity; an unresolvable
        // component and a null icon both fall back to R.drawable.arrow_back.
        if (appIconId == 0) {
            Intent intent = new Intent();
            intent.setComponent(new ComponentName(packageIcon, activity));

            ResolveInfo resolveInfo = appContext.getPackageManager().resolveActivity(intent, 0);
            if (resolveInfo != null) {

                Drawable icon = resolveInfo.loadIcon(appContext.getPackageManager());
                if (icon != null) {
                    actualIcon.setImageDrawable(icon);
                } else {
                    actualIcon.setImageResource(R.drawable.arrow_back);
                }


            } else {
                actualIcon.setImageResource(R.drawable.arrow_back);
            }

        } else {

            actualIcon.setImageResource(appIconId);
        }
    }






    /**
     * Uses the same bundled-drawable lookup as setIconFromActivity, keyed by the package. Without
     * a bundled drawable, the PackageManager is asked for the package as given. An unknown
     * package shows arrow_back.
     */
    private static void setIconFromPackage(Context appContext, ImageView actualIcon, String packageName) {
        // Example: "com.android.settings" looks for "@drawable/com_android_settings". setTileIcon
        // also passes category names here, which only find an icon as a bundled drawable or as a
        // package of the same name.
        final String appIcon = "@drawable/" + packageName.toLowerCase().replace(".", "_");
        int appIconId = appContext.getResources().getIdentifier(appIcon, null, appContext.getPackageName());
        if (appIconId == 0) {
            try {
                actualIcon.setImageDrawable(appContext.getPackageManager().getApplicationIcon(packageName));
            } catch (PackageManager.NameNotFoundException e) {
                // could not find application icon, use the fallback icon
                actualIcon.setImageResource(R.drawable.arrow_back);
                e.printStackTrace();
            }
        } else {
            // use the bundled drawable for this package
            actualIcon.setImageResource(appIconId);
        }
    }






    /**
     * Applies a color to the tile selected by AppPrefs.pendingIndex in the list named by
     * AppPrefs.tileSource and saves that list under a table name. "fromfolder", "frompeople" and
     * "fromphototile" all edit pageOneApps and save to "frompageone", so pendingIndex must then
     * index page one. An unrecognised source changes nothing, but the tile options dialog is still
     * dismissed.
     */
    public static void applyColorToPendingTile(String selectedTileColor, Context appContext) {
        if (AppPrefs.tileSource.equals("mainlauncher")) {
            applyTileColor(MainLauncher.mainApps, selectedTileColor, appContext, "mainlauncher");
        } else if (AppPrefs.tileSource.equals("frompageone")) {
            applyTileColor(MainLauncher.pageOneApps, selectedTileColor, appContext, "frompageone");
        } else if (AppPrefs.tileSource.equals("frompagetwo")) {
            applyTileColor(MainLauncher.pageTwoApps, selectedTileColor, appContext, "frompagetwo");
        } else if (AppPrefs.tileSource.equals("frompagethree")) {
            applyTileColor(MainLauncher.pageThreeApps, selectedTileColor, appContext, "frompagethree");
        } else if (AppPrefs.tileSource.equals("fromfolder")) {
            // This source has no list of its own here, so the edit goes to page one and its table.
            applyTileColor(MainLauncher.pageOneApps, selectedTileColor, appContext, "frompageone");
        } else if (AppPrefs.tileSource.equals("frompeople")) {
            applyTileColor(MainLauncher.pageOneApps, selectedTileColor, appContext, "frompageone");
        } else if (AppPrefs.tileSource.equals("fromfolderapp")) {
            applyTileColor(MainLauncher.folderApps, selectedTileColor, appContext, "fromfolderapp");
        } else if (AppPrefs.tileSource.equals("fromphototile")) {
            applyTileColor(MainLauncher.pageOneApps, selectedTileColor, appContext, "frompageone");
        }


        if (null != MainLauncher.tileOptionsDialog) {
            MainLauncher.tileOptionsDialog.dismiss();
        }
    }


    /**
     * A pendingIndex of -1 means no tile is pending, so nothing is painted or saved. The color
     * string is stored in the TileInfo through setColor, which is where recolorTiles,
     * retintTiles and applyTileColors read it from. The whole list is then saved under table.
     */
    private static void applyTileColor(List<TileInfo> pageTiles, String selectedTileColor, Context appContext,
                                       String table) {
        // setColor runs before parseColor, so an unparsable color string is already stored in the
        // TileInfo when the exception leaves, and nothing is repainted or saved.
        if (AppPrefs.pendingIndex != -1) {
            pageTiles.get(AppPrefs.pendingIndex).setColor(selectedTileColor);
            RelativeLayout tile = pageTiles.get(AppPrefs.pendingIndex).getSlot();
            // updating tile color
            GradientDrawable tileGrad = new GradientDrawable();
            // The stroke width is half of MainLauncher.gridPadding, which matches the border from
            // createTileLayout only when the tiles were built with gridPadding as their
            // tileMargin.
            tileGrad.setStroke(MainLauncher.gridPadding / 2, Color.TRANSPARENT);
            tileGrad.setColor(Color.parseColor(selectedTileColor));
            tile.setBackgroundDrawable(tileGrad);

            setTileTags(null, null, tile, selectedTileColor);
            pageTiles.get(AppPrefs.pendingIndex).setColor(selectedTileColor);

            // A fresh LauncherDatabase is opened and closed around the save, so no connection is
            // held between color changes.
            LauncherDatabase launcherDB = new LauncherDatabase(appContext);
            launcherDB.open();
            launcherDB.savePageTiles(pageTiles, table);
            launcherDB.close();
        }
    }





    /**
     * The PackageInfo is discarded; only whether NameNotFoundException is thrown matters. Package
     * names cannot contain "|" or "#", so combined tile values always return false here.
     */
    public static boolean isPackageInstalled(String packagename, Context context) {
        PackageManager pm = context.getPackageManager();
        try {
            pm.getPackageInfo(packagename, PackageManager.GET_META_DATA);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }



    /**
     * Opens a tile value, trying in order an explicit activity, the launch intent of a package,
     * and finally the AppNotFoundDialog. One entry with "##" tries that activity and then its
     * package; one plain entry goes to openPackageOrDialog. With several entries every one is
     * tried as an activity first and only then by package, so a later entry's activity beats an
     * earlier entry's package. A value of only pipes splits into an empty array and nothing
     * happens.
     */
    public static void openAppOrChooser(Context appContext, String packageName) {

        String[] activities = packageName.split("\\|");
        if (activities.length == 1) {

            // Short-circuit order matters: tryOpenApp runs only after the explicit activity
            // failed, so a resolvable activity is not replaced by the package's default launcher
            // activity.
            if (activities[0].contains("##")) {
                // Activity case

                // Try open activity, then the app
                if (!tryOpenActivity(appContext, activities[0]) && !tryOpenApp(appContext, activities[0], true)) {

                    // Showing App Chooser Dialog
                    showAppChooserDialog( appContext, packageName);

                }

            } else {
                // Package case

                openPackageOrDialog(appContext, activities[0]);
            }

        } else if (activities.length > 1) {
            // Result contains multiple activities case

            boolean activityFound = false;
            // Plain entries in a mixed list split into one element and fail tryOpenActivity, so
            // only "##" entries can succeed in this loop.
            for (int i = 0; i < activities.length; i++) {
                if (tryOpenActivity(appContext, activities[i])) {
                    activityFound = true;
                    break;
                }
            }

            // tryOpenApp receives the full value with false, so it walks the entries again
            // launching packages; the chooser then gets the full multi-entry value.
            if (!activityFound && !tryOpenApp(appContext, packageName, false)) {

                // Showing App Chooser Dialog
                showAppChooserDialog( appContext, packageName);

            }

        }
    }


    /**
     * With isActivityCall false, the value is split on "|" and each piece is retried with true.
     * With true, the value must split into exactly "activity" and "package" with the package
     * installed; the package's launch intent is used, the activity part is ignored and null is
     * recorded as the activity name. Plain package entries return false in both modes because they
     * do not split into two parts.
     */
    public static boolean tryOpenApp(Context appContext, String packageName, boolean isActivityCall) {
        if (!isActivityCall) {
            // Try open apps
            String[] mainActivities = packageName.split("\\|");
            for (int i = 0; i < mainActivities.length; i++) {
                if (tryOpenApp(appContext, mainActivities[i], true)) {
                    return true;
                }
            }

        } else {
            String[] mainActivityAndPackage = packageName.split("##");
            if (mainActivityAndPackage.length == 2 && isPackageInstalled(mainActivityAndPackage[1],appContext)) {

                // Package launch ignores the activity part, so "A##p" opens p's default launcher
                // activity, which need not be A.
                return launchTarget(appContext, appContext.getPackageManager(), null, mainActivityAndPackage[1], "OPEN_FOR_PACKAGE");
            }

        }

        return false;
    }




    /**
     * Shows the AppNotFoundDialog centred and without dimming, handing it the screen size and the
     * value that failed to open. The window's layout params are changed before show(), so the
     * dialog appears with them.
     */
    private static void showAppChooserDialog(Context appContext, String packageName) {
        // Showing App Chooser Dialog
        final AppNotFoundDialog appChooserDialog = new AppNotFoundDialog(appContext, MainLauncher.screenWidth,
                MainLauncher.screenHeight, packageName);

        Window dialogWindow = appChooserDialog.getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.gravity = Gravity.CENTER;
        // Clearing one bit with &= ~ keeps every other window flag the dialog already had.
        lp.flags &= ~WindowManager.LayoutParams.FLAG_DIM_BEHIND;
        dialogWindow.setAttributes(lp);
        appChooserDialog.show();
    }





    /**
     * Accepts only an "activity##package" string that splits into exactly two parts and whose
     * component resolves; a launch that fails after resolution still returns false through
     * launchTarget.
     */
    private static boolean tryOpenActivity(Context appContext, String packageName) {
        String[] activityAndPackage = packageName.split("##");
        if (activityAndPackage.length == 2 && isActivityResolvable(appContext, activityAndPackage[0], activityAndPackage[1])) {
            return launchTarget(appContext, appContext.getPackageManager(), activityAndPackage[0], activityAndPackage[1], "OPEN_FOR_ACTIVITY");
        }



        return false;
    }




    /**
     * Arguments come activity first, package second, the reverse of ComponentName; a null from
     * resolveActivity means no installed component matches.
     */
    public static boolean isActivityResolvable(Context appContext, String activityName, String packageName) {
        Intent intent = new Intent();
        intent.setComponent(new ComponentName(packageName, activityName));

        return appContext.getPackageManager().resolveActivity(intent, 0) != null;
    }



    /**
     * Picks the first installed package of a "|" list and launches it; a single entry, or a list
     * with none installed, is used unchanged. When the launch fails, the chooser dialog gets the
     * chosen package, or the whole list if none was installed.
     */
    private static void openPackageOrDialog(Context appContext, String packageName) {
        String[] apps = packageName.split("\\|");

        if (apps.length > 1) {
            for (int i = 0; i < apps.length; i++) {
                if (LauncherUtils.isPackageInstalled(apps[i], appContext)) {
                    packageName = apps[i];
                    break;
                }
            }
        }

        // launchTarget returns false when PackageManager has no launch intent for the name, which
        // includes a value that still holds several "|" entries, and the dialog is shown then.
        if (!launchTarget(appContext, appContext.getPackageManager(), null, packageName, "OPEN_FOR_PACKAGE")) {
            showAppChooserDialog( appContext, packageName);
        }
    }




    /* UPDATE ALL PAGE TILES WITH APPLIED NEW COLOR METHOD */
    public static void updateAllTiles(Context appContext, String selectedColor) {

        // Stored colors of all three pages are retinted first, so pages outside the repaint window
        // below still carry the new color in their TileInfo and in the database.
        retintTiles(MainLauncher.pageOneApps, selectedColor);
        retintTiles(MainLauncher.pageTwoApps, selectedColor);
        retintTiles(MainLauncher.pageThreeApps, selectedColor);


        // Only the shown pager page and its direct neighbours are repainted here; the other page
        // changes only through its stored values. Pager item 0 is the widget page and items 1 to 3
        // are pages one to three: items 0 and 1 repaint pages one and two, 2 repaints all three,
        // and 3 repaints two and three.
        if (MainLauncher.pager.getCurrentItem() <= 1) {
            // recolorTiles reads the color retintTiles just wrote and applies selectedColor again,
            // which yields the same value: a stored "#FF0050EF" with "#80" becomes "#800050EF" in
            // the retint, and the repaint turns "#800050EF" into "#800050EF" again.
            recolorTiles(MainLauncher.pageOneApps, selectedColor);
            recolorTiles(MainLauncher.pageTwoApps, selectedColor);
        } else if (MainLauncher.pager.getCurrentItem() == 2) {
            recolorTiles(MainLauncher.pageOneApps, selectedColor);
            recolorTiles(MainLauncher.pageTwoApps, selectedColor);
            recolorTiles(MainLauncher.pageThreeApps, selectedColor);
        } else if (MainLauncher.pager.getCurrentItem() == 3) {
            recolorTiles(MainLauncher.pageTwoApps, selectedColor);
            recolorTiles(MainLauncher.pageThreeApps, selectedColor);
        }


        // All three lists are saved under their page table names after painting, whichever pager
        // item is shown.
        LauncherDatabase launcherDB = new LauncherDatabase(appContext);
        launcherDB.open();
        launcherDB.savePageTiles(MainLauncher.pageOneApps, "frompageone");

        launcherDB.open();
        launcherDB.savePageTiles(MainLauncher.pageTwoApps, "frompagetwo");

        launcherDB.open();
        launcherDB.savePageTiles(MainLauncher.pageThreeApps, "frompagethree");

        launcherDB.close();
    }



    /**
     * Repaints each tile from its stored color with the leading alpha replaced by selectedColor,
     * without changing the stored color. selectedColor must be "#" plus two hex digits for the
     * result to parse: a nine-character "#FF0050EF" drops "#FF" and a seven-character "#0050EF"
     * drops "#", both giving "#800050EF" for "#80". Tiles whose slot view is null are skipped.
     */
    public static void recolorTiles(List<TileInfo> fromWhat, String selectedColor) {

        for (int i = 0; i < fromWhat.size(); i++) {
            String originalColor = fromWhat.get(i).getColor();

            if (originalColor.length() == 9) {


                GradientDrawable tileGrad = new GradientDrawable();
                tileGrad.setStroke(MainLauncher.gridPadding / 2, Color.TRANSPARENT);
                tileGrad.setColor(Color.parseColor(selectedColor + originalColor.substring(3)));


                if (fromWhat != null && (fromWhat.get(i).getSlot()) != null) {


                    fromWhat.get(i).getSlot().setBackgroundDrawable(tileGrad);



                }


            } else {


                GradientDrawable tileGrad = new GradientDrawable();
                tileGrad.setStroke(MainLauncher.gridPadding / 2, Color.TRANSPARENT);
                // Every length other than nine lands here, so a "#RRGGBB" color gains the alpha
                // prefix.
                tileGrad.setColor(Color.parseColor(selectedColor + originalColor.substring(1)));


                if (fromWhat != null && (fromWhat.get(i).getSlot()) != null) {


                    fromWhat.get(i).getSlot().setBackgroundDrawable(tileGrad);

                }


            }

        }
    }






    /**
     * Performs the same alpha swap as recolorTiles, but on the stored TileInfo colors only;
     * nothing is repainted or saved, so the caller paints and persists afterwards, as
     * updateAllTiles does. A second call with the same three-character selectedColor leaves the
     * colors as the first call set them.
     */
    public static void retintTiles(List<TileInfo> fromWhat, String selectedColor) {

        for (int i = 0; i < fromWhat.size(); i++) {
            String originalColor = fromWhat.get(i).getColor();

            if (originalColor.length() == 9) {

                fromWhat.get(i).setColor(selectedColor + originalColor.substring(3));
            } else {
                fromWhat.get(i).setColor(selectedColor + originalColor.substring(1));
            }

        }
    }



    /* APPLY DEFAULT BORDER COLOR METHOD */
    public static void applyDefaultBorderColor() {

        // dark page indicator on a plain white background
        if (MainLauncher.prefs.getString("BACKGROUND", "#FFFFFFFF").startsWith("#")) {
            // Only an exact "#FFFFFFFF" background turns the indicator black; any other value
            // leaves the indicator's current colors in place, so a previous black is not switched
            // back here.
            if (MainLauncher.prefs.getString("BACKGROUND", "#FFFFFFFF").equals("#FFFFFFFF")) {
                MainLauncher.pageIndicator.setStrokeColor(Color.BLACK);
                MainLauncher.pageIndicator.setFillColor(Color.BLACK);
            }
        }


    }


    /**
     * Operation codes: 0 stores runningIndex. 1 and 4 set the target to 10 and reset
     * the running index to 0. 2 sets the target to 15 and resets the running index. 3 marks the
     * rating as done. Other values write nothing. runningIndex is used only by 0, and each write is its
     * own apply().
     */
    public static void updateRaterState(int runningIndex, int operation, SharedPreferences sharedPreferences) {
        if (operation == 0) {
            sharedPreferences
                    .edit()
                    .putInt(AppPrefs.keyRaterRunningIndex,runningIndex)
                    .apply();

        } else if (operation == 1) {
            sharedPreferences
                    .edit()
                    .putInt(AppPrefs.keyRaterTargetIndex,10)
                    .apply();
            sharedPreferences
                    .edit()
                    .putInt(AppPrefs.keyRaterRunningIndex,0)
                    .apply();

        } else if (operation == 2) {
            sharedPreferences
                    .edit()
                    .putInt(AppPrefs.keyRaterTargetIndex, 15)
                    .apply();
            sharedPreferences
                    .edit()
                    .putInt(AppPrefs.keyRaterRunningIndex,0)
                    .apply();

        } else if (operation == 3) {
            sharedPreferences
                    .edit()
                    .putBoolean(AppPrefs.keyRatingDone,true)
                    .apply();
        } else if (operation == 4) {
            sharedPreferences
                    .edit()
                    .putInt(AppPrefs.keyRaterTargetIndex, 10)
                    .apply();

            sharedPreferences
                    .edit()
                    .putInt(AppPrefs.keyRaterRunningIndex, 0)
                    .apply();

        }


    }


    /**
     * Looks this app up by its literal package name rather than appContext.getPackageName(), and
     * returns 0 when no package of that name is installed.
     */
    public static int getAppVersionCode(Context appContext) {
        PackageInfo pInfo = null;
        try {
            pInfo = appContext.getPackageManager().getPackageInfo("com.lanvatra.forwin10", 0);
        } catch (PackageManager.NameNotFoundException e) {
            return 0;
        }
        return pInfo.versionCode;
    }




    /**
     * Applies a theme list: entry 0 is the header color, 1 the footer color, 2 the background (a
     * "#AARRGGBB" color or a drawable name such as "wallpaper1"), and the rest are tile colors for
     * pages one, two and three in order. Header, footer and background are saved to prefs first,
     * because the setting tiles, applyDefaultBorderColor and the background step read them back
     * from prefs. Tile colors are stored in TileInfo for all pages, painted only for pages near
     * the current pager item, and then saved.
     */
    public static void applyTheme(List<String> themeChoice, Context appContext) {
        // storing theme preferences on device

        MainLauncher.prefs.edit().putString("HEADER_COLOR", themeChoice.get(0)).apply();
        MainLauncher.prefs.edit().putString("FOOTER_COLOR", themeChoice.get(1)).apply();
        MainLauncher.prefs.edit().putString("BACKGROUND", themeChoice.get(2)).apply();


        // assuming first theme color is the header bar
        MainLauncher.headerLayout.setBackgroundColor(Color.parseColor(themeChoice.get(0)));

        // Setting tiles are filled from the stored HEADER_COLOR, which the apply() above has
        // already placed in the in-memory prefs, so they take themeChoice.get(0).
        for (int i = 0; i < MainLauncher.settingTiles.size(); i++) {


            GradientDrawable tileGrad = new GradientDrawable();
            // The stroke here is the full MainLauncher.settingMargin, not half of it as for page
            // tiles.
            tileGrad.setStroke(MainLauncher.settingMargin, Color.TRANSPARENT);
            tileGrad.setColor(Color.parseColor(String.valueOf(MainLauncher.prefs.getString("HEADER_COLOR", "#FF0050EF"))));


            MainLauncher.settingTiles.get(i).setBackgroundDrawable(tileGrad);
        }

        LauncherUtils.applyDefaultBorderColor();


        // assuming second theme color is the footer bar
        MainLauncher.bottomBarLayout.setBackgroundColor(Color.parseColor(themeChoice.get(1)));

        // The date labels belong to the widget page, which is pager item 0; on any other item they
        // keep their previous color.
        if (MainLauncher.pager.getCurrentItem() == 0) {
            // A background starting with "#FFF", such as "#FFFFFFFF", gets black text;
            // "#FF000000", "#FFCCCCCC" and drawable names like "wallpaper1" get white text.
            if (String.valueOf(themeChoice.get(2)).startsWith("#FFF")) {
                WidgetPageFragment.dayOfWeekLabel.setTextColor(Color.BLACK);
                WidgetPageFragment.dateLabel.setTextColor(Color.BLACK);

            } else {
                WidgetPageFragment.dayOfWeekLabel.setTextColor(Color.WHITE);
                WidgetPageFragment.dateLabel.setTextColor(Color.WHITE);

            }



        }



        // updating widget colors
        LauncherUtils.updateWidgetColors(String.valueOf(themeChoice.get(0)), String.valueOf(themeChoice.get(2)));


        // assuming third theme color is the background color
        if (MainLauncher.prefs.getString("BACKGROUND", "#FFFFFFFF").startsWith("#")) {
            // The stored value is the one just written from themeChoice.get(2), so the
            // "wallpaper1" default below is not reached. A drawable name is looked up as
            // "@drawable/" plus that name, and a missing resource gives a black background.
            MainLauncher.mainBackgroundLayout.setBackgroundColor(Color.parseColor(MainLauncher.prefs.getString("BACKGROUND", "#FFFFFFFF")));
        } else {
            String homeScreenBackground = "@drawable/" + MainLauncher.prefs.getString("BACKGROUND", "wallpaper1");
            int bgResIdentifier = appContext.getResources().getIdentifier(homeScreenBackground, null, appContext.getPackageName());
            if (bgResIdentifier == 0) {
                MainLauncher.mainBackgroundLayout.setBackgroundColor(Color.BLACK);
            } else {
                MainLauncher.mainBackgroundLayout.setBackgroundResource(bgResIdentifier);
            }
        }


        // the remaining theme colors are the tile colors of the three pages


        if (MainLauncher.isLandscape) {

            // Landscape split: entries 3 to 18 fill page one slots 0 to 15, entries 19 to 34 fill
            // page two slots 0 to 15, and entries 35 onward fill page three. The landscape theme
            // lists hold 38 entries, so page three gets slots 0 to 2. Each page list must hold at
            // least that many tiles or get(k) throws IndexOutOfBoundsException.
            for (int i = 3, k = 0; i < 19; i++, k++) {

                MainLauncher.pageOneApps.get(k).setColor(themeChoice.get(i));
            }

            for (int i = 19, k = 0; i < 35; i++, k++) {
                MainLauncher.pageTwoApps.get(k).setColor(themeChoice.get(i));
            }

            for (int i = 35, k = 0; i < themeChoice.size(); i++, k++) {
                MainLauncher.pageThreeApps.get(k).setColor(themeChoice.get(i));
            }


        } else {

            // Portrait split: entries 3 to 15 fill page one slots 0 to 12, entries 16 to 27 fill
            // page two slots 0 to 11, and entries 28 onward fill page three. A 37-entry portrait
            // list gives page three slots 0 to 8; the 36-entry primary portrait list gives slots 0
            // to 7.
            for (int i = 3, k = 0; i < 16; i++, k++) {

                MainLauncher.pageOneApps.get(k).setColor(themeChoice.get(i));
            }

            for (int i = 16, k = 0; i < 28; i++, k++) {
                MainLauncher.pageTwoApps.get(k).setColor(themeChoice.get(i));
            }

            // This loop runs to themeChoice.size(), so page three's share grows or shrinks with
            // the list while pages one and two have fixed ranges.
            for (int i = 28, k = 0; i < themeChoice.size(); i++, k++) {
                MainLauncher.pageThreeApps.get(k).setColor(themeChoice.get(i));
            }
        }


        // The same repaint window as updateAllTiles: only the shown page and its neighbours are
        // painted from the colors just stored.
        if (MainLauncher.pager.getCurrentItem() <= 1) {
            applyTileColors(MainLauncher.pageOneApps);
            applyTileColors(MainLauncher.pageTwoApps);
        } else if (MainLauncher.pager.getCurrentItem() == 2) {
            applyTileColors(MainLauncher.pageOneApps);
            applyTileColors(MainLauncher.pageTwoApps);
            applyTileColors(MainLauncher.pageThreeApps);
        } else if (MainLauncher.pager.getCurrentItem() == 3) {
            applyTileColors(MainLauncher.pageTwoApps);
            applyTileColors(MainLauncher.pageThreeApps);
        }


        // persisting the changes made to the three pages in the database
        LauncherDatabase launcherDB = new LauncherDatabase(appContext);
        // Saving comes after painting, so a parse error on any tile color stops the method before
        // the tiles reach the database, while the header, footer and background prefs are already
        // written.
        launcherDB.open();
        launcherDB.savePageTiles(MainLauncher.pageOneApps, "frompageone");

        launcherDB.open();
        launcherDB.savePageTiles(MainLauncher.pageTwoApps, "frompagetwo");

        launcherDB.open();
        launcherDB.savePageTiles(MainLauncher.pageThreeApps, "frompagethree");

        launcherDB.close();
    }


    /**
     * Recolors the widgets of the first page.
     * @param headerColor header color used when none is stored
     * @param wallPaperColor wallpaper value of the theme
     */
    private static void updateWidgetColors(String headerColor, String wallPaperColor) {

        // Runs only while pager item 0 is shown; on any other item the widgets keep their previous
        // styling.
        if (MainLauncher.pager.getCurrentItem() == 0) {

            for (int k = 0; k < WidgetPageFragment.widgetContainer.getChildCount(); k++) {

                // String.valueOf turns a missing TAG_WIDGET_ID tag into the string "null", which
                // the next check uses to skip children that carry no widget id.
                String childIDString = String.valueOf(WidgetPageFragment.widgetContainer.getChildAt(k).getTag(R.string.TAG_WIDGET_ID));

                if (WidgetPageFragment.widgetContainer.getChildAt(k) != null && !"null".equals(childIDString)) {

                    // Setting up main widget body
                    // background colour
                    GradientDrawable widgetGradientDrawable = new GradientDrawable();


                    // The choice uses the same "#FFF" prefix test as applyTheme's date labels, so
                    // "wallpaper1", "#FF000000" and "#FFCCCCCC" backgrounds all get the second
                    // style.
                    if (wallPaperColor.startsWith("#FFF")) {
                        widgetGradientDrawable.setColor(Color.parseColor("#bdbdbd"));
                        // setCornerRadii takes four x/y pairs in the order top-left, top-right,
                        // bottom-right, bottom-left; all eight at 20 round every corner equally.
                        widgetGradientDrawable.setCornerRadii(new float[] {20, 20, 20, 20, 20, 20, 20, 20});
                        widgetGradientDrawable.setStroke(1, Color.parseColor("#99FFFFFF"));
                    } else {
                        widgetGradientDrawable.setColor(Color.parseColor("#8CFFFFFF"));
                        widgetGradientDrawable.setCornerRadii(new float[] {20, 20, 20, 20, 20, 20, 20, 20});
                        widgetGradientDrawable.setStroke(1, Color.parseColor("#7e7e7e"));
                    }
                    // Apply the gradient drawable to the view
                    if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.JELLY_BEAN) {
                        // setBackground exists from API 16 (Jelly Bean) on; older devices get a
                        // bundled rounded drawable instead of the colors computed above.
                        WidgetPageFragment.widgetContainer.getChildAt(k).setBackground(widgetGradientDrawable);
                    } else {
                        WidgetPageFragment.widgetContainer.getChildAt(k).setBackgroundResource(R.drawable.round_corner_fill_white);
                    }


                    // Each widget child must be a LinearLayout whose child 0 is its header, or the
                    // casts below throw ClassCastException.
                    GradientDrawable widgetHeaderGradientDrawable = new GradientDrawable();
                    widgetHeaderGradientDrawable.setColor(Color.parseColor(String.valueOf(MainLauncher.prefs.getString("HEADER_COLOR", headerColor))));
                    // Only the first two pairs are non-zero, so the header rounds its top corners
                    // and stays square where it meets the widget body.
                    widgetHeaderGradientDrawable.setCornerRadii(new float[] {20, 20, 20, 20, 0, 0, 0, 0});
                    widgetHeaderGradientDrawable.setStroke(1, Color.parseColor("#99FFFFFF"));
                    // Apply the gradient drawable to the view
                    if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.JELLY_BEAN) {
                        ((LinearLayout) WidgetPageFragment.widgetContainer.getChildAt(k)).getChildAt(0).setBackground(widgetHeaderGradientDrawable);
                    } else {
                        ((LinearLayout) WidgetPageFragment.widgetContainer.getChildAt(k)).getChildAt(0).setBackgroundResource(R.drawable.round_corner_fill_white_textbox);
                    }

                }
            }

            // setting editlabel and addwidgetlabel circle
            if (wallPaperColor.startsWith("#FFF")) {
                WidgetPageFragment.editContainer.setBackgroundResource(R.drawable.round_corner);
                WidgetPageFragment.editLabel.setTextColor(Color.BLACK);


                WidgetPageFragment.addWidgetLabel.setTextColor(Color.BLACK);
            } else {
                WidgetPageFragment.editContainer.setBackgroundResource(R.drawable.round_corner_black);
                WidgetPageFragment.editLabel.setTextColor(Color.WHITE);


                WidgetPageFragment.addWidgetLabel.setTextColor(Color.WHITE);
            }
        }

    }


    /* APPLY TILE COLORS METHOD */
    public static void applyTileColors(List<TileInfo> tileApp) {
        // Paints each tile straight from its stored color with no alpha swap; tiles without a slot
        // view are skipped but keep the color in their TileInfo. A stored color that
        // Color.parseColor rejects throws and stops the loop part-way.
        for (int i = 0; i < tileApp.size(); i++) {

            if (tileApp.get(i).getSlot() != null) {
                GradientDrawable tileGrad = new GradientDrawable();
                tileGrad.setStroke(MainLauncher.gridPadding / 2, Color.TRANSPARENT);
                tileGrad.setColor(Color.parseColor(tileApp.get(i).getColor()));
                tileApp.get(i).getSlot().setBackgroundDrawable(tileGrad);


            }
        }
    }




    /**
     * Writes the stored header, footer and background values and every page tile color to the log,
     * one line each, formatted as themeColor.add("...") statements in the same order applyTheme
     * reads a theme list.
     */
    public static void logThemeColors() {

        Log.i("Theme", "themeColor.add(\"" + MainLauncher.prefs.getString("HEADER_COLOR", "#FF0050EF") + "\");");
        Log.i("Theme", "themeColor.add(\"" + MainLauncher.prefs.getString("FOOTER_COLOR", "#FF0050EF") + "\");");
        Log.i("Theme", "themeColor.add(\"" + MainLauncher.prefs.getString("BACKGROUND", "#FFFFFFFF") + "\");");


        for (int i = 0; i < MainLauncher.pageOneApps.size(); i++) {

            Log.i("Theme", "themeColor.add(\"" + MainLauncher.pageOneApps.get(i).getColor() + "\");");

        }


        for (int i = 0; i < MainLauncher.pageTwoApps.size(); i++) {

            Log.i("Theme", "themeColor.add(\"" + MainLauncher.pageTwoApps.get(i).getColor() + "\");");

        }


        for (int i = 0; i < MainLauncher.pageThreeApps.size(); i++) {

            Log.i("Theme", "themeColor.add(\"" + MainLauncher.pageThreeApps.get(i).getColor() + "\");");

        }


    }




    /**
     * Returns a new theme list on each call, laid out for applyTheme: index 0 header, 1 footer, 2
     * background "#FFFFFFFF", then tile colors. The landscape branch holds 38 entries and the
     * portrait branch 36, so in portrait page three gets 8 tiles rather than the 9 of the other
     * portrait lists.
     */
    public static ArrayList<String> getPrimaryThemeColors() {
        ArrayList<String> accentThemeColor = new ArrayList<>();

        // isLandscape must match the orientation applyTheme splits by, since each branch is sized
        // for that orientation's page ranges.
        if (MainLauncher.isLandscape) {
            accentThemeColor.add("#FF0050EF");
            accentThemeColor.add("#FF0050EF");
            accentThemeColor.add("#FFFFFFFF");
            // Index 3, the first tile color: page one slot 0.
            accentThemeColor.add("#FFE51400");
            accentThemeColor.add("#FF60A917");
            accentThemeColor.add("#FFFA6800");
            accentThemeColor.add("#FF0050EF");
            accentThemeColor.add("#FFFA6800");
            accentThemeColor.add("#FF0050EF");
            accentThemeColor.add("#FFE51400");
            accentThemeColor.add("#FFF0A30A");
            accentThemeColor.add("#FF008A00");
            accentThemeColor.add("#FFD80073");
            accentThemeColor.add("#FF60A917");
            accentThemeColor.add("#FFD80073");
            accentThemeColor.add("#FF0050EF");
            accentThemeColor.add("#FF825A2C");
            accentThemeColor.add("#FFA4C400");
            accentThemeColor.add("#FF0050EF");
            // Index 19, the first page two tile in landscape.
            accentThemeColor.add("#FF60A917");
            accentThemeColor.add("#FFFA6800");
            accentThemeColor.add("#FF0050EF");
            accentThemeColor.add("#FFE3C800");
            accentThemeColor.add("#FF0050EF");
            accentThemeColor.add("#FF0050EF");
            accentThemeColor.add("#FF0050EF");
            accentThemeColor.add("#FF825A2C");
            accentThemeColor.add("#FFD80073");
            accentThemeColor.add("#FFE3C800");
            accentThemeColor.add("#FF60A917");
            accentThemeColor.add("#FFFA6800");
            accentThemeColor.add("#FF008A00");
            accentThemeColor.add("#FFD80073");
            accentThemeColor.add("#FF60A917");
            accentThemeColor.add("#FFE51400");
            // Indexes 35 to 37, the three page three tiles in landscape.
            accentThemeColor.add("#FFFA6800");
            accentThemeColor.add("#FFF472D0");
            accentThemeColor.add("#FF60A917");



        } else {
            accentThemeColor.add("#FF0050EF");
            accentThemeColor.add("#FF0050EF");
            accentThemeColor.add("#FFFFFFFF");
            // Index 3, page one slot 0 in portrait.
            accentThemeColor.add("#FF0050EF");
            accentThemeColor.add("#FFE51400");
            accentThemeColor.add("#FF60A917");
            accentThemeColor.add("#FFFA6800");
            accentThemeColor.add("#FFAA00FF");
            accentThemeColor.add("#FFF0A30A");
            accentThemeColor.add("#FF008A00");
            accentThemeColor.add("#FFE51400");
            accentThemeColor.add("#FF0050EF");
            accentThemeColor.add("#FF404040");
            accentThemeColor.add("#FF60A917");
            accentThemeColor.add("#FFFA6800");
            accentThemeColor.add("#FF0050EF");
            // Index 16, the first page two tile in portrait.
            accentThemeColor.add("#FF0050EF");
            accentThemeColor.add("#FFAA00FF");
            accentThemeColor.add("#FFE51400");
            accentThemeColor.add("#FF04422E");
            accentThemeColor.add("#FF0050EF");
            accentThemeColor.add("#FFF0A30A");
            accentThemeColor.add("#FF60A917");
            accentThemeColor.add("#FF825A2C");
            accentThemeColor.add("#FFF472D0");
            accentThemeColor.add("#FF0050EF");
            accentThemeColor.add("#FFE51400");
            accentThemeColor.add("#FFAA00FF");
            // Indexes 28 to 35, the eight page three tiles of this shorter portrait list.
            accentThemeColor.add("#FFAA00FF");
            accentThemeColor.add("#FFF0A30A");
            accentThemeColor.add("#FF008A00");
            accentThemeColor.add("#FF825A2C");
            accentThemeColor.add("#FFE51400");
            accentThemeColor.add("#FFF0A30A");
            accentThemeColor.add("#FF0050EF");
            accentThemeColor.add("#FFAA00FF");


        }


        return accentThemeColor;
    }



    /**
     * Same layout as the other theme lists: 38 entries in landscape and 37 in portrait, header and
     * footer first, then the background "#FF000000", which gives white date text, then tile
     * colors.
     */
    public static ArrayList<String> getSecondaryThemeColors() {
        ArrayList<String> accentThemeColor = new ArrayList<>();

        if (MainLauncher.isLandscape) {
            accentThemeColor.add("#FF008A00");
            accentThemeColor.add("#FF008A00");
            accentThemeColor.add("#FF000000");
            accentThemeColor.add("#FFE51400");
            accentThemeColor.add("#FF60A917");
            accentThemeColor.add("#FFFA6800");
            accentThemeColor.add("#FF0050EF");
            accentThemeColor.add("#FFFA6800");
            accentThemeColor.add("#FF0050EF");
            accentThemeColor.add("#FFE51400");
            accentThemeColor.add("#FFF0A30A");
            accentThemeColor.add("#FF008A00");
            accentThemeColor.add("#FFD80073");
            accentThemeColor.add("#FF60A917");
            accentThemeColor.add("#FFD80073");
            accentThemeColor.add("#FF0050EF");
            accentThemeColor.add("#FF825A2C");
            accentThemeColor.add("#FFA4C400");
            accentThemeColor.add("#FF0050EF");
            accentThemeColor.add("#FF60A917");
            accentThemeColor.add("#FFFA6800");
            accentThemeColor.add("#FF0050EF");
            accentThemeColor.add("#FFE3C800");
            accentThemeColor.add("#FF0050EF");
            accentThemeColor.add("#FF0050EF");
            accentThemeColor.add("#FF0050EF");
            accentThemeColor.add("#FF825A2C");
            accentThemeColor.add("#FFD80073");
            accentThemeColor.add("#FFE3C800");
            accentThemeColor.add("#FF60A917");
            accentThemeColor.add("#FFFA6800");
            accentThemeColor.add("#FF008A00");
            accentThemeColor.add("#FFD80073");
            accentThemeColor.add("#FF60A917");
            accentThemeColor.add("#FFE51400");
            accentThemeColor.add("#FFFA6800");
            accentThemeColor.add("#FFF472D0");
            accentThemeColor.add("#FF60A917");

        } else {
            accentThemeColor.add("#FF008A00");
            accentThemeColor.add("#FF008A00");
            accentThemeColor.add("#FF000000");
            accentThemeColor.add("#FF60A917");
            accentThemeColor.add("#FFE51400");
            accentThemeColor.add("#FF60A917");
            accentThemeColor.add("#FFE3C800");
            accentThemeColor.add("#FFAA00FF");
            accentThemeColor.add("#FFF0A30A");
            accentThemeColor.add("#FF008A00");
            accentThemeColor.add("#FFE51400");
            accentThemeColor.add("#FF0050EF");
            accentThemeColor.add("#FFD80073");
            accentThemeColor.add("#FF60A917");
            accentThemeColor.add("#FFFA6800");
            accentThemeColor.add("#FF60A917");
            accentThemeColor.add("#FF60A917");
            accentThemeColor.add("#FFAA00FF");
            accentThemeColor.add("#FF60A917");
            accentThemeColor.add("#FFFA6800");
            accentThemeColor.add("#FF0050EF");
            accentThemeColor.add("#FFFA6800");
            accentThemeColor.add("#FFE51400");
            accentThemeColor.add("#FFE3C800");
            accentThemeColor.add("#FFD80073");
            accentThemeColor.add("#FF60A917");
            accentThemeColor.add("#FFE51400");
            accentThemeColor.add("#FF60A917");
            accentThemeColor.add("#FF60A917");
            accentThemeColor.add("#FFFA6800");
            accentThemeColor.add("#FF60A917");
            accentThemeColor.add("#FFE3C800");
            accentThemeColor.add("#FFAA00FF");
            accentThemeColor.add("#FFAA00FF");
            accentThemeColor.add("#FFD80073");
            accentThemeColor.add("#FF60A917");
            accentThemeColor.add("#FFE51400");


        }


        return accentThemeColor;
    }


    /**
     * Bar and tile colors here share one alpha per orientation, "A8" in landscape and "AE" in
     * portrait, and the background entry is the drawable name "wallpaper1", which applyTheme
     * resolves through getIdentifier. Landscape holds 38 entries and portrait 37.
     */
    public static ArrayList<String> getTransparentThemeColors() {
        ArrayList<String> accentThemeColor = new ArrayList<>();

        if (MainLauncher.isLandscape) {
            accentThemeColor.add("#A80050EF");
            accentThemeColor.add("#A80050EF");
            accentThemeColor.add("wallpaper1");
            accentThemeColor.add("#A8E51400");
            accentThemeColor.add("#A860A917");
            accentThemeColor.add("#A8FA6800");
            accentThemeColor.add("#A80050EF");
            accentThemeColor.add("#A8FA6800");
            accentThemeColor.add("#A80050EF");
            accentThemeColor.add("#A8E51400");
            accentThemeColor.add("#A8F0A30A");
            accentThemeColor.add("#A8008A00");
            accentThemeColor.add("#A8D80073");
            accentThemeColor.add("#A860A917");
            accentThemeColor.add("#A8D80073");
            accentThemeColor.add("#A80050EF");
            accentThemeColor.add("#A8825A2C");
            accentThemeColor.add("#A8A4C400");
            accentThemeColor.add("#A80050EF");
            accentThemeColor.add("#A860A917");
            accentThemeColor.add("#A8FA6800");
            accentThemeColor.add("#A80050EF");
            accentThemeColor.add("#A8E3C800");
            accentThemeColor.add("#A80050EF");
            accentThemeColor.add("#A80050EF");
            accentThemeColor.add("#A80050EF");
            accentThemeColor.add("#A8825A2C");
            accentThemeColor.add("#A8D80073");
            accentThemeColor.add("#A8E3C800");
            accentThemeColor.add("#A860A917");
            accentThemeColor.add("#A8FA6800");
            accentThemeColor.add("#A8008A00");
            accentThemeColor.add("#A8D80073");
            accentThemeColor.add("#A860A917");
            accentThemeColor.add("#A8E51400");
            accentThemeColor.add("#A8FA6800");
            accentThemeColor.add("#A8F472D0");
            accentThemeColor.add("#A860A917");


        } else {
            accentThemeColor.add("#AE0050EF");
            accentThemeColor.add("#AE0050EF");
            accentThemeColor.add("wallpaper1");
            accentThemeColor.add("#AE0050EF");
            accentThemeColor.add("#AEE51400");
            accentThemeColor.add("#AE60A917");
            accentThemeColor.add("#AEFA6800");
            accentThemeColor.add("#AEAA00FF");
            accentThemeColor.add("#AEF0A30A");
            accentThemeColor.add("#AE008A00");
            accentThemeColor.add("#AEE51400");
            accentThemeColor.add("#AE0050EF");
            accentThemeColor.add("#AE404040");
            accentThemeColor.add("#AE60A917");
            accentThemeColor.add("#AEFA6800");
            accentThemeColor.add("#AE0050EF");
            accentThemeColor.add("#AE0050EF");
            accentThemeColor.add("#AEAA00FF");
            accentThemeColor.add("#AEE51400");
            accentThemeColor.add("#AE04422E");
            accentThemeColor.add("#AE0050EF");
            accentThemeColor.add("#AEF0A30A");
            accentThemeColor.add("#AE60A917");
            accentThemeColor.add("#AE825A2C");
            accentThemeColor.add("#AEF472D0");
            accentThemeColor.add("#AE0050EF");
            accentThemeColor.add("#AEE51400");
            accentThemeColor.add("#AE0050EF");
            accentThemeColor.add("#AEF0A30A");
            accentThemeColor.add("#AE404040");
            accentThemeColor.add("#AE6A00FF");
            accentThemeColor.add("#AEFA6800");
            accentThemeColor.add("#AED80073");
            accentThemeColor.add("#AE0050EF");
            accentThemeColor.add("#AEAA00FF");
            accentThemeColor.add("#AEE51400");
            accentThemeColor.add("#AE0050EF");


        }


        return accentThemeColor;
    }




    /**
     * Theme list with background "#FF000000" in both orientations; 38 landscape and 37 portrait
     * entries split across the pages as applyTheme describes.
     */
    public static ArrayList<String> getAccentThemeColors() {
        ArrayList<String> accentThemeColor = new ArrayList<>();

        if (MainLauncher.isLandscape) {
            accentThemeColor.add("#FFE3C800");
            accentThemeColor.add("#FFE3C800");
            accentThemeColor.add("#FF000000");
            accentThemeColor.add("#FF60A917");
            accentThemeColor.add("#FFE3C800");
            accentThemeColor.add("#FF825A2C");
            accentThemeColor.add("#FFE3C800");
            accentThemeColor.add("#FF60A917");
            accentThemeColor.add("#FF0050EF");
            accentThemeColor.add("#FFA4C400");
            accentThemeColor.add("#FF0050EF");
            accentThemeColor.add("#FFA4C400");
            accentThemeColor.add("#FF825A2C");
            accentThemeColor.add("#FFE3C800");
            accentThemeColor.add("#FF825A2C");
            accentThemeColor.add("#FFA4C400");
            accentThemeColor.add("#FF825A2C");
            accentThemeColor.add("#FFE3C800");
            accentThemeColor.add("#FF0050EF");
            accentThemeColor.add("#FF60A917");
            accentThemeColor.add("#FF825A2C");
            accentThemeColor.add("#FFE3C800");
            accentThemeColor.add("#FF60A917");
            accentThemeColor.add("#FF825A2C");
            accentThemeColor.add("#FF000080");
            accentThemeColor.add("#FF0050EF");
            accentThemeColor.add("#FF825A2C");
            accentThemeColor.add("#FF0050EF");
            accentThemeColor.add("#FFE3C800");
            accentThemeColor.add("#FF60A917");
            accentThemeColor.add("#FFE3C800");
            accentThemeColor.add("#FF825A2C");
            accentThemeColor.add("#FFE3C800");
            accentThemeColor.add("#FF825A2C");
            accentThemeColor.add("#FFA4C400");
            accentThemeColor.add("#FFE3C800");
            accentThemeColor.add("#FF825A2C");
            accentThemeColor.add("#FFA4C400");


        } else {
            accentThemeColor.add("#FFE3C800");
            accentThemeColor.add("#FFE3C800");
            accentThemeColor.add("#FF000000");
            accentThemeColor.add("#FFE3C800");
            accentThemeColor.add("#FFAA00FF");
            accentThemeColor.add("#FFE3C800");
            accentThemeColor.add("#FF825A2C");
            accentThemeColor.add("#FFAA00FF");
            accentThemeColor.add("#FF000080");
            accentThemeColor.add("#FF000080");
            accentThemeColor.add("#FFAA00FF");
            accentThemeColor.add("#FF000080");
            accentThemeColor.add("#FF825A2C");
            accentThemeColor.add("#FFE3C800");
            accentThemeColor.add("#FFAA00FF");
            accentThemeColor.add("#FFE3C800");
            accentThemeColor.add("#FFE3C800");
            accentThemeColor.add("#FFAA00FF");
            accentThemeColor.add("#FFF0A30A");
            accentThemeColor.add("#FFF0A30A");
            accentThemeColor.add("#FFAA00FF");
            accentThemeColor.add("#FF60A917");
            accentThemeColor.add("#FF825A2C");
            accentThemeColor.add("#FF825A2C");
            accentThemeColor.add("#FFA4C400");
            accentThemeColor.add("#FFE3C800");
            accentThemeColor.add("#FFAA00FF");
            accentThemeColor.add("#FFE3C800");
            accentThemeColor.add("#FF0050EF");
            accentThemeColor.add("#FFE3C800");
            accentThemeColor.add("#FF825A2C");
            accentThemeColor.add("#FFA4C400");
            accentThemeColor.add("#FF0050EF");
            accentThemeColor.add("#FF825A2C");
            accentThemeColor.add("#FFE3C800");
            accentThemeColor.add("#FFA4C400");
            accentThemeColor.add("#FF6A00FF");


        }


        return accentThemeColor;
    }




    /**
     * Theme list with background "#FF000000", giving white date text; 38 landscape and 37 portrait
     * entries.
     */
    public static ArrayList<String> getPinkThemeColors() {
        ArrayList<String> accentThemeColor = new ArrayList<>();

        if (MainLauncher.isLandscape) {
            accentThemeColor.add("#FFF472D0");
            accentThemeColor.add("#FFF472D0");
            accentThemeColor.add("#FF000000");
            accentThemeColor.add("#FFE51400");
            accentThemeColor.add("#FFF472D0");
            accentThemeColor.add("#FFA4C400");
            accentThemeColor.add("#FFFA6800");
            accentThemeColor.add("#FFF472D0");
            accentThemeColor.add("#FF0050EF");
            accentThemeColor.add("#FFA4C400");
            accentThemeColor.add("#FF0050EF");
            accentThemeColor.add("#FFA4C400");
            accentThemeColor.add("#FFE51400");
            accentThemeColor.add("#FFE51400");
            accentThemeColor.add("#FFFA6800");
            accentThemeColor.add("#FFF472D0");
            accentThemeColor.add("#FFFA6800");
            accentThemeColor.add("#FFF472D0");
            accentThemeColor.add("#FF0050EF");
            accentThemeColor.add("#FFF472D0");
            accentThemeColor.add("#FFFA6800");
            accentThemeColor.add("#FF6A00FF");
            accentThemeColor.add("#FF60A917");
            accentThemeColor.add("#FFF472D0");
            accentThemeColor.add("#FFE51400");
            accentThemeColor.add("#FF6A00FF");
            accentThemeColor.add("#FFA4C400");
            accentThemeColor.add("#FF6A00FF");
            accentThemeColor.add("#FFFA6800");
            accentThemeColor.add("#FF60A917");
            accentThemeColor.add("#FFF472D0");
            accentThemeColor.add("#FFFA6800");
            accentThemeColor.add("#FFF472D0");
            accentThemeColor.add("#FFE51400");
            accentThemeColor.add("#FFF472D0");
            accentThemeColor.add("#FFFA6800");
            accentThemeColor.add("#FFF472D0");
            accentThemeColor.add("#FFE51400");


        } else {
            accentThemeColor.add("#FFF472D0");
            accentThemeColor.add("#FFF472D0");
            accentThemeColor.add("#FF000000");
            accentThemeColor.add("#FFF472D0");
            accentThemeColor.add("#FFFA6800");
            accentThemeColor.add("#FFF472D0");
            accentThemeColor.add("#FF0050EF");
            accentThemeColor.add("#FFA4C400");
            accentThemeColor.add("#FFD80073");
            accentThemeColor.add("#FFA20025");
            accentThemeColor.add("#FFF472D0");
            accentThemeColor.add("#FFFA6800");
            accentThemeColor.add("#FF60A917");
            accentThemeColor.add("#FFF472D0");
            accentThemeColor.add("#FF0050EF");
            accentThemeColor.add("#FFF472D0");
            accentThemeColor.add("#FFF472D0");
            accentThemeColor.add("#FFF472D0");
            accentThemeColor.add("#FF6A00FF");
            accentThemeColor.add("#FFE51400");
            accentThemeColor.add("#FFFA6800");
            accentThemeColor.add("#FFA20025");
            accentThemeColor.add("#FFA4C400");
            accentThemeColor.add("#FFFA6800");
            accentThemeColor.add("#FFE51400");
            accentThemeColor.add("#FFF472D0");
            accentThemeColor.add("#FF6A00FF");
            accentThemeColor.add("#FFF472D0");
            accentThemeColor.add("#FFF472D0");
            accentThemeColor.add("#FFE51400");
            accentThemeColor.add("#FFF472D0");
            accentThemeColor.add("#FF6A00FF");
            accentThemeColor.add("#FFA4C400");
            accentThemeColor.add("#FFE51400");
            accentThemeColor.add("#FFFA6800");
            accentThemeColor.add("#FFF472D0");
            accentThemeColor.add("#FF6A00FF");


        }


        return accentThemeColor;
    }



    /**
     * Theme list with background "#FF000000"; 38 landscape and 37 portrait entries, so page three
     * gets 3 tiles in landscape and 9 in portrait.
     */
    public static ArrayList<String> getRedThemeColors() {
        ArrayList<String> accentThemeColor = new ArrayList<>();

        if (MainLauncher.isLandscape) {
            accentThemeColor.add("#FFE51400");
            accentThemeColor.add("#FFE51400");
            accentThemeColor.add("#FF000000");
            accentThemeColor.add("#FF008A00");
            accentThemeColor.add("#FFE51400");
            accentThemeColor.add("#FF0050EF");
            accentThemeColor.add("#FFE51400");
            accentThemeColor.add("#FF008A00");
            accentThemeColor.add("#FFE51400");
            accentThemeColor.add("#FFE51400");
            accentThemeColor.add("#FFE51400");
            accentThemeColor.add("#FF008A00");
            accentThemeColor.add("#FFE51400");
            accentThemeColor.add("#FFE51400");
            accentThemeColor.add("#FF0050EF");
            accentThemeColor.add("#FFE51400");
            accentThemeColor.add("#FF008A00");
            accentThemeColor.add("#FFE51400");
            accentThemeColor.add("#FF0050EF");
            accentThemeColor.add("#FFE51400");
            accentThemeColor.add("#FF008A00");
            accentThemeColor.add("#FFE51400");
            accentThemeColor.add("#FFE51400");
            accentThemeColor.add("#FFE51400");
            accentThemeColor.add("#FF008A00");
            accentThemeColor.add("#FFE51400");
            accentThemeColor.add("#FF0050EF");
            accentThemeColor.add("#FFE51400");
            accentThemeColor.add("#FF008A00");
            accentThemeColor.add("#FF0050EF");
            accentThemeColor.add("#FF0050EF");
            accentThemeColor.add("#FFE51400");
            accentThemeColor.add("#FF008A00");
            accentThemeColor.add("#FFE51400");
            accentThemeColor.add("#FFE51400");
            accentThemeColor.add("#FFE51400");
            accentThemeColor.add("#FF008A00");
            accentThemeColor.add("#FFE51400");


        } else {
            accentThemeColor.add("#FFE51400");
            accentThemeColor.add("#FFE51400");
            accentThemeColor.add("#FF000000");
            accentThemeColor.add("#FF008A00");
            accentThemeColor.add("#FFE51400");
            accentThemeColor.add("#FF008A00");
            accentThemeColor.add("#FFFA6800");
            accentThemeColor.add("#FFAA00FF");
            accentThemeColor.add("#FFE51400");
            accentThemeColor.add("#FFE51400");
            accentThemeColor.add("#FF60A917");
            accentThemeColor.add("#FFAA00FF");
            accentThemeColor.add("#FFE51400");
            accentThemeColor.add("#FFFA6800");
            accentThemeColor.add("#FF008A00");
            accentThemeColor.add("#FFAA00FF");
            accentThemeColor.add("#FFE51400");
            accentThemeColor.add("#FFE51400");
            accentThemeColor.add("#FF008A00");
            accentThemeColor.add("#FF008A00");
            accentThemeColor.add("#FFE51400");
            accentThemeColor.add("#FFAA00FF");
            accentThemeColor.add("#FF008A00");
            accentThemeColor.add("#FFE51400");
            accentThemeColor.add("#FFAA00FF");
            accentThemeColor.add("#FFAA00FF");
            accentThemeColor.add("#FFFA6800");
            accentThemeColor.add("#FF008A00");
            accentThemeColor.add("#FFE51400");
            accentThemeColor.add("#FFAA00FF");
            accentThemeColor.add("#FFE51400");
            accentThemeColor.add("#FF60A917");
            accentThemeColor.add("#FFFA6800");
            accentThemeColor.add("#FFE3C800");
            accentThemeColor.add("#FFAA00FF");
            accentThemeColor.add("#FFE51400");
            accentThemeColor.add("#FFFA6800");


        }


        return accentThemeColor;
    }



    /**
     * Theme list whose background is the drawable name "wallpaper1", so applyTheme sets a bundled
     * resource, or black when it is missing; 38 landscape and 37 portrait entries.
     */
    public static ArrayList<String> getPurpleThemeColors() {
        ArrayList<String> accentThemeColor = new ArrayList<>();

        if (MainLauncher.isLandscape) {
            accentThemeColor.add("#FFAA00FF");
            accentThemeColor.add("#FFAA00FF");
            accentThemeColor.add("wallpaper1");
            accentThemeColor.add("#FFE3C800");
            accentThemeColor.add("#FFAA00FF");
            accentThemeColor.add("#FFE3C800");
            accentThemeColor.add("#FFAA00FF");
            accentThemeColor.add("#FF008A00");
            accentThemeColor.add("#FFE3C800");
            accentThemeColor.add("#FFE51400");
            accentThemeColor.add("#FFAA00FF");
            accentThemeColor.add("#FF008A00");
            accentThemeColor.add("#FFE51400");
            accentThemeColor.add("#FFFA6800");
            accentThemeColor.add("#FFE3C800");
            accentThemeColor.add("#FFFA6800");
            accentThemeColor.add("#FF008A00");
            accentThemeColor.add("#FFAA00FF");
            accentThemeColor.add("#FFE3C800");
            accentThemeColor.add("#FFAA00FF");
            accentThemeColor.add("#FF008A00");
            accentThemeColor.add("#FFE51400");
            accentThemeColor.add("#FFAA00FF");
            accentThemeColor.add("#FFE51400");
            accentThemeColor.add("#FFAA00FF");
            accentThemeColor.add("#FF008A00");
            accentThemeColor.add("#FFE51400");
            accentThemeColor.add("#FFAA00FF");
            accentThemeColor.add("#FFE51400");
            accentThemeColor.add("#FF008A00");
            accentThemeColor.add("#FFE51400");
            accentThemeColor.add("#FFFA6800");
            accentThemeColor.add("#FFE3C800");
            accentThemeColor.add("#FFAA00FF");
            accentThemeColor.add("#FF008A00");
            accentThemeColor.add("#FFE51400");
            accentThemeColor.add("#FFE3C800");
            accentThemeColor.add("#FFAA00FF");


        } else {
            accentThemeColor.add("#FFAA00FF");
            accentThemeColor.add("#FFAA00FF");
            accentThemeColor.add("wallpaper1");
            accentThemeColor.add("#FFAA00FF");
            accentThemeColor.add("#FFA20025");
            accentThemeColor.add("#FFAA00FF");
            accentThemeColor.add("#FFFA6800");
            accentThemeColor.add("#FFAA00FF");
            accentThemeColor.add("#FFFA6800");
            accentThemeColor.add("#FFAA00FF");
            accentThemeColor.add("#FFFA6800");
            accentThemeColor.add("#FF60A917");
            accentThemeColor.add("#FFE3C800");
            accentThemeColor.add("#FF0050EF");
            accentThemeColor.add("#FFAA00FF");
            accentThemeColor.add("#FFA20025");
            accentThemeColor.add("#FF0050EF");
            accentThemeColor.add("#FFAA00FF");
            accentThemeColor.add("#FFFA6800");
            accentThemeColor.add("#FF60A917");
            accentThemeColor.add("#FFAA00FF");
            accentThemeColor.add("#FFE3C800");
            accentThemeColor.add("#FF008A00");
            accentThemeColor.add("#FFAA00FF");
            accentThemeColor.add("#FFFA6800");
            accentThemeColor.add("#FF60A917");
            accentThemeColor.add("#FFFA6800");
            accentThemeColor.add("#FFAA00FF");
            accentThemeColor.add("#FFAA00FF");
            accentThemeColor.add("#FFE51400");
            accentThemeColor.add("#FF008A00");
            accentThemeColor.add("#FFFA6800");
            accentThemeColor.add("#FFAA00FF");
            accentThemeColor.add("#FF60A917");
            accentThemeColor.add("#FFFA6800");
            accentThemeColor.add("#FFAA00FF");
            accentThemeColor.add("#FF008A00");


        }


        return accentThemeColor;
    }




    /**
     * Theme list with background "#FFFFFFFF", which makes applyTheme use black date text and
     * applyDefaultBorderColor a black page indicator; 38 landscape and 37 portrait entries.
     */
    public static ArrayList<String> getGreyThemeColors() {
        ArrayList<String> accentThemeColor = new ArrayList<>();

        if (MainLauncher.isLandscape) {
            accentThemeColor.add("#FF404040");
            accentThemeColor.add("#FF404040");
            accentThemeColor.add("#FFFFFFFF");
            accentThemeColor.add("#FF87794E");
            accentThemeColor.add("#FF404040");
            accentThemeColor.add("#FF6D8764");
            accentThemeColor.add("#FF404040");
            accentThemeColor.add("#FF825A2C");
            accentThemeColor.add("#FF6D8764");
            accentThemeColor.add("#FF87794E");
            accentThemeColor.add("#FF404040");
            accentThemeColor.add("#FF825A2C");
            accentThemeColor.add("#FF808080");
            accentThemeColor.add("#FF6D8764");
            accentThemeColor.add("#FF647687");
            accentThemeColor.add("#FF404040");
            accentThemeColor.add("#FF825A2C");
            accentThemeColor.add("#FF404040");
            accentThemeColor.add("#FF647687");
            accentThemeColor.add("#FF404040");
            accentThemeColor.add("#FF76608A");
            accentThemeColor.add("#FF808080");
            accentThemeColor.add("#FF404040");
            accentThemeColor.add("#FF404040");
            accentThemeColor.add("#FF825A2C");
            accentThemeColor.add("#FF404040");
            accentThemeColor.add("#FF87794E");
            accentThemeColor.add("#FF404040");
            accentThemeColor.add("#FF76608A");
            accentThemeColor.add("#FF87794E");
            accentThemeColor.add("#FF404040");
            accentThemeColor.add("#FF76608A");
            accentThemeColor.add("#FF87794E");
            accentThemeColor.add("#FF647687");
            accentThemeColor.add("#FF404040");
            accentThemeColor.add("#FF76608A");
            accentThemeColor.add("#FF808080");
            accentThemeColor.add("#FF404040");


        } else {
            accentThemeColor.add("#FF404040");
            accentThemeColor.add("#FF404040");
            accentThemeColor.add("#FFFFFFFF");
            accentThemeColor.add("#FF825A2C");
            accentThemeColor.add("#FF404040");
            accentThemeColor.add("#FF825A2C");
            accentThemeColor.add("#FF87794E");
            accentThemeColor.add("#FF404040");
            accentThemeColor.add("#FF87794E");
            accentThemeColor.add("#FF87794E");
            accentThemeColor.add("#FF6D8764");
            accentThemeColor.add("#FF808080");
            accentThemeColor.add("#FF404040");
            accentThemeColor.add("#FF825A2C");
            accentThemeColor.add("#FF6D8764");
            accentThemeColor.add("#FF825A2C");
            accentThemeColor.add("#FF825A2C");
            accentThemeColor.add("#FF404040");
            accentThemeColor.add("#FF825A2C");
            accentThemeColor.add("#FF6D8764");
            accentThemeColor.add("#FF404040");
            accentThemeColor.add("#FF404040");
            accentThemeColor.add("#FF87794E");
            accentThemeColor.add("#FF87794E");
            accentThemeColor.add("#FF404040");
            accentThemeColor.add("#FF404040");
            accentThemeColor.add("#FF6D8764");
            accentThemeColor.add("#FF825A2C");
            accentThemeColor.add("#FF404040");
            accentThemeColor.add("#FF87794E");
            accentThemeColor.add("#FF6D8764");
            accentThemeColor.add("#FF808080");
            accentThemeColor.add("#FF404040");
            accentThemeColor.add("#FF87794E");
            accentThemeColor.add("#FF825A2C");
            accentThemeColor.add("#FF6D8764");
            accentThemeColor.add("#FF404040");


        }


        return accentThemeColor;
    }
    /**
     * Theme list with background "#FF000000"; 38 landscape and 37 portrait entries laid out like
     * the other lists.
     */
    public static ArrayList<String> getDarkRedThemeColors() {
        ArrayList<String> accentThemeColor = new ArrayList<>();

        if (MainLauncher.isLandscape) {
            accentThemeColor.add("#FFA20025");
            accentThemeColor.add("#FFA20025");
            accentThemeColor.add("#FF000000");
            accentThemeColor.add("#FF0050EF");
            accentThemeColor.add("#FF420420");
            accentThemeColor.add("#FFE51400");
            accentThemeColor.add("#FFF472D0");
            accentThemeColor.add("#FFF0A30A");
            accentThemeColor.add("#FF60A917");
            accentThemeColor.add("#FF1BA1E2");
            accentThemeColor.add("#FFE51400");
            accentThemeColor.add("#FF825A2C");
            accentThemeColor.add("#FF1BA1E2");
            accentThemeColor.add("#FFA20025");
            accentThemeColor.add("#FF1BA1E2");
            accentThemeColor.add("#FF008A00");
            accentThemeColor.add("#FF000080");
            accentThemeColor.add("#FF00ABA9");
            accentThemeColor.add("#FFA4C400");
            accentThemeColor.add("#FFAA00FF");
            accentThemeColor.add("#FFF472D0");
            accentThemeColor.add("#FFA20025");
            accentThemeColor.add("#FFFA6800");
            accentThemeColor.add("#FFAA00FF");
            accentThemeColor.add("#FFE3C800");
            accentThemeColor.add("#FF420420");
            accentThemeColor.add("#FFFA6800");
            accentThemeColor.add("#FFD80073");
            accentThemeColor.add("#FF000080");
            accentThemeColor.add("#FFE3C800");
            accentThemeColor.add("#FF04422E");
            accentThemeColor.add("#FFD80073");
            accentThemeColor.add("#FFAA00FF");
            accentThemeColor.add("#FF60A917");
            accentThemeColor.add("#FF1BA1E2");
            accentThemeColor.add("#FFE51400");
            accentThemeColor.add("#FF825A2C");
            accentThemeColor.add("#FF1BA1E2");


        } else {
            accentThemeColor.add("#FFA20025");
            accentThemeColor.add("#FFA20025");
            accentThemeColor.add("#FF000000");
            accentThemeColor.add("#FFA20025");
            accentThemeColor.add("#FF0050EF");
            accentThemeColor.add("#FFA20025");
            accentThemeColor.add("#FFAA00FF");
            accentThemeColor.add("#FFE51400");
            accentThemeColor.add("#FFA4C400");
            accentThemeColor.add("#FFA4C400");
            accentThemeColor.add("#FFA20025");
            accentThemeColor.add("#FF04422E");
            accentThemeColor.add("#FFAA00FF");
            accentThemeColor.add("#FFA20025");
            accentThemeColor.add("#FF0050EF");
            accentThemeColor.add("#FFA20025");
            accentThemeColor.add("#FFE51400");
            accentThemeColor.add("#FF6A00FF");
            accentThemeColor.add("#FFA4C400");
            accentThemeColor.add("#FF008A00");
            accentThemeColor.add("#FFAA00FF");
            accentThemeColor.add("#FF000080");
            accentThemeColor.add("#FFA20025");
            accentThemeColor.add("#FF00ABA9");
            accentThemeColor.add("#FFAA00FF");
            accentThemeColor.add("#FFA20025");
            accentThemeColor.add("#FF000080");
            accentThemeColor.add("#FFE51400");
            accentThemeColor.add("#FFAA00FF");
            accentThemeColor.add("#FFA20025");
            accentThemeColor.add("#FFD80073");
            accentThemeColor.add("#FFF0A30A");
            accentThemeColor.add("#FFAA00FF");
            accentThemeColor.add("#FFA20025");
            accentThemeColor.add("#FFD80073");
            accentThemeColor.add("#FFAA00FF");
            accentThemeColor.add("#FFA20025");


        }


        return accentThemeColor;
    }



    /**
     * Theme list with background "#FFFFFFFF", so the date text and page indicator turn black; 38
     * landscape and 37 portrait entries.
     */
    public static ArrayList<String> getMagentaThemeColors() {
        ArrayList<String> accentThemeColor = new ArrayList<>();

        if (MainLauncher.isLandscape) {
            accentThemeColor.add("#FF420420");
            accentThemeColor.add("#FF420420");
            accentThemeColor.add("#FFFFFFFF");
            accentThemeColor.add("#FF0050EF");
            accentThemeColor.add("#FF420420");
            accentThemeColor.add("#FFE3C800");
            accentThemeColor.add("#FFAA00FF");
            accentThemeColor.add("#FF1BA1E2");
            accentThemeColor.add("#FFFA6800");
            accentThemeColor.add("#FFA4C400");
            accentThemeColor.add("#FFF472D0");
            accentThemeColor.add("#FF825A2C");
            accentThemeColor.add("#FFFA6800");
            accentThemeColor.add("#FFF472D0");
            accentThemeColor.add("#FFFA6800");
            accentThemeColor.add("#FFE51400");
            accentThemeColor.add("#FF008A00");
            accentThemeColor.add("#FFFA6800");
            accentThemeColor.add("#FFE51400");
            accentThemeColor.add("#FFE3C800");
            accentThemeColor.add("#FF76608A");
            accentThemeColor.add("#FF6A00FF");
            accentThemeColor.add("#FFA20025");
            accentThemeColor.add("#FFAA00FF");
            accentThemeColor.add("#FF420420");
            accentThemeColor.add("#FFE3C800");
            accentThemeColor.add("#FF87794E");
            accentThemeColor.add("#FFAA00FF");
            accentThemeColor.add("#FF420420");
            accentThemeColor.add("#FFFA6800");
            accentThemeColor.add("#FF04422E");
            accentThemeColor.add("#FFD80073");
            accentThemeColor.add("#FFAA00FF");
            accentThemeColor.add("#FFF472D0");
            accentThemeColor.add("#FFFA6800");
            accentThemeColor.add("#FFE51400");
            accentThemeColor.add("#FF008A00");
            accentThemeColor.add("#FFFA6800");


        } else {
            accentThemeColor.add("#FF420420");
            accentThemeColor.add("#FF420420");
            accentThemeColor.add("#FFFFFFFF");
            accentThemeColor.add("#FF420420");
            accentThemeColor.add("#FF0050EF");
            accentThemeColor.add("#FFA20025");
            accentThemeColor.add("#FFD80073");
            accentThemeColor.add("#FFE51400");
            accentThemeColor.add("#FFD80073");
            accentThemeColor.add("#FF420420");
            accentThemeColor.add("#FFA20025");
            accentThemeColor.add("#FF420420");
            accentThemeColor.add("#FFAA00FF");
            accentThemeColor.add("#FFD80073");
            accentThemeColor.add("#FFA20025");
            accentThemeColor.add("#FF420420");
            accentThemeColor.add("#FF420420");
            accentThemeColor.add("#FF6A00FF");
            accentThemeColor.add("#FFE51400");
            accentThemeColor.add("#FFA20025");
            accentThemeColor.add("#FFFA6800");
            accentThemeColor.add("#FFD80073");
            accentThemeColor.add("#FFFA6800");
            accentThemeColor.add("#FFAA00FF");
            accentThemeColor.add("#FF04422E");
            accentThemeColor.add("#FF420420");
            accentThemeColor.add("#FF00ABA9");
            accentThemeColor.add("#FF420420");
            accentThemeColor.add("#FFAA00FF");
            accentThemeColor.add("#FF420420");
            accentThemeColor.add("#FFE51400");
            accentThemeColor.add("#FFA20025");
            accentThemeColor.add("#FF0050EF");
            accentThemeColor.add("#FFFA6800");
            accentThemeColor.add("#FFF472D0");
            accentThemeColor.add("#FF420420");
            accentThemeColor.add("#FFAA00FF");



        }


        return accentThemeColor;
    }



    /**
     * Theme list with background "#FF000000"; 38 landscape and 37 portrait entries.
     */
    public static ArrayList<String> getOrangeThemeColors() {
        ArrayList<String> accentThemeColor = new ArrayList<>();

        if (MainLauncher.isLandscape) {
            accentThemeColor.add("#FFFA6800");
            accentThemeColor.add("#FFFA6800");
            accentThemeColor.add("#FF000000");
            accentThemeColor.add("#FF60A917");
            accentThemeColor.add("#FFFA6800");
            accentThemeColor.add("#FFFA6800");
            accentThemeColor.add("#FF0050EF");
            accentThemeColor.add("#FFFA6800");
            accentThemeColor.add("#FFF0A30A");
            accentThemeColor.add("#FF60A917");
            accentThemeColor.add("#FFFA6800");
            accentThemeColor.add("#FF000080");
            accentThemeColor.add("#FF60A917");
            accentThemeColor.add("#FFFA6800");
            accentThemeColor.add("#FF0050EF");
            accentThemeColor.add("#FFFA6800");
            accentThemeColor.add("#FF0050EF");
            accentThemeColor.add("#FFFA6800");
            accentThemeColor.add("#FFF0A30A");
            accentThemeColor.add("#FFFA6800");
            accentThemeColor.add("#FF0050EF");
            accentThemeColor.add("#FFFA6800");
            accentThemeColor.add("#FFAA00FF");
            accentThemeColor.add("#FFFA6800");
            accentThemeColor.add("#FFFA6800");
            accentThemeColor.add("#FF008A00");
            accentThemeColor.add("#FF0050EF");
            accentThemeColor.add("#FF008A00");
            accentThemeColor.add("#FFF0A30A");
            accentThemeColor.add("#FF008A00");
            accentThemeColor.add("#FFAA00FF");
            accentThemeColor.add("#FFF0A30A");
            accentThemeColor.add("#FFFA6800");
            accentThemeColor.add("#FF6A00FF");
            accentThemeColor.add("#FFFA6800");
            accentThemeColor.add("#FF60A917");
            accentThemeColor.add("#FFF0A30A");
            accentThemeColor.add("#FFAA00FF");


        } else {
            accentThemeColor.add("#FFFA6800");
            accentThemeColor.add("#FFFA6800");
            accentThemeColor.add("#FF000000");
            accentThemeColor.add("#FFFA6800");
            accentThemeColor.add("#FF60A917");
            accentThemeColor.add("#FFA20025");
            accentThemeColor.add("#FFF0A30A");
            accentThemeColor.add("#FFE51400");
            accentThemeColor.add("#FFFA6800");
            accentThemeColor.add("#FF60A917");
            accentThemeColor.add("#FFA20025");
            accentThemeColor.add("#FF6A00FF");
            accentThemeColor.add("#FFD80073");
            accentThemeColor.add("#FFFA6800");
            accentThemeColor.add("#FF60A917");
            accentThemeColor.add("#FFFA6800");
            accentThemeColor.add("#FFF0A30A");
            accentThemeColor.add("#FF6A00FF");
            accentThemeColor.add("#FFE51400");
            accentThemeColor.add("#FF60A917");
            accentThemeColor.add("#FFFA6800");
            accentThemeColor.add("#FF0050EF");
            accentThemeColor.add("#FFFA6800");
            accentThemeColor.add("#FFF0A30A");
            accentThemeColor.add("#FFD80073");
            accentThemeColor.add("#FFFA6800");
            accentThemeColor.add("#FF60A917");
            accentThemeColor.add("#FFFA6800");
            accentThemeColor.add("#FFFA6800");
            accentThemeColor.add("#FFF0A30A");
            accentThemeColor.add("#FFFA6800");
            accentThemeColor.add("#FF0050EF");
            accentThemeColor.add("#FF60A917");
            accentThemeColor.add("#FF60A917");
            accentThemeColor.add("#FFD80073");
            accentThemeColor.add("#FFFA6800");
            accentThemeColor.add("#FFF0A30A");


        }


        return accentThemeColor;
    }



    /**
     * Theme list whose background is "wallpaper1" and whose alpha differs from entry to entry, so
     * tiles on one page can have different transparency; 38 landscape and 37 portrait entries. A
     * later updateAllTiles call replaces all these alphas with a single one.
     */
    public static ArrayList<String> getTranslucentThemeColors() {
        ArrayList<String> accentThemeColor = new ArrayList<>();

        if (MainLauncher.isLandscape) {
            accentThemeColor.add("#4F000080");
            accentThemeColor.add("#4F000080");
            accentThemeColor.add("wallpaper1");
            accentThemeColor.add("#4BF0A30A");
            accentThemeColor.add("#4BE51400");
            accentThemeColor.add("#4BFA6800");
            accentThemeColor.add("#4B0050EF");
            accentThemeColor.add("#4BF0A30A");
            accentThemeColor.add("#9CA20025");
            accentThemeColor.add("#4B60A917");
            accentThemeColor.add("#4BF0A30A");
            accentThemeColor.add("#4B000080");
            accentThemeColor.add("#4BA20025");
            accentThemeColor.add("#4BF0A30A");
            accentThemeColor.add("#4B0050EF");
            accentThemeColor.add("#4B008A00");
            accentThemeColor.add("#4B0050EF");
            accentThemeColor.add("#4BF0A30A");
            accentThemeColor.add("#A4E3C800");
            accentThemeColor.add("#4BF0A30A");
            accentThemeColor.add("#4B0050EF");
            accentThemeColor.add("#4BFA6800");
            accentThemeColor.add("#4BAA00FF");
            accentThemeColor.add("#4B60A917");
            accentThemeColor.add("#4BFA6800");
            accentThemeColor.add("#4BA4C400");
            accentThemeColor.add("#4B0050EF");
            accentThemeColor.add("#4BFA6800");
            accentThemeColor.add("#4BD80073");
            accentThemeColor.add("#4B008A00");
            accentThemeColor.add("#4BF0A30A");
            accentThemeColor.add("#4BF0A30A");
            accentThemeColor.add("#4BFA6800");
            accentThemeColor.add("#4B6A00FF");
            accentThemeColor.add("#4BF0A30A");
            accentThemeColor.add("#4BF0A30A");
            accentThemeColor.add("#4B008A00");
            accentThemeColor.add("#4BAA00FF");


        } else {
            accentThemeColor.add("#4F000080");
            accentThemeColor.add("#4F000080");
            accentThemeColor.add("wallpaper1");
            accentThemeColor.add("#FF60A917");
            accentThemeColor.add("#B2F472D0");
            accentThemeColor.add("#41AA00FF");
            accentThemeColor.add("#86AA00FF");
            accentThemeColor.add("#41AA00FF");
            accentThemeColor.add("#41FA6800");
            accentThemeColor.add("#41AA00FF");
            accentThemeColor.add("#80E3C800");
            accentThemeColor.add("#8B000000");
            accentThemeColor.add("#6BD80073");
            accentThemeColor.add("#B9F472D0");
            accentThemeColor.add("#ADE3C800");
            accentThemeColor.add("#2533FFD4");
            accentThemeColor.add("#5DE51400");
            accentThemeColor.add("#41AA00FF");
            accentThemeColor.add("#FFAA00FF");
            accentThemeColor.add("#9CD80073");
            accentThemeColor.add("#41AA00FF");
            accentThemeColor.add("#41E3C800");
            accentThemeColor.add("#FF0050EF");
            accentThemeColor.add("#68A20025");
            accentThemeColor.add("#41FA6800");
            accentThemeColor.add("#8A008A00");
            accentThemeColor.add("#FF6A00FF");
            accentThemeColor.add("#B5E51400");
            accentThemeColor.add("#3A60A917");
            accentThemeColor.add("#41E51400");
            accentThemeColor.add("#536A00FF");
            accentThemeColor.add("#64008A00");
            accentThemeColor.add("#91F0A30A");
            accentThemeColor.add("#4160A917");
            accentThemeColor.add("#A3A20025");
            accentThemeColor.add("#8CE3C800");
            accentThemeColor.add("#32E51400");

        }


        return accentThemeColor;
    }


    /**
     * Theme list with background "#FF000000" that mixes opaque and translucent tile colors; 38
     * landscape and 37 portrait entries.
     */
    public static ArrayList<String> getBrownThemeColors() {
        ArrayList<String> accentThemeColor = new ArrayList<>();

        if (MainLauncher.isLandscape) {
            accentThemeColor.add("#FF825A2C");
            accentThemeColor.add("#FF825A2C");
            accentThemeColor.add("#FF000000");
            accentThemeColor.add("#FF825A2C");
            accentThemeColor.add("#FF76608A");
            accentThemeColor.add("#4BFA6800");
            accentThemeColor.add("#FF825A2C");
            accentThemeColor.add("#FF76608A");
            accentThemeColor.add("#FF87794E");
            accentThemeColor.add("#FF6D8764");
            accentThemeColor.add("#4BF0A30A");
            accentThemeColor.add("#FF00ABA9");
            accentThemeColor.add("#FF87794E");
            accentThemeColor.add("#FF825A2C");
            accentThemeColor.add("#FF00ABA9");
            accentThemeColor.add("#FF825A2C");
            accentThemeColor.add("#FF6D8764");
            accentThemeColor.add("#FF825A2C");
            accentThemeColor.add("#FF00ABA9");
            accentThemeColor.add("#FF825A2C");
            accentThemeColor.add("#FF647687");
            accentThemeColor.add("#FF825A2C");
            accentThemeColor.add("#FF00ABA9");
            accentThemeColor.add("#FF825A2C");
            accentThemeColor.add("#FF00ABA9");
            accentThemeColor.add("#FF87794E");
            accentThemeColor.add("#FF6D8764");
            accentThemeColor.add("#FF87794E");
            accentThemeColor.add("#FF76608A");
            accentThemeColor.add("#FF647687");
            accentThemeColor.add("#FF825A2C");
            accentThemeColor.add("#FF647687");
            accentThemeColor.add("#FF825A2C");
            accentThemeColor.add("#FF647687");
            accentThemeColor.add("#FF825A2C");
            accentThemeColor.add("#FF825A2C");
            accentThemeColor.add("#FF76608A");
            accentThemeColor.add("#FF00ABA9");


        } else {
            accentThemeColor.add("#FF825A2C");
            accentThemeColor.add("#FF825A2C");
            accentThemeColor.add("#FF000000");
            accentThemeColor.add("#FF825A2C");
            accentThemeColor.add("#FF76608A");
            accentThemeColor.add("#FF60A917");
            accentThemeColor.add("#FF87794E");
            accentThemeColor.add("#52AA00FF");
            accentThemeColor.add("#FF00ABA9");
            accentThemeColor.add("#FF825A2C");
            accentThemeColor.add("#FF647687");
            accentThemeColor.add("#C6647687");
            accentThemeColor.add("#FF808080");
            accentThemeColor.add("#FF825A2C");
            accentThemeColor.add("#FF6D8764");
            accentThemeColor.add("#FF825A2C");
            accentThemeColor.add("#FF825A2C");
            accentThemeColor.add("#35AA00FF");
            accentThemeColor.add("#FF6D8764");
            accentThemeColor.add("#FF04422E");
            accentThemeColor.add("#FF76608A");
            accentThemeColor.add("#FF87794E");
            accentThemeColor.add("#FF00ABA9");
            accentThemeColor.add("#FF6D8764");
            accentThemeColor.add("#FF808080");
            accentThemeColor.add("#FF825A2C");
            accentThemeColor.add("#FF647687");
            accentThemeColor.add("#FF825A2C");
            accentThemeColor.add("#FF825A2C");
            accentThemeColor.add("#FF00ABA9");
            accentThemeColor.add("#FF825A2C");
            accentThemeColor.add("#FF76608A");
            accentThemeColor.add("#FF808080");
            accentThemeColor.add("#FF825A2C");
            accentThemeColor.add("#FF6D8764");
            accentThemeColor.add("#FF647687");
            accentThemeColor.add("#FF825A2C");

        }


        return accentThemeColor;
    }



    public static ArrayList<String> getMixedThemeColors() {
        ArrayList<String> accentThemeColor = new ArrayList<>();

        if (MainLauncher.isLandscape) {
            accentThemeColor.add("#98E51400");
            accentThemeColor.add("#98E51400");
            accentThemeColor.add("wallpaper2");
            accentThemeColor.add("#6460A917");
            accentThemeColor.add("#68AA00FF");
            accentThemeColor.add("#FFFA6800");
            accentThemeColor.add("#5A0050EF");
            accentThemeColor.add("#4EE51400");
            accentThemeColor.add("#6676608A");
            accentThemeColor.add("#FF6A00FF");
            accentThemeColor.add("#3FA20025");
            accentThemeColor.add("#62A20025");
            accentThemeColor.add("#4A60A917");
            accentThemeColor.add("#43E3C800");
            accentThemeColor.add("#610050EF");
            accentThemeColor.add("#4DE3C800");
            accentThemeColor.add("#610050EF");
            accentThemeColor.add("#4EE3C800");
            accentThemeColor.add("#FFAA00FF");
            accentThemeColor.add("#516A00FF");
            accentThemeColor.add("#6260A917");
            accentThemeColor.add("#576A00FF");
            accentThemeColor.add("#4A008A00");
            accentThemeColor.add("#4F0050EF");
            accentThemeColor.add("#FFAA00FF");
            accentThemeColor.add("#57D80073");
            accentThemeColor.add("#FFAA00FF");
            accentThemeColor.add("#5B008A00");
            accentThemeColor.add("#58D80073");
            accentThemeColor.add("#43008A00");
            accentThemeColor.add("#54E3C800");
            accentThemeColor.add("#556D8764");
            accentThemeColor.add("#4CE3C800");
            accentThemeColor.add("#5D6A00FF");
            accentThemeColor.add("#55E3C800");
            accentThemeColor.add("#330050EF");
            accentThemeColor.add("#47F0A30A");
            accentThemeColor.add("#39F472D0");


        } else {
            accentThemeColor.add("#98E51400");
            accentThemeColor.add("#98E51400");
            accentThemeColor.add("wallpaper2");
            accentThemeColor.add("#300050EF");
            accentThemeColor.add("#53E51400");
            accentThemeColor.add("#A660A917");
            accentThemeColor.add("#350050EF");
            accentThemeColor.add("#A6AA00FF");
            accentThemeColor.add("#A6F0A30A");
            accentThemeColor.add("#4D008A00");
            accentThemeColor.add("#A600ABA9");
            accentThemeColor.add("#68A20025");
            accentThemeColor.add("#30A4C400");
            accentThemeColor.add("#52F0A30A");
            accentThemeColor.add("#3BE51400");
            accentThemeColor.add("#7CF0A30A");
            accentThemeColor.add("#89A20025");
            accentThemeColor.add("#A6AA00FF");
            accentThemeColor.add("#A6E51400");
            accentThemeColor.add("#A604422E");
            accentThemeColor.add("#A60050EF");
            accentThemeColor.add("#62FA6800");
            accentThemeColor.add("#58AA00FF");
            accentThemeColor.add("#62AA00FF");
            accentThemeColor.add("#A6F472D0");
            accentThemeColor.add("#6BE3C800");
            accentThemeColor.add("#44E51400");
            accentThemeColor.add("#61E3C800");
            accentThemeColor.add("#A6F0A30A");
            accentThemeColor.add("#A6404040");
            accentThemeColor.add("#AEA20025");
            accentThemeColor.add("#5F0050EF");
            accentThemeColor.add("#A6D80073");
            accentThemeColor.add("#3A0050EF");
            accentThemeColor.add("#3BAA00FF");
            accentThemeColor.add("#4DE51400");
            accentThemeColor.add("#51E3C800");

        }


        return accentThemeColor;
    }


    /**
     * The only list here whose header and footer differ. The background "#FFCCCCCC" does not start
     * with "#FFF", so date labels and widgets take the white-text style and the page indicator is
     * left as it was.
     */
    public static ArrayList<String> getDarkThemeColors() {
        ArrayList<String> accentThemeColor = new ArrayList<>();

        if (MainLauncher.isLandscape) {
            accentThemeColor.add("#FF404040");
            accentThemeColor.add("#FF000000");
            accentThemeColor.add("#FFCCCCCC");
            accentThemeColor.add("#FFE3C800");
            accentThemeColor.add("#FFA20025");
            accentThemeColor.add("#FFFA6800");
            accentThemeColor.add("#FFE3C800");
            accentThemeColor.add("#FFD80073");
            accentThemeColor.add("#FF008A00");
            accentThemeColor.add("#FF6A00FF");
            accentThemeColor.add("#FFAA00FF");
            accentThemeColor.add("#FFA20025");
            accentThemeColor.add("#FFFA6800");
            accentThemeColor.add("#FFD80073");
            accentThemeColor.add("#FFFA6800");
            accentThemeColor.add("#FFA20025");
            accentThemeColor.add("#FFE3C800");
            accentThemeColor.add("#FF60A917");
            accentThemeColor.add("#FFA20025");
            accentThemeColor.add("#FFA20025");
            accentThemeColor.add("#FFD80073");
            accentThemeColor.add("#FFE3C800");
            accentThemeColor.add("#FFD80073");
            accentThemeColor.add("#FF008A00");
            accentThemeColor.add("#FFAA00FF");
            accentThemeColor.add("#FF008A00");
            accentThemeColor.add("#FFAA00FF");
            accentThemeColor.add("#FFA20025");
            accentThemeColor.add("#FFE51400");
            accentThemeColor.add("#FF0050EF");
            accentThemeColor.add("#FFA20025");
            accentThemeColor.add("#FFD80073");
            accentThemeColor.add("#FFF0A30A");
            accentThemeColor.add("#FFF472D0");
            accentThemeColor.add("#FF008A00");
            accentThemeColor.add("#FFA20025");
            accentThemeColor.add("#FF008A00");
            accentThemeColor.add("#FF0050EF");


        } else {
            accentThemeColor.add("#FF404040");
            accentThemeColor.add("#FF000000");
            accentThemeColor.add("#FFCCCCCC");
            accentThemeColor.add("#FFA20025");
            accentThemeColor.add("#FF0050EF");
            accentThemeColor.add("#FFF472D0");
            accentThemeColor.add("#FFAA00FF");
            accentThemeColor.add("#FFA4C400");
            accentThemeColor.add("#FF76608A");
            accentThemeColor.add("#FFA20025");
            accentThemeColor.add("#FFFA6800");
            accentThemeColor.add("#FF404040");
            accentThemeColor.add("#FFF0A30A");
            accentThemeColor.add("#FF008A00");
            accentThemeColor.add("#FF0050EF");
            accentThemeColor.add("#FFE51400");
            accentThemeColor.add("#FFA20025");
            accentThemeColor.add("#FF00ABA9");
            accentThemeColor.add("#FF6A00FF");
            accentThemeColor.add("#FFE51400");
            accentThemeColor.add("#FFFA6800");
            accentThemeColor.add("#FFF0A30A");
            accentThemeColor.add("#FF76608A");
            accentThemeColor.add("#FF6A00FF");
            accentThemeColor.add("#FFD80073");
            accentThemeColor.add("#FFE51400");
            accentThemeColor.add("#FF008A00");
            accentThemeColor.add("#FFAA00FF");
            accentThemeColor.add("#FFA4C400");
            accentThemeColor.add("#FF000080");
            accentThemeColor.add("#FFD80073");
            accentThemeColor.add("#FF6D8764");
            accentThemeColor.add("#FFA20025");
            accentThemeColor.add("#FFD80073");
            accentThemeColor.add("#FF647687");
            accentThemeColor.add("#FF60A917");
            accentThemeColor.add("#FFE51400");


        }


        return accentThemeColor;
    }




    /**
     * Flips targetView around its horizontal axis in an endless cycle: the first turn starts after
     * 3000 ms and lasts 1800 ms, and each later turn starts 6000 ms after the previous one ends,
     * so turns start 7800 ms apart. There is no end condition.
     */
    public static void startRotateAnimation(View targetView) {
        final ObjectAnimator rotate = ObjectAnimator.ofFloat(targetView, "rotationX", 0, 360);
        rotate.setDuration(1800);


        // The first-run delay is set before start(); the value set in onAnimationEnd only affects
        // the runs after it.
        rotate.setStartDelay(3000);

        rotate.start();

        // restart the flip with a longer pause each time it ends
        rotate.addListener(new Animator.AnimatorListener() {

            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // Restarting inside onAnimationEnd reuses the same animator, so rotationX runs
                // from 0 to 360 again. Animator calls onAnimationEnd after onAnimationCancel, so a
                // cancel also restarts the loop unless this listener is removed first.
                rotate.setStartDelay(6000);
                rotate.start();
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });


    }




    /**
     * Walks the value like resolveLabel but returns a package name instead of a label: the first
     * installed package among "activity##package" entries, or the whole value when the first plain
     * entry is reached and is installed, else "com.android.settings". Example: "X##p1|Y##p2" with
     * only p2 installed returns "p2".
     */
    public static String resolveSettingsPackage(Context appContext, String packageContext) {
        String settingsPackage = "com.android.settings";
        String[] packageNameArray = packageContext.split("\\|");
        for (int i = 0; i < packageNameArray.length; i++) {

            if (packageNameArray[i] != null && packageNameArray[i].contains("##")) {

                String[] activityArray = packageNameArray[i].split("##");
                if (isPackageInstalled(activityArray[1], appContext)) {
                    settingsPackage = activityArray[1];
                    break;
                }



            } else {
                if (isPackageInstalled(packageContext, appContext)) {
                    settingsPackage = packageContext;
                }

                break;
            }

        }
        return settingsPackage;
    }



    /**
     * Orders AppInfo by getTitle with a Collator for the default locale, fetched once when the
     * class loads, so titles compare by that locale's rules rather than by char codes, and a later
     * locale change is not picked up.
     */
    public static final Comparator<AppInfo> LABEL_COMPARATOR = new Comparator<AppInfo>() {
        private final Collator           sCollator = Collator.getInstance();

        @Override
        public int compare(AppInfo lhs, AppInfo rhs) {
            return compareLabels(lhs, rhs);
        }

        public int compareLabels(AppInfo lhs, AppInfo rhs) {
            // Titles that compare as equal return 0, and Collections.sort is stable, so such apps
            // keep their PackageManager query order.
            return sCollator.compare(lhs.getTitle(), rhs.getTitle());

        }
    };


}
