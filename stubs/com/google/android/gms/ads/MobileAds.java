// Stand-in for Google Mobile Ads (play-services-ads), which is not served in the form this code
// calls. Plain stand-in: no ad network is reached; initialization reports completion later on
// the main thread.
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

public class MobileAds {

    public static void initialize(Context context, OnInitializationCompleteListener listener) {
        later(() -> listener.onInitializationComplete(new InitializationStatus() {
        }));
    }

    /** Runs a load result later on the main thread, never inside the load call. */
    static void later(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }
}
