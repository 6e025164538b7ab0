/* Stand-in for Umeng analytics, which no registry here serves; see README. */
package com.umeng.analytics;

import android.content.Context;
import android.util.Log;

public class MobclickAgent {

    /** Writes the error to Android's log instead of the analytics service. */
    public static void reportError(Context context, Throwable error) {
        Log.e("MobclickAgent", "reportError", error);
    }
}
