/*
 * Shows one native ad inside this layout unless the stored remove-ads setting is on, using
 * RateUntil.getAdsShow to pick Google or Facebook as the first network. Each loader adds its own
 * hidden container, shows it once an ad arrives, and removes it on failure before possibly trying
 * the other network. The fields keep the loaded ad objects so destroy can release them, so the
 * host should call destroy when the view is no longer used.
 */
package com.misavo.crop;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.NativeAdBase;
import com.facebook.ads.NativeAdLayout;
import com.facebook.ads.NativeAdListener;
import com.facebook.ads.NativeAdViewAttributes;
import com.facebook.ads.NativeBannerAd;
import com.facebook.ads.NativeBannerAdView;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.formats.UnifiedNativeAd;
import com.misavo.crop.na.NativeTemplateStyle;
import com.misavo.crop.na.TemplateView;
import com.misavo.crop.until.RateUntil;
import com.misavo.crop.until.ShareSave;

public class NativeView extends RelativeLayout {

    /**
     * Google ad container; it stays null unless loadGoogleAd ran, which destroy relies on.
     */
    private TemplateView template;
    private NativeAdLayout nativeAdLayout;
    /**
     * Current Facebook ad; onAdLoaded compares callbacks against it and destroy releases it.
     */
    private NativeBannerAd nativeBannerAd;

    public NativeView(Context context) {
        super(context);
        init();
    }

    public NativeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public NativeView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    /**
     * All three constructors end here, so an ad request starts as soon as the view is built,
     * including from XML inflation. The remove-ads check wins over both networks.
     */
    private void init() {

        if (new ShareSave(getContext()).getRemoveAds()) {
            return;
        }

        if (RateUntil.getAdsShow(getContext())) {
            loadGoogleAd();
        } else {
            loadFacebookAd();
        }
    }

    private void loadGoogleAd() {
        template = new TemplateView(getContext());
        // Hidden until an ad arrives so an empty template takes no space.
        template.setVisibility(GONE);
        addView(template, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));


        // The string resource supplies the ad unit id for the loader.
        AdLoader adLoader = new AdLoader.Builder(getContext(), getResources().getString(R.string.na))
                .forUnifiedNativeAd(new UnifiedNativeAd.OnUnifiedNativeAdLoadedListener() {
                    @Override
                    public void onUnifiedNativeAdLoaded(UnifiedNativeAd unifiedNativeAd) {
                        NativeTemplateStyle styles = new NativeTemplateStyle.Builder().build();

                        template.setVisibility(VISIBLE);
                        template.setStyles(styles);
                        template.setNativeAd(unifiedNativeAd);


                    }
                })
                .withAdListener(new AdListener() {
                    @Override
                    public void onAdFailedToLoad(LoadAdError loadAdError) {
                        super.onAdFailedToLoad(loadAdError);
                        // Failure removes the template from the layout, but the field still points
                        // at it, so destroy still calls destroyNativeAd on it.
                        removeView(template);


                        // Fallback rule: with the flag true, init picked Google first, so failing
                        // here moves on to Facebook. Facebook's onError retries Google only when
                        // the flag is false. While the flag reads the same, each network is tried
                        // at most once and the two never loop.
                        if (RateUntil.getAdsShow(getContext())) {
                            loadFacebookAd();
                        }
                    }
                })
                .build();

        adLoader.loadAd(new AdRequest.Builder().build());
    }

    private void loadFacebookAd() {

        nativeAdLayout = new NativeAdLayout(getContext());
        addView(nativeAdLayout, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        nativeAdLayout.setVisibility(GONE);

        nativeBannerAd = new NativeBannerAd(getContext(), getResources().getString(R.string.face_na));
        NativeAdListener nativeAdListener = new NativeAdListener() {
            @Override
            public void onMediaDownloaded(Ad ad) {

            }

            @Override
            public void onError(Ad ad, AdError adError) {
                removeView(nativeAdLayout);

                if (!RateUntil.getAdsShow(getContext())) {
                    loadGoogleAd();
                }
            }

            @Override
            public void onAdLoaded(Ad ad) {

                // Ignores callbacks for any ad object other than the one this view last created.
                if (nativeBannerAd == null || nativeBannerAd != ad) {
                    return;
                }

                nativeAdLayout.setVisibility(VISIBLE);
                // Inflate Native Ad into Container
                inflateAd(nativeBannerAd);
            }

            @Override
            public void onAdClicked(Ad ad) {

            }

            @Override
            public void onLoggingImpression(Ad ad) {

            }
        };

        // load ad
        NativeAdBase.NativeLoadAdConfig loadAdConfig = nativeBannerAd.buildLoadAdConfig()
                .withAdListener(nativeAdListener).build();

        nativeBannerAd.loadAd(loadAdConfig);
    }

    /**
     * Renders the loaded banner with the library's fixed-height template and the colours below. It
     * then appends the result to the container that onAdLoaded made visible.
     */
    private void inflateAd(NativeBannerAd ad) {

        // Unregister last ad
        ad.unregisterView();

        NativeAdViewAttributes attributes = new NativeAdViewAttributes(getContext())
                .setBackgroundColor(Color.parseColor("#F3F3F3"))
                .setTitleTextColor(Color.BLACK)
                .setDescriptionTextColor(Color.parseColor("#888888"))
                .setButtonColor(Color.parseColor("#4286F4"))
                .setButtonTextColor(Color.WHITE);

        // Add the Ad view into the ad container.
        View adView = NativeBannerAdView.render(getContext(), ad, NativeBannerAdView.Type.HEIGHT_100, attributes);
        nativeAdLayout.addView(adView);
    }

    /**
     * Releases whichever ad objects were created; each field is null when its network was never
     * tried, hence the checks.
     */
    public void destroy() {
        if (template != null) {
            template.destroyNativeAd();
        }
        if (nativeBannerAd != null) {
            nativeBannerAd.destroy();
        }
    }

}
