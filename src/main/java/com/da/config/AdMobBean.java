/*
 * Loads and shows Google Mobile Ads interstitial, rewarded interstitial, native and app-open ads
 * for one placement, tracking progress in the inherited status string ("none", "loading", "suc",
 * "fail"). loadAd2 and updateAd send a request only while status is "none" or "fail" or the loaded
 * ad is over an hour old. The SDK load callbacks then store the ad and call onAdLoadSuccess, or
 * mark "fail" and bump a daily no-fill counter. Full-screen callbacks notify the AdStateListener,
 * reset status and, for app-open and rewarded ads, request a new one after dismissal. For the
 * app_open placement the instance also follows activity and process lifecycle, so returning to the
 * foreground runs tryShowAppOpenAd, which shows the primary ad or a separately tracked backup ad
 * once a series of time and state checks pass.
 */
package com.da.config;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Display;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;
import androidx.lifecycle.ProcessLifecycleOwner;

import com.da.config.service.DaMixggIntentService;
import com.da.config.util.AppConfig;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.OnUserEarnedRewardListener;
import com.google.android.gms.ads.appopen.AppOpenAd;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.nativead.NativeAdOptions;
import com.google.android.gms.ads.rewarded.RewardItem;
import com.google.android.gms.ads.rewardedinterstitial.RewardedInterstitialAd;
import com.google.android.gms.ads.rewardedinterstitial.RewardedInterstitialAdLoadCallback;
import com.umeng.analytics.MobclickAgent;

import java.util.LinkedList;

public class AdMobBean extends BaseAd implements LifecycleObserver, Application.ActivityLifecycleCallbacks {

    /**
     * Static, so it is shared by every AdMobBean: the interstitial instance sets it while its ad
     * is on screen, and tryShowAppOpenAd on the app-open instance returns early while it is true.
     */
    private static boolean interstitialShowing;

    /**
     * Each field holds the last loaded ad of its kind until the show callback clears it; which one
     * is used depends on placement.
     */
    private InterstitialAd interstitialAd;
    private AppOpenAd appOpenAd;
    private NativeAd nativeAd;
    private RewardedInterstitialAd rewardedInterstitialAd;

    /**
     * Activity from the latest start or resume; tryShowAppOpenAd shows app-open ads on it and
     * checks its class name.
     */
    private Activity currentActivity;
    private final LinkedList<Activity> list = new LinkedList<>();
    /**
     * Same values as status, but kept apart so the primary and backup app-open loads move through
     * their states independently.
     */
    private String backupAppOpenStatus = "none";


