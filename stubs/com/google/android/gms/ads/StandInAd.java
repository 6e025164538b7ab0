/* Stand-in for the Google Mobile Ads SDK, which no registry here serves; see README. */
package com.google.android.gms.ads;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import java.util.function.Supplier;

/**
 * Not part of the SDK's surface: what the stand-in's full-screen ads share. A load answers later
 * on the main thread, as the real SDK does; an ad shows once, over a given activity, and only the
 * user closes it.
 */
public abstract class StandInAd {
    private FullScreenContentCallback fullScreenContentCallback;
    private boolean shown;

    public void setFullScreenContentCallback(FullScreenContentCallback callback) {
        fullScreenContentCallback = callback;
    }

    /** Tells the callback whether the ad is shown, and returns that. */
    protected boolean present(Activity activity) {
        boolean showing = activity != null && !shown;
        shown = shown || showing;
        if (fullScreenContentCallback != null) {
            if (showing) {
                fullScreenContentCallback.onAdShowedFullScreenContent();
            } else {
                fullScreenContentCallback.onAdFailedToShowFullScreenContent(
                        new AdError(0, activity == null ? "No activity to show the ad in." : "The ad was already shown."));
            }
        }
        return showing;
    }

    /** Answers on the main thread: a new ad for the unit, or an error for an empty unit id. */
    public static <AdT> void load(String adUnitId, AdLoadCallback<AdT> callback, Supplier<AdT> newAd) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (TextUtils.isEmpty(adUnitId)) {
                callback.onAdFailedToLoad(new LoadAdError(1, "Invalid ad unit id: '" + adUnitId + "'."));
            } else {
                callback.onAdLoaded(newAd.get());
            }
        });
    }
}
