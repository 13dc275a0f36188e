/*
 * Wraps one private SharedPreferences file with typed reads that fall back to defaults. Each write
 * sets one key and goes through apply(), so reads see it at once and the disk gets it later. The
 * first-open flag is kept inverted: its key holds true once the first open is over.
 */
package com.lanteria.wordofday.ultils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The app's key-value settings. Unset keys read as "", 0 or false.
 */
public class TinyDB {
    private static final String PREF_NAME = "tiny_db";
    /**
     * Keep this string as it is: with another key, a device already past its first open would read
     * false and see isFistOpen() true again.
     */
    private static final String KEY_FIST_OPEN = "fist_open";

    private final SharedPreferences preferences;

    public TinyDB(Context context) {
        preferences = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
    }

    public String getString(String key) {
        return preferences.getString(key, "");
    }

    public int getInt(String key) {
        return preferences.getInt(key, 0);
    }

    public boolean getBoolean(String key) {
        return preferences.getBoolean(key, false);
    }

    public void putString(String key, String value) {
        preferences.edit().putString(key, value).apply();
    }

    public void putInt(String key, int value) {
        preferences.edit().putInt(key, value).apply();
    }

    public void putBoolean(String key, boolean value) {
        preferences.edit().putBoolean(key, value).apply();
    }

    /**
     * True until putFistOpen has been called once.
     */
    public boolean isFistOpen() {
        return !preferences.getBoolean(KEY_FIST_OPEN, false);
    }

    public void putFistOpen() {
        putBoolean(KEY_FIST_OPEN, true);
    }
}
