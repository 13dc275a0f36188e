package com.misavo.crop.until;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The helper's own settings: the ad order fetched by HdSdk, whether ads are removed, and which
 * in-app products are paid.
 */
public class ShareSave {
    private static final String PREF_NAME = "share_save";
    /**
     * The key is spelt "google_fist". Renaming it loses the stored order, which then reads as
     * Google first.
     */
    private static final String KEY_GOOGLE_FIST = "google_fist";
    private static final String KEY_REMOVE_ADS = "remove_ads";

    private final SharedPreferences preferences;

    public ShareSave(Context context) {
        preferences = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
    }

    /**
     * Stores the ad-order text; null (the host could not be reached) removes it.
     */
    public void putGoogleFist(String text) {
        preferences.edit().putString(KEY_GOOGLE_FIST, text).apply();
    }

    public String getGoogleFist() {
        // Gives null rather than "" when nothing is stored, and RateUntil.getAdsShow takes that as
        // Google first.
        return preferences.getString(KEY_GOOGLE_FIST, null);
    }

    public boolean getRemoveAds() {
        return preferences.getBoolean(KEY_REMOVE_ADS, false);
    }

    public void putRemoveAds(boolean removeAds) {
        preferences.edit().putBoolean(KEY_REMOVE_ADS, removeAds).apply();
    }

    public void putPayWithKey(String key, boolean isPaid) {
        // Product keys share this file with the other settings, so a key must not be "google_fist"
        // or "remove_ads".
        preferences.edit().putBoolean(key, isPaid).apply();
    }
}
