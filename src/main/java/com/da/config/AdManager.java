package com.da.config;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.text.TextUtils;
import android.text.format.DateFormat;

/**
 * The library's start and settings: init keeps the application, newAd makes the ads, and the
 * daily counters and request filter gate every load.
 */
public class AdManager {
    /** The library's preferences file, which holds the daily counts and the app-open settings. */
    public static final String PREFS_NAME = "da_config";

    public static Application application;

    /** Loading stops only once requests, shows and clicks are all over these in one day. */
    public static int maxDailyRequests = 100;
    public static int maxDailyShows = 30;
    public static int maxDailyClicks = 10;

    public static boolean adsEnabled = true;
    public static boolean appOpenDisabled;
    /** Set when the app went to the background with the screen off. */
    public static boolean screenOff;

    /**
     * Called from the app's Application.onCreate, before any ad is made.
     */
    public static void init(Application application) {
        AdManager.application = application;
    }

    /**
     * Makes an ad for one scene. A placement of "app_open" also starts watching the app's
     * activities and its return to the foreground.
     */
    public static AdMobBean newAd(String scene, String placement, String adUnitId, String backupAdUnitId) {
        AdMobBean ad = new AdMobBean();
        ad.scene = scene;
        ad.adUnitId = adUnitId;
        ad.backupAdUnitId = backupAdUnitId;
        ad.setPlacement(placement);
        return ad;
    }

    /**
     * Makes an ad for a second scene that shares parentAd's ad: readiness, getAd, loading and
     * setAdListener defer to the parent.
     */
    public static AdMobBean newAd(String scene, BaseAd parentAd) {
        AdMobBean ad = new AdMobBean();
        ad.scene = scene;
        ad.parentAd = parentAd;
        ad.placement = parentAd.placement;
        return ad;
    }

    public static int getDailyCount(Context context, String key) {
        SharedPreferences preferences = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        if (!TextUtils.equals(today(), preferences.getString(key + "_day", null))) {
            return 0;
        }
        return preferences.getInt(key, 0);
    }

    public static void addDailyCount(Context context, String key) {
        int count = getDailyCount(context, key) + 1;
        context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE).edit()
                .putString(key + "_day", today())
                .putInt(key, count)
                .apply();
    }

    /**
     * Requests go out only while the device has a connected network.
     */
    public static boolean isAdAllowed(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo network = manager.getActiveNetworkInfo();
        return network != null && network.isConnected();
    }

    private static String today() {
        return DateFormat.format("yyyyMMdd", System.currentTimeMillis()).toString();
    }
}
