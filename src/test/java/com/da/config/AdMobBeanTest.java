/*
 * Drives the library under Robolectric as an app would: tests make ads with AdManager.newAd, load
 * them with loadAd2 or updateAd, idle the main Looper so the SDK's posted answer arrives, then
 * check the status string, the listener's events and the daily counts in the preferences file. The
 * static limits and switches are reset around every test, and app-open tests fake time away by
 * shifting lastStopTime.
 */
package com.da.config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.Display;
import android.view.WindowManager;

import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.nativead.NativeAd;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;

/** Drives the library as an app does, with the stand-in SDK answering on the main Looper. */
@RunWith(RobolectricTestRunner.class)
public class AdMobBeanTest {
    /**
     * Read at class load, before any test changes these fields, so restoreSettings can put the
     * defaults back.
     */
    private static final int MAX_REQUESTS = AdManager.maxDailyRequests;
    private static final int MAX_SHOWS = AdManager.maxDailyShows;
    private static final int MAX_CLICKS = AdManager.maxDailyClicks;

    private Application app;

    /** What an app's listener heard, in order. */
    static class Events implements AdStateListener {
        final List<String> seen = new ArrayList<>();

        @Override
        public void onAdShow(BaseAd ad) {
            seen.add("show");
        }

        @Override
        public void onAdClosed(BaseAd ad) {
            seen.add("closed");
        }

