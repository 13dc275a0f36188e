// Stand-in for Facebook Audience Network (audience-network-sdk): renders a native banner ad as a
// view that draws nothing.
package com.facebook.ads;

import android.content.Context;
import android.view.View;

public class NativeBannerAdView {

    /**
     * Only HEIGHT_100 exists here; the real enum also has HEIGHT_50 and HEIGHT_120.
     */
    public enum Type {
        HEIGHT_100
    }

    public static View render(Context context, NativeBannerAd ad, Type type, NativeAdViewAttributes attributes) {
        return new View(context);
    }
}
