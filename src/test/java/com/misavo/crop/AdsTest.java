/*
 * Checks which ad network the banner, native and full-screen ad classes use, as set through
 * ShareSave. Each full-screen ad reports its load and its close to an AdClose recorder, and every
 * recorder appends to one shared event list. Loads are answered by posts to the main looper, as in
 * the Facebook stubs, so idle() runs them before any check. By default Google views are expected.
 * After putGoogleFist("facebook") the banner and native views use Facebook instead. After
 * putRemoveAds(true) nothing loads, yet showAd() still reports a close.
 */
package com.misavo.crop;

import static com.lanteria.wordofday.TestSupport.app;
import static com.lanteria.wordofday.TestSupport.idle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;

import com.facebook.ads.NativeAdLayout;
import com.misavo.crop.na.TemplateView;
import com.misavo.crop.until.ShareSave;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** The ads, in the order the ads host gives, and none once they are removed. */
@RunWith(RobolectricTestRunner.class)
public class AdsTest {
    /**
     * One log for all ads, in call order, so a test can check both which callbacks fired and how
     * they interleave across ads.
     */
    private final List<String> events = new ArrayList<>();
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

    /**
     * Prefixes each callback with name so that AdFull and AdFace events can be told apart in the
     * shared list.
     */
    private AdFull.AdClose record(String name) {
        return new AdFull.AdClose() {
            public void onAdClose() {
                events.add(name + " closed");
            }

            public void onLoad() {
                events.add(name + " loaded");
            }
        };
    }

    @Test
    public void googleAdsComeFirstUnlessTheAdOrderSaysOtherwise() {
        BannerView banner = new BannerView(activity);
        NativeView nativeView = new NativeView(activity);
        AdFull full = new AdFull(activity, record("full"));
        idle();
        assertTrue(banner.getChildAt(0) instanceof com.google.android.gms.ads.AdView);
        assertTrue(nativeView.getChildAt(0) instanceof TemplateView);
        assertEquals(View.VISIBLE, nativeView.getChildAt(0).getVisibility());
        assertTrue(full.isLoaded());
        full.showAd();
        // showAd() on the loaded ad ends in onAdClose, which is logged after the load.
        assertEquals(Arrays.asList("full loaded", "full closed"), events);

        events.clear();
        // New ad objects are built after this setting, and those are the objects checked for
        // Facebook views.
        new ShareSave(activity).putGoogleFist("facebook");
        banner = new BannerView(activity);
        nativeView = new NativeView(activity);
        full = new AdFull(activity, record("full"));
        AdFace face = new AdFace(activity, record("face"));
        idle();
        assertTrue(banner.getChildAt(0) instanceof com.facebook.ads.AdView);
        NativeAdLayout nativeAd = (NativeAdLayout) nativeView.getChildAt(0);
        assertEquals(View.VISIBLE, nativeAd.getVisibility());
        assertEquals(1, nativeAd.getChildCount());
        full.showAd();
        face.showAd();
        // Both loads come before both closes: the loads wait for idle(), while each showAd()
        // reports its close within the call, as the Facebook stub's show() does.
        assertEquals(Arrays.asList("full loaded", "face loaded", "full closed", "face closed"), events);
    }

    @Test
    public void noAdIsLoadedOrShownOnceAdsAreRemoved() {
        new ShareSave(activity).putRemoveAds(true);
        BannerView banner = new BannerView(activity);
        NativeView nativeView = new NativeView(activity);
        AdFull full = new AdFull(activity, record("full"));
        AdFace face = new AdFace(activity, record("face"));
        idle();

        assertEquals(0, banner.getChildCount());
        assertEquals(0, nativeView.getChildCount());
        // With ads removed, neither full-screen ad reports loaded after idle().
        assertFalse(full.isLoaded() || face.isLoaded());
        full.showAd();
        face.showAd();
        // showAd() still calls onAdClose even though nothing loaded, so a caller waiting on the
        // close carries on.
        assertEquals(Arrays.asList("full closed", "face closed"), events);
    }
}
