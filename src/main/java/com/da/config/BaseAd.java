/*
 * Base ad slot that holds unit ids, placement, scene, load status and timing, with default methods
 * that subclasses override. onAdLoadSuccess is the shared success path, and isAdExpired turns
 * lastLoadTime into a one-hour freshness rule. A non-null parentAd makes setAdListener pass the
 * listener to the parent as well.
 */
package com.da.config;

import android.content.Context;
import android.text.TextUtils;

public class BaseAd {
    String adUnitId;
    String backupAdUnitId;//备用广告位
    public String placement = "interstitial";
    /**
     * AdMobBean also sets "loading" while a request is in flight.
     */
    public String status = "none";//没有请求 fail请求失败 suc请求成功
    public String adSource = "fb";
    protected long lastRequestTime = -1;
    public long lastLoadTime = -1;
    String scene = "Boost";//场景来源 用于区分应用内广告
    protected AdStateListener listener;
    protected BaseAd parentAd;


    public boolean isAdReady() {
        return false;
    }

    public Object getAd() {
        return null;
    }

    public void loadAd2(Context context) {
    }

    public void updateAd(Context context) {
    }

    /**
     * Bumps the daily fill count, sets "suc" and stamps lastLoadTime, which starts the one-hour
     * expiry.
     */
    public void onAdLoadSuccess() {
        AdManager.addDailyCount(AdManager.application, "daily_req_ad_filled");
        this.status = "suc";
        this.lastLoadTime = System.currentTimeMillis();

        if (TextUtils.equals(scene, "setting") || TextUtils.equals(scene, "edit_mode")) {
            long currentTimeMillis = System.currentTimeMillis();
            if (lastRequestTime > 0) {
                long loadTime = (currentTimeMillis - lastRequestTime) / 1000L;
            }
        }
    }

    public void setAdListener(AdStateListener listener) {
        if (parentAd != null) {
            parentAd.setAdListener(listener);
        }
        // The listener is stored here too, even when a parentAd also gets it.
        this.listener = listener;

    }

    public void setPlacement(String placement) {
        this.placement = placement;

    }

    // An ad loaded more than an hour ago counts as expired.

    protected boolean isAdExpired() {
        // A slot that never loaded (lastLoadTime -1) counts as expired, as does one loaded
        // 3,600,001 ms ago.
        long dateDifference = System.currentTimeMillis() - this.lastLoadTime;
        long numMilliSecondsPerHour = 3600000;
        return this.lastLoadTime < 0 || (dateDifference > (numMilliSecondsPerHour));
    }

    @Override
    public String toString() {
        return " place:" + scene + " source:" + adSource + " Type:" + placement + " pid:" + adUnitId;
    }
}
