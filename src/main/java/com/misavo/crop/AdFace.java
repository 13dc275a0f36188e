/*
 * Wraps a single Facebook interstitial that starts loading when the object is built and reports
 * back through AdFull.AdClose. When ShareSave reports ads removed, no ad is made: showAd then
 * reports onAdClose at once and isLoaded returns false.
 */
package com.misavo.crop;

import android.content.Context;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.misavo.crop.until.ShareSave;

public class AdFace {
    private InterstitialAd mFace;
    private AdFull.AdClose adClose;

    public AdFace(Context context, AdFull.AdClose adClose) {
        this.adClose = adClose;
        // Leaves mFace null; showAd, isLoaded and destroy each check for that.
        if (new ShareSave(context).getRemoveAds()) return;
        mFace = new InterstitialAd(context, context.getResources().getString(R.string.face_fu));
        fFist();
    }

    private void fFist() {
        InterstitialAdListener adListener = new InterstitialAdListener() {
            @Override
            public void onInterstitialDisplayed(Ad ad) {

            }

            @Override
            public void onInterstitialDismissed(Ad ad) {
                adClose.onAdClose();
            }

            @Override
            public void onError(Ad ad, AdError adError) {
                // A load error also reports onAdClose, so a caller can receive it before ever
                // calling showAd.
                adClose.onAdClose();
            }

            @Override
            public void onAdLoaded(Ad ad) {
                adClose.onLoad();
            }

            @Override
            public void onAdClicked(Ad ad) {

            }

            @Override
            public void onLoggingImpression(Ad ad) {

            }
        };
        mFace.loadAd(mFace.buildLoadAdConfig().withAdListener(adListener).build());
    }

    public void showAd() {

        if (mFace == null) adClose.onAdClose();
        else {
            // An ad that is not loaded yet leads to onAdClose straight away, so the caller
            // continues without waiting.
            if (mFace.isAdLoaded()) mFace.show();
            else {
                adClose.onAdClose();
            }
        }
    }

    public boolean isLoaded() {
        if (mFace == null) return false;
        return mFace.isAdLoaded();
    }

    public void destroy() {
        if (mFace != null) mFace.destroy();
    }
}
