/*
 * Holds one launchable app entry built from an ApplicationInfo and a ResolveInfo, and derives a
 * display title and an index letter from them. updateSectionLetter fills the title from the
 * activity label when the app's source file exists, or from the package name otherwise, then
 * reduces it to an upper-case A–Z letter or "#". getActivityName stays null until loadActivityName
 * has run.
 */
package com.lanvatra.forwin10;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.ResolveInfo;
import android.graphics.drawable.Drawable;

import java.io.File;

public class AppInfo {

    private final Context context;
    private final ApplicationInfo appInfo;
    private final ResolveInfo resolveInfo;
    private final File sourceFile;

    private String title;
    private String cachedLabel;
    private Drawable icon;

    /**
     * Starts false, so the first updateSectionLetter call always resolves the title; it stays
     * false while the source file is missing, so each later call checks the file again.
     */
    private boolean sourceAvailable;

    private String extra;
    private boolean pinned;
    private String sectionLetter;

    private String activityName;

    public AppInfo(Context context, ApplicationInfo applicationInfo, ResolveInfo resolveInfo) {
        this.context = context;
        this.appInfo = applicationInfo;
        this.resolveInfo = resolveInfo;

        // Only its existence is used, in updateSectionLetter, to choose between the activity label
        // and the package name.
        this.sourceFile = new File(applicationInfo.sourceDir);
    }

    public void setExtra(String data) {
        extra = data;
    }

    public ApplicationInfo getAppInfo() {
        return appInfo;
    }

    public String getPackageName() {
        return getAppInfo().packageName;
    }

    public String getTitle() {
        return title;
    }

    public Drawable getIcon() {
        return icon;
    }

    public void updateSectionLetter() {
        // && binds tighter than ||, so this reads (title == null && cachedLabel == null) ||
        // !sourceAvailable.
        if (title == null && cachedLabel == null || !sourceAvailable) {
            if (!sourceFile.exists()) {
                sourceAvailable = false;
                title = appInfo.packageName;
            } else {
                sourceAvailable = true;
                final CharSequence label = resolveInfo.activityInfo.loadLabel(context.getPackageManager());
                title = label != null ? label.toString() : appInfo.packageName;
            }
        }

        String firstLetter = null;

        // Examples: "Maps" gives "M"; "x" gives "X"; "7zip" or "Éclair" fail the [A-Z] test and
        // give "#"; a null or empty title also gives "#".
        if (title != null && !title.isEmpty() && title.length() > 1) {
            firstLetter = title.substring(0, 1).toUpperCase();
        } else if (title != null && !title.isEmpty() && title.length() == 1) {
            firstLetter = title.toUpperCase();
        }

        if (firstLetter == null || !firstLetter.matches("[A-Z]")) {
            setSectionLetter("#");
        } else {
            setSectionLetter(firstLetter.toUpperCase());
        }
    }

    public boolean isPinned() {
        return pinned;
    }

    public void setPinned(boolean isPinned) {
        pinned = isPinned;
    }

    public String getActivityName() {
        return activityName;
    }

    /**
     * Must run before rows are bound, because the adapter builds launch keys from getActivityName.
     */
    public void loadActivityName() {
        activityName = resolveInfo.activityInfo.name;
    }

    public String getSectionLetter() {
        return sectionLetter;
    }

    public void setSectionLetter(String letter) {
        sectionLetter = letter;
    }
}
