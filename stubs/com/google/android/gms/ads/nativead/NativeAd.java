/* Stand-in for the Google Mobile Ads SDK, which no registry here serves; see README. */
package com.google.android.gms.ads.nativead;

public class NativeAd {

    public interface OnNativeAdLoadedListener {
        void onNativeAdLoaded(NativeAd ad);
    }
}
