package com.da.config.service;

import android.content.Context;
import android.content.SharedPreferences;

import com.da.config.AdManager;

/**
 * App-open pacing: the interval after a return to the foreground and the daily limit, both read
 * from the library's preferences file, and the daily count of shown app-open ads.
 */
public class DaMixggIntentService {
    private static final String KEY_INTERVAL_MINUTES = "app_open_interval_minutes";
    private static final String KEY_MAX_DAILY = "max_daily_app_open";
    private static final String KEY_SHOWN = "daily_app_open_show";

    public static float getAppOpenIntervalMinutes(Context context) {
        return preferences(context).getFloat(KEY_INTERVAL_MINUTES, 0.5f);
    }

    public static boolean canShowAppOpenAd(Context context) {
        return AdManager.getDailyCount(context, KEY_SHOWN) < preferences(context).getInt(KEY_MAX_DAILY, 5);
    }

    public static void recordAppOpenShown(Context context) {
        AdManager.addDailyCount(context, KEY_SHOWN);
    }

    private static SharedPreferences preferences(Context context) {
        return context.getSharedPreferences(AdManager.PREFS_NAME, Context.MODE_PRIVATE);
    }
}
