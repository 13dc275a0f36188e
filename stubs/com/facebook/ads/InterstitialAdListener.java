// Stand-in for Facebook Audience Network (audience-network-sdk): full-screen ad events.
package com.facebook.ads;

public interface InterstitialAdListener extends AdListener {
    void onInterstitialDisplayed(Ad ad);

    void onInterstitialDismissed(Ad ad);
}
