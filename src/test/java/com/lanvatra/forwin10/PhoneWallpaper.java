/*
 * Replaces WallpaperManager.getDrawable with a static drawable a test assigns before starting the
 * launcher. The resetter sets it back to null between tests, so a test that assigns nothing gets
 * no wallpaper.
 */
package com.lanvatra.forwin10;

import android.app.WallpaperManager;
import android.graphics.drawable.Drawable;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.Resetter;

/**
 * The phone's wallpaper, as a test sets it. Robolectric's own WallpaperManager shadow cannot load
 * on SDK 35 (it names a class of a later SDK), so this one stands in for it where a test asks.
 */
@Implements(WallpaperManager.class)
public class PhoneWallpaper {
    static Drawable wallpaper;

    @Implementation
    protected Drawable getDrawable() {
        return wallpaper;
    }

    @Resetter
    public static void reset() {
        wallpaper = null;
    }
}
