/*
 * Holds process-wide static values that other launcher classes read and write directly: string
 * keys, default values, index markers and one-shot flags. None of the fields is final except the
 * cache reference, so any class can reassign a value and every later reader sees the new one. The
 * shared state lasts as long as the process.
 */
package com.lanvatra.forwin10;

import java.util.HashMap;
import java.util.Map;

public class AppPrefs {
    /** Weather and city lookup service (scheme and host); the three weather requests read it. */
    public static String weatherService = "https://query.yahooapis.com";
    public static String orientation;
    public static String tileSource;
    /**
     * Starts at -1, outside any valid list position, as updateIndex does too.
     */
    public static int pendingIndex = -1;
    /**
     * Android ARGB form: alpha 00 makes this white fully transparent.
     */
    public static String transparentColor = "#00FFFFFF";
    public static String keyFirstTimeInit = "IS_FIRST_TIME_INITIALIZATION";
    public static String keyRatingDone = "IS_RATING_DONE";
    public static String keyRaterRunningIndex = "APP_RATER_RUNNING_INDEX";
    public static String keyRaterTargetIndex = "APP_RATER_TARGET_INDEX";
    public static String keyStoreVersionCode = "APP_STORE_VERSION_CODE";
    public static boolean is_show_ad = false;
    public static String keyAdsCountValue = "ADS_COUNT_VALUE_KEY";
    public static String defaultLanguage = "en";
    public static boolean isDefaultBackGroundImageLoaded = false;
    public static String keyPeopleTilePermissions = "IS_PEOPLE_TILE_PERMISSIONS_GRANTED";
    public static String KEY_CALLLOG_READWRITE_PERMISSION = "IS_READ_WRITE_CALLLOG_PERMISSIONS_GRANTED";
    public static String keyConfigurationDone = "IS_CONFIGURATION_DONE";
    public static String keyWelcomeActivityLaunched = "IS_WELCOME_ACTIVITY_LAUNCHED";
    public static String keyWeatherLocation = "WEATHER_LOCATION_STR";
    public static String keyWeatherTemp = "WEATHER_TEMP_STR";
    public static String keyWeatherDegreeTemp = "WEATHER_DEGREE_TEMP_STR";
    public static String keyWeatherCondition = "WEATHER_CONDITION_STR";
    public static String keyLanguageCode = "LANGUAGE_CODE";
    /**
     * final fixes only the reference; any class can add, replace or remove entries, and they stay
     * until the process ends.
     */
    public static final Map<String, String> cache = new HashMap<>();
    public static boolean reloadAllApps = false;
    public static boolean noteSaved = false;
    public static int sampleSize = 1;
    public static boolean isAppsforclickallowed = false;
    public static int updateIndex = -1;
    /** One-shot: the next tile built leaves out its label (small tiles). */
    public static boolean skipTileLabel = false;
    /** Set when the widget page must rebuild on resume. */
    public static boolean isRefreshing = false;
    public static String keyUpdateFavouriteWidget = "UPDATE_FAVOURITE_WIDGET";
}