    /**
     * Second app-open ad, loaded from backupAdUnitId and shown only when the primary app-open ad
     * is not usable.
     */
    private AppOpenAd backupAppOpenAd;
    /**
     * Kept so the native branch can check isLoading() before starting another request; each new
     * native request replaces it.
     */
    AdLoader nativeAdLoader;
    /**
     * Shared by the interstitial, rewarded interstitial and primary app-open ads, so its branches
     * check placement to tell them apart.
     */
    FullScreenContentCallback fullScreenCallback = new FullScreenContentCallback() {

        @Override
        public void onAdDismissedFullScreenContent() {
            super.onAdDismissedFullScreenContent();
            if (listener != null) {
                listener.onAdClosed(AdMobBean.this);
            }
            if (TextUtils.equals("interstitial",placement)) {
                interstitialShowing = false;
            }
            // The listener is dropped after each dismissal, so the next show reports to a listener
            // only if one is set again.
            listener = null;
            if (TextUtils.equals(placement, "app_open") || TextUtils.equals(placement, "reward_interstitial")) {//重新拉取广告
                updateAd(AdManager.application);
            }
        }

        @Override
        public void onAdFailedToShowFullScreenContent(AdError adError) {
            super.onAdFailedToShowFullScreenContent(adError);
            // Resetting to "none" lets the next loadAd2 or updateAd call request a fresh ad.
            status = "none";
        }

        @Override
        public void onAdShowedFullScreenContent() {
            super.onAdShowedFullScreenContent();
            // All three references are cleared because this shared callback cannot tell which kind
            // is on screen; each later show needs a new load.
            interstitialAd = null;
            rewardedInterstitialAd = null;
            appOpenAd = null;
            //通知广告展示了
            if (listener != null) {
                listener.onAdShow(AdMobBean.this);
            }
            if (TextUtils.equals("interstitial",placement)) {
                interstitialShowing = true;
            }
            status = "none";
            // Counts toward the daily show total that loadAd2 and updateAd compare with
            // AdManager.maxDailyShows.
            AdManager.addDailyCount(AdManager.application, "daily_show_ad");
        }
    };
    InterstitialAdLoadCallback interstitialLoadCallback = new InterstitialAdLoadCallback() {
        @Override
        public void onAdLoaded(@NonNull InterstitialAd interstitialAd) {
            super.onAdLoaded(interstitialAd);
            // The full-screen callback is attached at load time, unlike the primary app-open ad,
            // which gets it in tryShowAppOpenAd just before showing.
            AdMobBean.this.interstitialAd = interstitialAd;
            AdMobBean.this.interstitialAd.setFullScreenContentCallback(fullScreenCallback);
            onAdLoadSuccess();
        }

        @Override
        public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
            // Handle the error.
            super.onAdFailedToLoad(loadAdError);
            // Status "fail" lets the next loadAd2 or updateAd call retry at once.
            status = "fail";
            AdManager.addDailyCount(AdManager.application, "daily_req_ad_no_filled");
        }
    };
    /**
     * Static gate for app-open display: tryShowAppOpenAd returns while it is negative, so nothing
     * shows until setPendingOpenTime stores zero or more; onStop puts it back to -1 when the
     * display is off.
     */
    static long pendingOpenTime = -1;
    RewardedInterstitialAdLoadCallback rewardedLoadCallback = new RewardedInterstitialAdLoadCallback() {
        @Override
        public void onAdLoaded(@NonNull RewardedInterstitialAd rewardedInterstitialAd) {
            super.onAdLoaded(rewardedInterstitialAd);
            AdMobBean.this.rewardedInterstitialAd = rewardedInterstitialAd;
            AdMobBean.this.rewardedInterstitialAd.setFullScreenContentCallback(fullScreenCallback);
            onAdLoadSuccess();
        }

        @Override
        public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
            // Handle the error.
            super.onAdFailedToLoad(loadAdError);
            status = "fail";
            AdManager.addDailyCount(AdManager.application, "daily_req_ad_no_filled");
        }
    };

    AppOpenAd.AppOpenAdLoadCallback appOpenLoadCallback = new AppOpenAd.AppOpenAdLoadCallback() {
        @Override
        public void onAdLoaded(@NonNull AppOpenAd appOpenAd) {
            super.onAdLoaded(appOpenAd);
            // No full-screen callback is attached here; tryShowAppOpenAd sets fullScreenCallback
            // right before showing.
            AdMobBean.this.appOpenAd = appOpenAd;
            onAdLoadSuccess();
        }

        @Override
        public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
            super.onAdFailedToLoad(loadAdError);
            status = "fail";
            AdManager.addDailyCount(AdManager.application, "daily_req_ad_no_filled");
        }
    };


    /**
     * Callback for the backup app-open ad. It tracks backupAppOpenStatus instead of status, and
     * dismissing always requests new ads.
     */
    FullScreenContentCallback backupFullScreenCallback = new FullScreenContentCallback() {

        @Override
        public void onAdDismissedFullScreenContent() {
            super.onAdDismissedFullScreenContent();
            if (listener != null) {
                listener.onAdClosed(AdMobBean.this);
            }
            listener = null;
            updateAd(AdManager.application);
        }

        @Override
        public void onAdFailedToShowFullScreenContent(AdError adError) {
            super.onAdFailedToShowFullScreenContent(adError);
            backupAppOpenStatus = "none";
        }

        @Override
        public void onAdShowedFullScreenContent() {
            super.onAdShowedFullScreenContent();

            // Only the backup reference is cleared; the primary app-open ad and status stay as
            // they were.
            backupAppOpenAd = null;
            //通知广告展示了
            if (listener != null) {
                listener.onAdShow(AdMobBean.this);
            }
            backupAppOpenStatus = "none";
            AdManager.addDailyCount(AdManager.application, "daily_show_ad");
        }
    };

    /**
     * Does not go through onAdLoadSuccess, so it counts the fill itself and leaves status and
     * lastLoadTime untouched.
     */
    AppOpenAd.AppOpenAdLoadCallback backupAppOpenLoadCallback = new AppOpenAd.AppOpenAdLoadCallback() {
        @Override
        public void onAdLoaded(@NonNull AppOpenAd appOpenAd) {
            super.onAdLoaded(appOpenAd);
            AdMobBean.this.backupAppOpenAd = appOpenAd;
            backupAppOpenStatus = "suc";
            // backupAppOpenLoadTime is read only by isBackupAppOpenExpired. The field starts at 0,
            // not -1, so before the first backup load the gap from the epoch far exceeds an hour
            // and the backup counts as expired.
            backupAppOpenLoadTime = System.currentTimeMillis();

            AdManager.addDailyCount(AdManager.application, "daily_req_ad_filled");
        }

        @Override
        public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
            super.onAdFailedToLoad(loadAdError);
            backupAppOpenStatus = "fail";
            AdManager.addDailyCount(AdManager.application, "daily_req_ad_no_filled");
        }
    };
    /**
     * Stores each native ad the loader delivers; the loader built in loadAd2 and updateAd is wired
     * to both this listener and nativeAdListener.
     */
    private final NativeAd.OnNativeAdLoadedListener nativeLoadedListener = new NativeAd.OnNativeAdLoadedListener() {
        @Override
        public void onNativeAdLoaded(@NonNull NativeAd nativeAd) {
            onAdLoadSuccess();
            AdMobBean.this.nativeAd = nativeAd;
        }

    };
    /**
     * Reports native ad events; unlike the other load callbacks, a failed native load here does
     * not increment the daily no-fill counter.
     */
    AdListener nativeAdListener = new AdListener() {
        @Override
        public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
            super.onAdFailedToLoad(loadAdError);
            status = "fail";

        }


        @Override
        public void onAdImpression() {
            super.onAdImpression();
            //通知广告展示了
            if (listener != null) {
                listener.onAdShow(AdMobBean.this);
            }
            // An impression returns status to "none", so the next load call requests a new native
            // ad even though nativeAd still holds the one shown.
            status = "none";
        }

        @Override
        public void onAdClosed() {
            super.onAdClosed();
            if (listener != null) {
                listener.onAdClosed(AdMobBean.this);
            }
            status = "none";

        }

        @Override
        public void onAdClicked() {
            super.onAdClicked();
        }

        @Override
        public void onAdLoaded() {
            super.onAdLoaded();
            onAdLoadSuccess();
        }
    };
    /**
     * Time the app last went to the background. It stays -1 until the first ON_STOP, which makes
     * the background gap in tryShowAppOpenAd huge, so the interval check passes on the first
     * start.
     */
    long lastStopTime = -1;

    public static void setPendingOpenTime(long pendingOpenTime) {
        AdMobBean.pendingOpenTime = pendingOpenTime;
    }

    /**
     * Does nothing when no rewarded interstitial is loaded. The callback becomes the listener for
     * show and close events from fullScreenCallback and also gets onAdReward when the user earns
     * the reward.
     */
    public void showRewardedInterstitial(final Activity activity, final AdStateListener callback) {
        if (rewardedInterstitialAd != null) {
            listener = callback;
            rewardedInterstitialAd.show(activity, new OnUserEarnedRewardListener() {
                @Override
                public void onUserEarnedReward(RewardItem rewardItem) {
                    if (callback != null) {
                        callback.onAdReward(AdMobBean.this);
                    }
                }
            });
        }
    }

    @Override
    public boolean isAdReady() {
        // An instance with a parentAd answers from the parent instead of its own fields.
        if (parentAd != null) {
            return parentAd.isAdReady();
        }
        super.isAdReady();
        // Ready means status "suc" plus a stored ad of one of these three kinds; an app_open
        // placement with only appOpenAd loaded reports false.
        if (interstitialAd != null && TextUtils.equals(status, "suc")) {
            return true;
        } else if (rewardedInterstitialAd != null && TextUtils.equals(status, "suc")) {
            return true;
        } else if (TextUtils.equals(status, "suc") && nativeAd != null) {
            return true;
        } else if (TextUtils.equals("app_open", placement)) {
            return false;
        }
        return false;
    }

    @Override
    public Object getAd() {
        if (parentAd != null) {
            return parentAd.getAd();
        }
        super.getAd();
        // Only interstitial and native placements hand out an ad object; rewarded and app-open ads
        // are shown by showRewardedInterstitial and tryShowAppOpenAd, so null comes back for them.
        if (TextUtils.equals(placement, "interstitial") && interstitialAd != null) {
            return interstitialAd;
        }
        else if (TextUtils.equals(placement, "native") && nativeAd != null) {
            return nativeAd;
        }
        return null;
    }


    @Override
    public void loadAd2(Context context) {
        super.loadAd2(context);
        // An instance with a parentAd loads nothing itself.
        if (parentAd != null) {
            return;
        }

        context = context.getApplicationContext();
        int click = AdManager.getDailyCount(context, "daily_click_ad");
        int show = AdManager.getDailyCount(context, "daily_show_ad");
        int fill = AdManager.getDailyCount(context, "daily_req_ad_filled");
        int noFill = AdManager.getDailyCount(context, "daily_req_ad_no_filled");
        // Loading stops only when all three daily counts are over their limits at once; with
        // requests and shows over their limits but clicks within theirs, the request still goes
        // ahead.
        boolean full = fill + noFill > AdManager.maxDailyRequests && show > AdManager.maxDailyShows && click > AdManager.maxDailyClicks;
        if (full) {
            return;
        }
        // AdManager.isAdAllowed and AdManager.adsEnabled must also both allow ads.
        if (!AdManager.isAdAllowed(context)) {
            return;
        }
        if (!AdManager.adsEnabled) {
            return;
        }
        if (TextUtils.equals(placement, "interstitial")) {
            // A request is sent only from "none" or "fail", or from "suc" once the ad is over an
            // hour old; "loading" and a fresh "suc" return without changing status.
            if (TextUtils.equals(status, "fail") || TextUtils.equals(status, "none")
                    || (TextUtils.equals(status, "suc") && isAdExpired())) {
                AdRequest adRequest = new AdRequest.Builder().build();
                InterstitialAd.load(context, adUnitId,
                        adRequest, interstitialLoadCallback);
                // Only the interstitial branch records the request time, which
                // BaseAd.onAdLoadSuccess reads.
                lastRequestTime = System.currentTimeMillis();
            } else {
                return;
            }
        } else if (TextUtils.equals(placement, "reward_interstitial")) {
            if (TextUtils.equals(status, "fail") || TextUtils.equals(status, "none")
                    || (TextUtils.equals(status, "suc") && isAdExpired())) {
                AdRequest adRequest = new AdRequest.Builder().build();
                RewardedInterstitialAd.load(context, adUnitId,
                        adRequest, rewardedLoadCallback);
            } else {
                return;
            }
        } else if (TextUtils.equals(placement, "native")) {

            // Besides the status check, a new native request is also made while no ad has loaded
            // and there is no loader or the loader is idle.
            if (TextUtils.equals(status, "fail") || TextUtils.equals(status, "none")
                    || (TextUtils.equals(status, "suc") && isAdExpired())
                    || (!TextUtils.equals(status, "suc") && (nativeAdLoader == null || !nativeAdLoader.isLoading()))) {
                AdLoader.Builder builder = new AdLoader.Builder(context, adUnitId);
                // A new AdLoader replaces the previous one on every request, so isLoading only
                // reflects the latest request.
                nativeAdLoader = builder.forNativeAd(nativeLoadedListener)
                        .withAdListener(nativeAdListener)
                        .withNativeAdOptions(new NativeAdOptions.Builder().build())
                        .build();
                AdRequest adRequest = new AdRequest.Builder().build();
                nativeAdLoader.loadAd(adRequest);
            } else {
                return;
            }
        } else {
            // app_open falls through to this return, so app-open ads are requested only by
            // updateAd.
            return;
        }
        // Reached only after a request was sent; "loading" makes repeated calls wait for the load
        // callback.
        status = "loading";
    }

    /**
     * Same daily-limit checks and branches as loadAd2, but without calling the superclass and with
     * an app_open branch that requests both a primary and a backup app-open ad.
     */
    @Override
    public void updateAd(Context context) {
        if (parentAd != null) {
            return;
        }

        context = context.getApplicationContext();
        int click = AdManager.getDailyCount(context, "daily_click_ad");
        int show = AdManager.getDailyCount(context, "daily_show_ad");
        int fill = AdManager.getDailyCount(context, "daily_req_ad_filled");
        int noFill = AdManager.getDailyCount(context, "daily_req_ad_no_filled");
        boolean full = fill + noFill > AdManager.maxDailyRequests && show > AdManager.maxDailyShows && click > AdManager.maxDailyClicks;
        if (full) {
            return;
        }
        if (!AdManager.isAdAllowed(context)) {
            return;
        }
        if (!AdManager.adsEnabled) {
            return;
        }
        if (TextUtils.equals(placement, "interstitial")) {
            if (TextUtils.equals(status, "fail") || TextUtils.equals(status, "none")
                    || (TextUtils.equals(status, "suc") && isAdExpired())) {
                AdRequest adRequest = new AdRequest.Builder().build();
                InterstitialAd.load(context, adUnitId,
                        adRequest, interstitialLoadCallback);
                lastRequestTime = System.currentTimeMillis();
            } else {
                return;
            }
        } else if (TextUtils.equals(placement, "reward_interstitial")) {
            if (TextUtils.equals(status, "fail") || TextUtils.equals(status, "none")
                    || (TextUtils.equals(status, "suc") && isAdExpired())) {
                AdRequest adRequest = new AdRequest.Builder().build();
                RewardedInterstitialAd.load(context, adUnitId,
                        adRequest, rewardedLoadCallback);
            } else {
                return;
            }
        } else if (TextUtils.equals(placement, "app_open")) {
            // This branch sets status inside the try and returns before the shared assignment at
            // the end, so a load that throws leaves "none" and the next call retries.
            if (TextUtils.equals(status, "fail") || TextUtils.equals(status, "none")
                    || (TextUtils.equals(status, "suc") && isAdExpired())) {
                AdRequest adRequest = new AdRequest.Builder().build();
                try {
                    AppOpenAd.load(context, adUnitId,
                            adRequest, AppOpenAd.APP_OPEN_AD_ORIENTATION_PORTRAIT, appOpenLoadCallback);
                    status = "loading";
                } catch (Exception e) {
                    status = "none";
                    MobclickAgent.reportError(context, e);
                }
            }
            // The backup is considered even when no primary request was sent, and is skipped when
            // backupAdUnitId is empty or "0".
            if (TextUtils.isEmpty(backupAdUnitId) || TextUtils.equals("0", backupAdUnitId)) {
                return;
            }

            // Same rule as for the primary ad, applied to backupAppOpenStatus and the backup's own
            // expiry check.
            if (TextUtils.equals(backupAppOpenStatus, "fail") || TextUtils.equals(backupAppOpenStatus, "none")
                    || (TextUtils.equals(backupAppOpenStatus, "suc") && isBackupAppOpenExpired())) {
                AdRequest adRequest = new AdRequest.Builder().build();
                try {
                    AppOpenAd.load(context, backupAdUnitId,
                            adRequest, AppOpenAd.APP_OPEN_AD_ORIENTATION_PORTRAIT, backupAppOpenLoadCallback);
                    backupAppOpenStatus = "loading";
                } catch (Exception e) {
                    backupAppOpenStatus = "none";
                    MobclickAgent.reportError(context, e);

                }
            }
            return;
        } else if (TextUtils.equals(placement, "native")) {
            if (TextUtils.equals(status, "fail") || TextUtils.equals(status, "none")
                    || (TextUtils.equals(status, "suc") && isAdExpired())
                    || (!TextUtils.equals(status, "suc") && (nativeAdLoader == null || !nativeAdLoader.isLoading()))) {
                AdLoader.Builder builder = new AdLoader.Builder(context, adUnitId);
                nativeAdLoader = builder.forNativeAd(nativeLoadedListener)
                        .withAdListener(nativeAdListener)
                        .withNativeAdOptions(new NativeAdOptions.Builder().build())
                        .build();
                AdRequest adRequest = new AdRequest.Builder().build();
                nativeAdLoader.loadAd(adRequest);
            } else {
                return;
            }
        } else {
            return;
        }
        status = "loading";
    }


    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityStarted(Activity activity) {
        // Both start and resume update currentActivity, so it holds the activity most recently
        // brought forward.
        currentActivity = activity;
    }

    @Override
    public void onActivityResumed(Activity activity) {
        currentActivity = activity;
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle bundle) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
    }


    /**
     * Only an app_open placement hooks into the activity and process lifecycles; other placements
     * just store the value.
     */
    @Override
    public void setPlacement(String placement) {
        this.placement = placement;
        if (TextUtils.equals(placement, "app_open")) {
            // Activity callbacks keep currentActivity current, and the process observer gets
            // ON_START and ON_STOP through AdMobBean_LifecycleAdapter.
            AdManager.application.registerActivityLifecycleCallbacks(this);
            ProcessLifecycleOwner.get().getLifecycle().addObserver(this);
        }
    }

    /**
     * Runs when the whole app goes to the background; lastStopTime feeds the minimum-background
     * check in tryShowAppOpenAd.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
    public void onStop() {
        lastStopTime = System.currentTimeMillis();
        // With screen checks on, a stop while the display is off clears pendingOpenTime and sets
        // AdManager.screenOff, and both block app-open ads on the next start.
        if (AppConfig.screenCheckEnabled) {
            try {
                Display display = ((WindowManager) AdManager.application.getSystemService(Context.WINDOW_SERVICE))
                        .getDefaultDisplay();
                if (display.getState() == Display.STATE_OFF) {
                    pendingOpenTime = -1;
                    AdManager.screenOff = true;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    }

    /**
     * Runs when the app as a whole returns to the foreground.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    public void onStart() {
        // On one device brand, with screen checks on and an activity known, the attempt is posted
        // to the decor view with no delay, so it runs on a later main-thread pass after the
        // current start handling; otherwise it runs at once.
        if (AppConfig.screenCheckEnabled && currentActivity != null && "realme".equalsIgnoreCase(Build.BRAND)) {
            try {
                currentActivity.getWindow().getDecorView().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        tryShowAppOpenAd();
                    }
                }, 0);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            tryShowAppOpenAd();
        }
    }

    /**
     * Checks run in a fixed order, and only the first one, no usable ad, triggers a refresh; the
     * later checks return without loading anything.
     */
    public void tryShowAppOpenAd() {
        if (AdManager.appOpenDisabled) {
            return;
        }
        // Either the primary or the backup ad counts as usable, each needing "suc", a stored ad
        // and an age of no more than an hour.
        boolean show = (TextUtils.equals(status, "suc") && appOpenAd != null && !isAdExpired())
                || (TextUtils.equals(backupAppOpenStatus, "suc") && backupAppOpenAd != null && !isBackupAppOpenExpired());
        if (!show) {
            updateAd(AdManager.application);
            return;
        }
        String localClazz = "";
        if (currentActivity != null) {
            localClazz = currentActivity.getLocalClassName();
        }
        // With intervalMinutes 0.5 the threshold is 30,000 ms, so a return after 20 s in the
        // background shows nothing, while one after 40 s goes on to the next checks.
        long backgroundMillis = System.currentTimeMillis() - lastStopTime;
        float intervalMinutes = DaMixggIntentService.getAppOpenIntervalMinutes(AdManager.application);

        if (backgroundMillis < intervalMinutes * (60 * 1000)) {
            return;
        }
        if (interstitialShowing) {
            return;
        }
        if (AdMobBean.pendingOpenTime < 0) {
            return;
        }
        if (!DaMixggIntentService.canShowAppOpenAd(AdManager.application)) {
            return;
        }
        //判断锁机则不显示
        if (AdManager.screenOff) {
            return;
        }

        // Nothing is shown over these two activities, one of which is the Mobile Ads SDK's own ad
        // activity; an unknown activity gives an empty name and passes this check.
        if (!TextUtils.equals("com.launcher.theme.store.ThemeDownloadActivity", localClazz)
                && !TextUtils.equals("com.google.android.gms.ads.AdActivity", localClazz)) {
            // The primary ad wins when usable and the backup is used only otherwise, each with its
            // own full-screen callback so the matching status field is reset.
            if (TextUtils.equals(status, "suc") && appOpenAd != null && !isAdExpired()) {
                appOpenAd.setFullScreenContentCallback(fullScreenCallback);
                appOpenAd.show(currentActivity);
            } else if (TextUtils.equals(backupAppOpenStatus, "suc") && backupAppOpenAd != null && !isBackupAppOpenExpired()) {
                backupAppOpenAd.setFullScreenContentCallback(backupFullScreenCallback);
                backupAppOpenAd.show(currentActivity);
            }
            // Recorded whenever this block runs, since the check at the top guarantees one of the
            // two ads is usable here.
            DaMixggIntentService.recordAppOpenShown(AdManager.application);
        }
    }


    /**
     * Utility method to check if the backup app open ad was loaded more than an hour ago.
     */
    protected boolean isBackupAppOpenExpired() {
        // The backup ad expires one hour after backupAppOpenLoadTime.
        long dateDifference = System.currentTimeMillis() - backupAppOpenLoadTime;
        // An ad loaded at time T is still fresh at exactly T + 3,600,000 ms and expired one
        // millisecond later.
        long numMilliSecondsPerHour = 3600000;
        return backupAppOpenLoadTime < 0 || (dateDifference > (numMilliSecondsPerHour));
    }

    long backupAppOpenLoadTime;


}
