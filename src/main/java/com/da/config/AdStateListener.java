package com.da.config;

/**
 * Told of an ad's show, close and reward. A caller hands it to setAdListener or
 * showRewardedInterstitial.
 */
public interface AdStateListener {

    void onAdShow(BaseAd ad);

    void onAdClosed(BaseAd ad);

    void onAdReward(BaseAd ad);
}
