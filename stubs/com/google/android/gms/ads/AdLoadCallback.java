/* Stand-in for the Google Mobile Ads SDK, which no registry here serves; see README. */
package com.google.android.gms.ads;

/** The base of the full-screen ads' load callbacks. */
public abstract class AdLoadCallback<AdT> {
    public void onAdLoaded(AdT ad) {
    }

    public void onAdFailedToLoad(LoadAdError error) {
    }
}
