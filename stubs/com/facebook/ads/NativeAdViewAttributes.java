// Stand-in for Facebook Audience Network (audience-network-sdk): colours of a rendered native ad,
// which the stand-in's empty ad view does not use.
package com.facebook.ads;

import android.content.Context;

public class NativeAdViewAttributes {

    public NativeAdViewAttributes(Context context) {
    }

    public NativeAdViewAttributes setBackgroundColor(int color) {
        return this;
    }

    public NativeAdViewAttributes setTitleTextColor(int color) {
        return this;
    }

    public NativeAdViewAttributes setDescriptionTextColor(int color) {
        return this;
    }

    public NativeAdViewAttributes setButtonColor(int color) {
        return this;
    }

    public NativeAdViewAttributes setButtonTextColor(int color) {
        return this;
    }
}
