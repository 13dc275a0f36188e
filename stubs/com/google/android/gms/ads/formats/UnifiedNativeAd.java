// Stand-in for Google Mobile Ads (play-services-ads): a native ad with no content.
package com.google.android.gms.ads.formats;

public class UnifiedNativeAd {

    public void destroy() {
    }

    public interface OnUnifiedNativeAdLoadedListener {
        void onUnifiedNativeAdLoaded(UnifiedNativeAd unifiedNativeAd);
    }
}
