/*
 * Loads one interstitial from either Google Mobile Ads or Facebook and tries the second network
 * only after the first fails. RateUntil.getAdsShow picks the order: true goes through gFist with
 * Google first, false goes through fFist with Facebook first. Callers get onLoad when an ad loads,
 * and onAdClose when an ad is dismissed or showAd finds nothing loaded. With ads removed in
 * ShareSave, both ad objects stay null.
 */
package com.misavo.crop;

import android.content.Context;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;
import com.misavo.crop.until.RateUntil;
import com.misavo.crop.until.ShareSave;

public class AdFull {
    private InterstitialAd mFace;
    private com.google.android.gms.ads.InterstitialAd mInterstitialAd;
    private AdClose adClose;

    /**
     * Shared with AdFace, which reports through the same two callbacks.
     */
    public interface AdClose {
        void onAdClose();

        void onLoad();
    }

    public AdFull(Context context, AdClose adClose) {
        this.adClose = adClose;
        if (new ShareSave(context).getRemoveAds()) return;
        mFace = new InterstitialAd(context, context.getResources().getString(R.string.face_fu));
        mInterstitialAd = new com.google.android.gms.ads.InterstitialAd(context);
        mInterstitialAd.setAdUnitId(context.getResources().getString(R.string.fu));
        if (RateUntil.getAdsShow(context))
            gFist();
        else
            fFist();
    }

    /**
     * Google loads first; only its failure starts the Facebook load with fListener.
     */
    private void gFist() {
        InterstitialAdListener fListener = new InterstitialAdListener() {
            @Override
            public void onInterstitialDisplayed(Ad ad) {

            }

            @Override
            public void onInterstitialDismissed(Ad ad) {
                adClose.onAdClose();
            }

            @Override
            public void onError(Ad ad, AdError adError) {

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
        com.google.android.gms.ads.AdListener gl = new AdListener() {

            @Override
            public void onAdClosed() {
                super.onAdClosed();
                adClose.onAdClose();
            }

            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
                adClose.onLoad();
            }

            @Override
            public void onAdFailedToLoad(LoadAdError loadAdError) {
                super.onAdFailedToLoad(loadAdError);
                // The fallback load happens here, after Google reports a failure.
                mFace.loadAd(mFace.buildLoadAdConfig().withAdListener(fListener).build());
            }
        };
        mInterstitialAd.setAdListener(gl);
        mInterstitialAd.loadAd(new AdRequest.Builder().build());
    }

    /**
     * Facebook loads first. The Google listener is attached before that load, so a fallback load
     * started from onError reports through it.
     */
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
                // The Google load starts only once Facebook reports an error.
                mInterstitialAd.loadAd(new AdRequest.Builder().build());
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
        com.google.android.gms.ads.AdListener gl = new AdListener() {

            @Override
            public void onAdClosed() {
                super.onAdClosed();
                adClose.onAdClose();
            }

            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
                adClose.onLoad();
            }

        };
        mInterstitialAd.setAdListener(gl);
        mFace.loadAd(mFace.buildLoadAdConfig().withAdListener(adListener).build());
    }

    public void showAd() {
        // Both are null only together, when ads were removed during construction.
        if (mInterstitialAd == null || mFace == null) adClose.onAdClose();
        else {
            // Google is preferred when both could be loaded, then Facebook. If neither is loaded,
            // onAdClose fires at once so the caller is not left waiting.
            if (mInterstitialAd.isLoaded()) mInterstitialAd.show();
            else if (mFace.isAdLoaded()) mFace.show();
            else {
                adClose.onAdClose();
            }
        }
    }

    public boolean isLoaded() {
        if (mInterstitialAd == null || mFace == null) return false;
        // True as soon as either network holds a loaded ad.
        return mInterstitialAd.isLoaded() || mFace.isAdLoaded();
    }

    public void destroy() {
        if (mFace != null) mFace.destroy();
    }
}
