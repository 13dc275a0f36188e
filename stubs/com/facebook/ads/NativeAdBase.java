// Stand-in for Facebook Audience Network (audience-network-sdk): a native ad. A load answers
// "loaded" later on the main thread.
package com.facebook.ads;

import android.os.Handler;
import android.os.Looper;

public abstract class NativeAdBase implements Ad {
    private boolean destroyed;

    public NativeLoadAdConfigBuilder buildLoadAdConfig() {
        return new NativeLoadAdConfigBuilder();
    }

    /**
     * No onError ever comes from this stub, and the load answer is dropped if destroy() has
     * already run.
     */
    public void loadAd(NativeLoadAdConfig config) {
        NativeAdListener adListener = config.adListener;
        new Handler(Looper.getMainLooper()).post(() -> {
            if (adListener != null && !destroyed) adListener.onAdLoaded(this);
        });
    }

    /**
     * Empty in this stub; the library detaches the ad from the views it was registered with.
     */
    public void unregisterView() {
    }

    public void destroy() {
        destroyed = true;
    }

    public static class NativeLoadAdConfig {
        private final NativeAdListener adListener;

        NativeLoadAdConfig(NativeAdListener adListener) {
            this.adListener = adListener;
        }
    }

    public static class NativeLoadAdConfigBuilder {
        private NativeAdListener adListener;

        public NativeLoadAdConfigBuilder withAdListener(NativeAdListener adListener) {
            this.adListener = adListener;
            return this;
        }

        public NativeLoadAdConfig build() {
            return new NativeLoadAdConfig(adListener);
        }
    }
}
