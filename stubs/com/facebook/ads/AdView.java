// Stand-in for Facebook Audience Network (audience-network-sdk): a banner view that draws nothing.
// A load answers "loaded" later on the main thread.
package com.facebook.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

public class AdView extends View implements Ad {
    private AdListener adListener;

    /**
     * The placement id and size are ignored in this stub; the library uses them to request a
     * banner.
     */
    public AdView(Context context, String placementId, AdSize adSize) {
        super(context);
    }

    public LoadConfigBuilder buildLoadAdConfig() {
        return new LoadConfigBuilder();
    }

    /**
     * Never calls onError and reaches no network, unlike the library.
     */
    public void loadAd(LoadConfig config) {
        adListener = config.adListener;
        new Handler(Looper.getMainLooper()).post(() -> {
            if (adListener != null) adListener.onAdLoaded(this);
        });
    }

    public void destroy() {
        adListener = null;
    }

    public static class LoadConfig {
        private final AdListener adListener;

        LoadConfig(AdListener adListener) {
            this.adListener = adListener;
        }
    }

    public static class LoadConfigBuilder {
        private AdListener adListener;

        public LoadConfigBuilder withAdListener(AdListener adListener) {
            this.adListener = adListener;
            return this;
        }

        public LoadConfig build() {
            return new LoadConfig(adListener);
        }
    }
}
