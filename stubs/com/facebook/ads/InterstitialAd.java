// Stand-in for Facebook Audience Network (audience-network-sdk): a full-screen ad. A load answers
// "loaded" later on the main thread; show() shows nothing and reports the ad dismissed at once.
package com.facebook.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class InterstitialAd implements Ad {
    private InterstitialAdListener adListener;
    private boolean loaded;

    /**
     * The context and placement id are ignored in this stub.
     */
    public InterstitialAd(Context context, String placementId) {
    }

    public LoadConfigBuilder buildLoadAdConfig() {
        return new LoadConfigBuilder();
    }

    public void loadAd(LoadConfig config) {
        adListener = config.adListener;
        new Handler(Looper.getMainLooper()).post(() -> {
            loaded = true;
            if (adListener != null) adListener.onAdLoaded(this);
        });
    }

    public boolean isAdLoaded() {
        return loaded;
    }

    /**
     * No onInterstitialDisplayed is sent here; the library reports the display before the
     * dismissal.
     */
    public void show() {
        loaded = false;
        if (adListener != null) adListener.onInterstitialDismissed(this);
    }

    public void destroy() {
        adListener = null;
    }

    public static class LoadConfig {
        private final InterstitialAdListener adListener;

        LoadConfig(InterstitialAdListener adListener) {
            this.adListener = adListener;
        }
    }

    public static class LoadConfigBuilder {
        private InterstitialAdListener adListener;

        public LoadConfigBuilder withAdListener(InterstitialAdListener adListener) {
            this.adListener = adListener;
            return this;
        }

        public LoadConfig build() {
            return new LoadConfig(adListener);
        }
    }
}
