/*
 * Lays out a banner that shows one ad, from Google Mobile Ads or Facebook, and falls back to the
 * other network when the first fails to load. The size attribute picks matching sizes for both
 * networks, and RateUntil.getAdsShow picks which network goes first. Each failure swaps the child
 * view, so at most one ad view is attached at a time. If both networks fail the layout is left
 * empty; with ads removed in ShareSave nothing is created.
 */
package com.misavo.crop;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;
import com.misavo.crop.until.RateUntil;
import com.misavo.crop.until.ShareSave;

public class BannerView extends RelativeLayout {
    private com.google.android.gms.ads.AdView adView;
    private AdView adFace;
    /**
     * Comes from the AdKha size attribute, defaulting to 1; initView maps each value to a size for
     * both networks.
     */
    private int size = 1;

    public void setSize(int size) {
        this.size = size;
    }

    public BannerView(Context context) {
        super(context);
        initView();
    }

    public BannerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The TypedArray is recycled after the one read, before initView runs.
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.AdKha);
        size = a.getInt(R.styleable.AdKha_size, 1);
        a.recycle();
        initView();
    }

    public BannerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.AdKha);
        size = a.getInt(R.styleable.AdKha_size, 1);
        a.recycle();
        initView();
    }

    private void initView() {
        // Leaves adView and adFace null; resume, pause and destroy check for that.
        if (new ShareSave(getContext()).getRemoveAds()) {
            return;
        }
        adView = new com.google.android.gms.ads.AdView(getContext());
        // Mapping: 0 gives Facebook height 50 with Google BANNER, 1 gives height 50 with
        // SMART_BANNER, 2 gives height 90 with LARGE_BANNER. Any other value, such as 3, gives
        // height 90 with MEDIUM_RECTANGLE.
        if (size == 0) {
            adFace = new AdView(getContext(), getResources().getString(R.string.face_bn), AdSize.BANNER_HEIGHT_50);
            adView.setAdSize(com.google.android.gms.ads.AdSize.BANNER);
        } else if (size == 1) {
            adFace = new AdView(getContext(), getResources().getString(R.string.face_bn), AdSize.BANNER_HEIGHT_50);
            adView.setAdSize(com.google.android.gms.ads.AdSize.SMART_BANNER);
        } else if (size == 2) {
            adFace = new AdView(getContext(), getResources().getString(R.string.face_bn), AdSize.BANNER_HEIGHT_90);
            adView.setAdSize(com.google.android.gms.ads.AdSize.LARGE_BANNER);
        } else {
            adFace = new AdView(getContext(), getResources().getString(R.string.face_bn), AdSize.BANNER_HEIGHT_90);
            adView.setAdSize(com.google.android.gms.ads.AdSize.MEDIUM_RECTANGLE);
        }
        adView.setAdUnitId(getContext().getResources().getString(R.string.bn));
        addAds(RateUntil.getAdsShow(getContext()));
    }

    /**
     * When isg is true Google goes first, otherwise Facebook; initView has already built both
     * views, so either can be swapped in.
     */
    private void addAds(boolean isg) {
        if (isg) {
            addView(adView, new RelativeLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
            adView.setAdListener(new AdListener() {

                @Override
                public void onAdFailedToLoad(LoadAdError loadAdError) {
                    super.onAdFailedToLoad(loadAdError);
                    // The Google view is removed before the Facebook view is added, which keeps a
                    // single ad child in the layout.
                    removeView(adView);
                    addView(adFace, new RelativeLayout.LayoutParams(
                            ViewGroup.LayoutParams.MATCH_PARENT,
                            ViewGroup.LayoutParams.WRAP_CONTENT));
                    com.facebook.ads.AdListener adListener = new com.facebook.ads.AdListener() {
                        @Override
                        public void onLoggingImpression(Ad ad) {

                        }

                        @Override
                        public void onError(Ad ad, AdError adError) {
                            // This is the second failure, so the layout ends with no ad view.
                            removeView(adFace);
                        }

                        @Override
                        public void onAdLoaded(Ad ad) {

                        }

                        @Override
                        public void onAdClicked(Ad ad) {

                        }
                    };
                    adFace.loadAd(adFace.buildLoadAdConfig().withAdListener(adListener).build());

                }
            });

            adView.loadAd(new AdRequest.Builder().build());

        } else {
            addView(adFace, new RelativeLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
            com.facebook.ads.AdListener adListener = new com.facebook.ads.AdListener() {
                @Override
                public void onLoggingImpression(Ad ad) {

                }

                @Override
                public void onError(Ad ad, AdError adError) {
                    removeView(adFace);
                    // The listener is set before loadAd, so a Google failure on this path still
                    // reaches it and removes the view.
                    addView(adView, new RelativeLayout.LayoutParams(
                            ViewGroup.LayoutParams.MATCH_PARENT,
                            ViewGroup.LayoutParams.WRAP_CONTENT));
                    adView.setAdListener(new AdListener() {
                        @Override
                        public void onAdFailedToLoad(LoadAdError loadAdError) {
                            super.onAdFailedToLoad(loadAdError);
                            // Both networks have failed, so the layout ends empty.
                            removeView(adView);
                        }
                    });
                    adView.loadAd(new AdRequest.Builder().build());
                }

                @Override
                public void onAdLoaded(Ad ad) {

                }

                @Override
                public void onAdClicked(Ad ad) {

                }
            };
            adFace.loadAd(adFace.buildLoadAdConfig().withAdListener(adListener).build());

        }
    }

    public void resume() {

        // Only the Google view is resumed and paused; adView is null when ads were removed.
        if (adView != null) adView.resume();
    }

    public void pause() {
        if (adView != null) adView.pause();
    }

    public void destroy() {
        // Both are destroyed even if one was never attached, because initView creates both
        // whenever ads are on.
        if (adFace != null) adFace.destroy();
        if (adView != null) adView.destroy();
    }
}