        @Override
        public void onAdReward(BaseAd ad) {
            seen.add("reward");
        }
    }

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        AdManager.init(app);
        // appOpenGates shows that a negative pending time blocks app-open shows, so each test
        // starts blocked until it sets a current time.
        AdMobBean.setPendingOpenTime(-1);
    }

    @After
    public void restoreSettings() {
        // Static fields outlive a test; without this, a limit set to 0 would block loads in later
        // tests.
        AdManager.maxDailyRequests = MAX_REQUESTS;
        AdManager.maxDailyShows = MAX_SHOWS;
        AdManager.maxDailyClicks = MAX_CLICKS;
        AdManager.adsEnabled = true;
        AdManager.appOpenDisabled = false;
        AdManager.screenOff = false;
    }

    private static void idle() {
        // StandInAd.load posts its answer to the main Looper, where it runs only on this idle;
        // until then the status reads "loading".
        shadowOf(Looper.getMainLooper()).idle();
    }

    private int count(String key) {
        return AdManager.getDailyCount(app, key);
    }

    private AdMobBean loaded(String placement) {
        AdMobBean ad = AdManager.newAd("Boost", placement, "unit", null);
        ad.loadAd2(app);
        idle();
        return ad;
    }

    /** The app goes to the background for awayMillis and comes back to the same activity. */
    private static void returnToApp(ActivityController<Activity> controller, AdMobBean ad, long awayMillis) {
        controller.pause().stop();
        // 60_000 ms away is past the 30-second default of getAppOpenIntervalMinutes (0.5 minutes),
        // while 0 falls inside it.
        ad.lastStopTime -= awayMillis;
        controller.restart();
    }

    @Test
    public void interstitialLoadsShowsAndCloses() {
        AdMobBean ad = loaded("interstitial");
        assertTrue(ad.isAdReady());
        Events events = new Events();
        ad.setAdListener(events);
        ((InterstitialAd) ad.getAd()).show(Robolectric.setupActivity(Activity.class));
        assertEquals(List.of("show"), events.seen);
        assertEquals(1, count("daily_show_ad"));
        assertEquals("none", ad.status);
        // Called by hand, since the SDK's ad never dismisses itself.
        ad.fullScreenCallback.onAdDismissedFullScreenContent();
        assertEquals(List.of("show", "closed"), events.seen);
        assertNull(ad.listener);

        // An empty unit id fails the load: status "fail", one unfilled request counted, and a
        // retry may start at once.
        AdMobBean empty = AdManager.newAd("Boost", "interstitial", "", null);
        empty.loadAd2(app);
        idle();
        assertEquals("fail", empty.status);
        assertEquals(1, count("daily_req_ad_no_filled"));
        empty.loadAd2(app);
        assertEquals("loading", empty.status);
    }

    @Test
    public void rewardedInterstitialRewardsAndReloadsOnClose() {
        AdMobBean ad = loaded("reward_interstitial");
        Events events = new Events();
        // RewardedInterstitialAd.show rewards right after showing, so the listener hears both, in
        // that order.
        ad.showRewardedInterstitial(Robolectric.setupActivity(Activity.class), events);
        assertEquals(List.of("show", "reward"), events.seen);
        ad.fullScreenCallback.onAdDismissedFullScreenContent();
        assertEquals(List.of("show", "reward", "closed"), events.seen);
        // The close itself starts the next load, with no loadAd2 or idle in between.
        assertEquals("loading", ad.status);
    }

    @Test
    public void nativeAdLoadsThroughTheLoaderAndTellsItsImpression() {
        AdMobBean ad = loaded("native");
        assertTrue(ad.getAd() instanceof NativeAd);
        ad.loadAd2(app);
        ad.updateAd(app);
        assertTrue(ad.isAdReady());
        Events events = new Events();
        ad.setAdListener(events);
        // For a native ad the impression is the show: the listener hears it and the status returns
        // to "none".
        ad.nativeAdListener.onAdImpression();
        assertEquals(List.of("show"), events.seen);
        assertEquals("none", ad.status);
    }

    @Test
    public void appOpenShowsPrimaryThenBackupWhenTheAppReturns() {
        AdMobBean ad = AdManager.newAd("Boost", "app_open", "primary", "backup");
        ad.updateAd(app);
        idle();
        Events events = new Events();
        ad.setAdListener(events);
        ActivityController<Activity> controller = Robolectric.buildActivity(Activity.class).setup();
        AdMobBean.setPendingOpenTime(System.currentTimeMillis());

        returnToApp(controller, ad, 60_000);
        assertEquals(List.of("show"), events.seen);
        assertEquals("none", ad.status);
        assertEquals(1, count("daily_app_open_show"));

        // No idle runs between the returns, so this second show comes from the backup loaded at
        // the start.
        returnToApp(controller, ad, 60_000);
        assertEquals(List.of("show", "show"), events.seen);
        assertEquals(2, count("daily_app_open_show"));
        assertEquals(2, count("daily_show_ad"));
    }

    @Test
    public void childOfSecondSceneSharesItsParentsAd() {
        AdMobBean parent = AdManager.newAd("Boost", "interstitial", "unit", null);
        AdMobBean child = AdManager.newAd("setting", parent);
        // Before the parent has an ad, the child's load and update start nothing.
        child.loadAd2(app);
        child.updateAd(app);
        idle();
        assertEquals("none", parent.status);
        assertFalse(child.isAdReady());

        parent.loadAd2(app);
        idle();
        assertTrue(child.isAdReady());
        assertSame(parent.getAd(), child.getAd());
        // One shared ad means one filled request.
        assertEquals(1, count("daily_req_ad_filled"));
        Events events = new Events();
        child.setAdListener(events);
        assertSame(events, parent.listener);
    }

    @Test
    public void loadGates() {
        AdManager.maxDailyRequests = 0;
        AdManager.maxDailyShows = 0;
        AdManager.maxDailyClicks = 0;
        // Each count of 1 is over its limit of 0, so the load is refused.
        for (String key : new String[]{"daily_req_ad_no_filled", "daily_show_ad", "daily_click_ad"}) {
            AdManager.addDailyCount(app, key);
        }
        AdMobBean ad = AdManager.newAd("Boost", "interstitial", "unit", null);
        ad.loadAd2(app);
        assertEquals("none", ad.status);
        // A click count of 1 is not over a limit of 1, so the load goes out.
        AdManager.maxDailyClicks = 1;
        ad.loadAd2(app);
        assertEquals("loading", ad.status);

        AdMobBean disabled = AdManager.newAd("Boost", "interstitial", "unit", null);
        AdManager.adsEnabled = false;
        disabled.loadAd2(app);
        assertEquals("none", disabled.status);
        AdManager.adsEnabled = true;
        // No active network makes isAdAllowed false, so nothing loads even with ads enabled.
        shadowOf(app.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
        disabled.loadAd2(app);
        assertEquals("none", disabled.status);
    }

    @Test
    public void loadingBlocksASecondRequestAndOnlyAnExpiredAdLoadsAgain() {
        AdMobBean rewarded = AdManager.newAd("Boost", "reward_interstitial", "unit", null);
        rewarded.loadAd2(app);
        // The second call finds a load running and sends nothing.
        rewarded.loadAd2(app);
        idle();
        assertEquals(1, count("daily_req_ad_filled"));

        AdMobBean ad = loaded("interstitial");
        ad.loadAd2(app);
        assertEquals("suc", ad.status);
        // One hour and one millisecond old counts as expired; the fresh ad above stayed "suc".
        ad.lastLoadTime = System.currentTimeMillis() - 3_600_001;
        ad.loadAd2(app);
        assertEquals("loading", ad.status);
    }

    @Test
    public void appOpenGates() {
        AdMobBean ad = AdManager.newAd("Boost", "app_open", "primary", null);
        ad.updateAd(app);
        idle();
        ActivityController<Activity> controller = Robolectric.buildActivity(Activity.class).setup();

        returnToApp(controller, ad, 60_000);
        assertEquals("pendingOpenTime negative", 0, count("daily_app_open_show"));
        AdMobBean.setPendingOpenTime(System.currentTimeMillis());
        returnToApp(controller, ad, 0);
        assertEquals("within the interval", 0, count("daily_app_open_show"));

        // An interstitial on screen blocks the app-open ad; it is dismissed so it blocks none of
        // the later checks.
        AdMobBean interstitial = loaded("interstitial");
        ((InterstitialAd) interstitial.getAd()).show(controller.get());
        returnToApp(controller, ad, 60_000);
        assertEquals("interstitial on screen", 0, count("daily_app_open_show"));
        interstitial.fullScreenCallback.onAdDismissedFullScreenContent();

        // apply changes the in-memory preferences at once, so 0 shown is not below a limit of 0;
        // removing the key restores the default of 5.
        app.getSharedPreferences(AdManager.PREFS_NAME, 0).edit().putInt("max_daily_app_open", 0).apply();
        returnToApp(controller, ad, 60_000);
        assertEquals("daily limit", 0, count("daily_app_open_show"));
        app.getSharedPreferences(AdManager.PREFS_NAME, 0).edit().remove("max_daily_app_open").apply();

        AdManager.appOpenDisabled = true;
        returnToApp(controller, ad, 60_000);
        assertEquals("appOpenDisabled", 0, count("daily_app_open_show"));
        AdManager.appOpenDisabled = false;

        Display display = app.getSystemService(WindowManager.class).getDefaultDisplay();
        // With AppConfig.screenCheckEnabled true by default, an off display blocks the show, sets
        // the pending time to -1 and sets screenOff.
        shadowOf(display).setState(Display.STATE_OFF);
        returnToApp(controller, ad, 60_000);
        assertEquals("screen off", 0, count("daily_app_open_show"));
        assertEquals(-1, AdMobBean.pendingOpenTime);
        assertTrue(AdManager.screenOff);

        shadowOf(display).setState(Display.STATE_ON);
        AdManager.screenOff = false;
        AdMobBean.setPendingOpenTime(System.currentTimeMillis());
        returnToApp(controller, ad, 60_000);
        assertEquals(1, count("daily_app_open_show"));
    }

    @Test
    public void dailyCountsStartAgainOnANewDay() {
        // The stored day is not today's yyyyMMdd, so the 5 reads as 0 and the add writes 1, not 6.
        app.getSharedPreferences(AdManager.PREFS_NAME, 0).edit()
                .putInt("daily_show_ad", 5).putString("daily_show_ad_day", "20000101").apply();
        assertEquals(0, count("daily_show_ad"));
        AdManager.addDailyCount(app, "daily_show_ad");
        assertEquals(1, count("daily_show_ad"));
    }
}
