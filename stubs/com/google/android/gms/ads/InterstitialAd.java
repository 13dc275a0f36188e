// Stand-in for Google Mobile Ads (play-services-ads): a full-screen ad. A load answers "loaded"
// later on the main thread; show() shows nothing and reports the ad closed at once.
package com.google.android.gms.ads;

import android.content.Context;

public class InterstitialAd {
    private AdListener adListener;
    private boolean loaded;

    public InterstitialAd(Context context) {
    }

    public void setAdUnitId(String adUnitId) {
    }

    public void setAdListener(AdListener adListener) {
        this.adListener = adListener;
    }

    public void loadAd(AdRequest adRequest) {
        MobileAds.later(() -> {
            loaded = true;
            if (adListener != null) adListener.onAdLoaded();
        });
    }

    public boolean isLoaded() {
        return loaded;
    }

    /**
     * Reports closed even when nothing was loaded; the real ad then shows nothing and reports
     * nothing.
     */
    public void show() {
        loaded = false;
        if (adListener != null) adListener.onAdClosed();
    }
}
