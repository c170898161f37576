/*
 * Records a change of the system wallpaper by setting the IS_SYSTEM_WALL_CHANGED preference to
 * true, and does nothing while the shared MainLauncher preferences are still null.
 */
package com.lanvatra.forwin10.reciver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.lanvatra.forwin10.MainLauncher;

public class WallpaperNotificationReceiver  extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        //remember that the system wallpaper was changed
        if(MainLauncher.prefs != null)
            MainLauncher.prefs.edit().putBoolean("IS_SYSTEM_WALL_CHANGED", true).apply();
    }
}
