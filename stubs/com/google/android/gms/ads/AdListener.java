// Stand-in for Google Mobile Ads (play-services-ads): ad events, each empty unless overridden.
package com.google.android.gms.ads;

/**
 * The real class also has onAdOpened, onAdClicked and onAdImpression.
 */
public abstract class AdListener {
    public void onAdClosed() {
    }

    public void onAdLoaded() {
    }

    public void onAdFailedToLoad(LoadAdError loadAdError) {
    }
}
