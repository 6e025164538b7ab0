/* Stand-in for the Google Mobile Ads SDK, which no registry here serves; see README. */
package com.google.android.gms.ads;

public class LoadAdError extends AdError {

    public LoadAdError(int code, String message) {
        super(code, message);
    }

    /** The stand-in's errors have no underlying cause. */
    public AdError getCause() {
        return null;
    }
}
