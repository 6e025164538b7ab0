/* Stand-in for the Google Mobile Ads SDK, which no registry here serves; see README. */
package com.google.android.gms.ads.rewardedinterstitial;

import android.app.Activity;
import android.content.Context;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.OnUserEarnedRewardListener;
import com.google.android.gms.ads.StandInAd;
import com.google.android.gms.ads.rewarded.RewardItem;

public class RewardedInterstitialAd extends StandInAd {

    public static void load(Context context, String adUnitId, AdRequest request,
                            RewardedInterstitialAdLoadCallback callback) {
        load(adUnitId, callback, RewardedInterstitialAd::new);
    }

    /** The reward follows the show at once: the stand-in's ad is watched to its end. */
    public void show(Activity activity, OnUserEarnedRewardListener listener) {
        if (present(activity)) {
            listener.onUserEarnedReward(new RewardItem() {
            });
        }
    }
}
