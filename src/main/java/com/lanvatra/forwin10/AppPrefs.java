package com.lanvatra.forwin10;

import java.util.HashMap;
import java.util.Map;

/**
 * Process-wide static state shared across the launcher, plus the key strings used to store values
 * in preferences. Changing a key string's value loses whatever was stored under the old key.
 */
public class AppPrefs {
    public static String orientation;
    public static String languageName;
    public static int pendingInt = -1;
    /**
     * Color.parseColor reads this as #AARRGGBB, so alpha 00 makes the color fully transparent.
     */
    public static String transparent_color_code = "#00FFFFFF";
    public static String keyFirst_Init = "IS_FIRST_TIME_INITIALIZATION";
    public static String KEY_ISRATING_DONE = "IS_RATING_DONE";
    public static String KEY_APP_RATING_DONE_GPLAY = "APP_RATER_RUNNING_INDEX";
    public static String KEY_APP_RATING_DONE_AMAZON = "APP_RATER_TARGET_INDEX";
    public static String KEY_APP_UPDATE_VERSION_CODE = "APP_STORE_VERSION_CODE";
    public static boolean is_show_ad = false;
    public static String adsCountKey = "ADS_COUNT_VALUE_KEY";
    public static String defaultLanguageCode = "en";
    public static boolean isDefaultBackGroundImageLoaded = false;
    public static String KEY_PEOPNE_TILE_PERMISSION = "IS_PEOPLE_TILE_PERMISSIONS_GRANTED";
    public static String KEY_CALLLOG_READWRITE_PERMISSION = "IS_READ_WRITE_CALLLOG_PERMISSIONS_GRANTED";
    public static String KEY_Initail_Configuration = "IS_CONFIGURATION_DONE";
    public static String KEY_WELCOME_ACTIVITY_STARTED = "IS_WELCOME_ACTIVITY_LAUNCHED";
    public static String KEY_WEATHER_LOC_STR = "WEATHER_LOCATION_STR";
    public static String KEY_WEATHER_TEMP_STR = "WEATHER_TEMP_STR";
    public static String KEY_WEATHER_DEG_TEMP_STR = "WEATHER_DEGREE_TEMP_STR";
    public static String KEY_WEATHER_CONDITION_STR = "WEATHER_CONDITION_STR";
    public static String KEY_LANGUAGE_CODE = "LANGUAGE_CODE";
    public static final Map<String, String> CACHE = new HashMap<>();
    public static boolean isReady = false;
    public static boolean isVisible = false;
    public static int sampleSize = 1;
    public static boolean isAppsforclickallowed = false;
    public static int updateIndex = -1;
    public static String KEY_IS_FAVOURITE_WIDGET_UPDATE = "UPDATE_FAVOURITE_WIDGET";
}
