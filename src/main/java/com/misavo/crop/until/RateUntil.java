package com.misavo.crop.until;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;

public class RateUntil {

    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // There is no active network info when nothing is connected. A missing manager and missing
        // info both read as offline.
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    /**
     * True when Google's ads go first: the ad-order text HdSdk stored names "facebook" otherwise.
     * Nothing stored means Google first.
     */
    public static boolean getAdsShow(Context context) {
        String order = new ShareSave(context).getGoogleFist();
        // Only "facebook", ignoring case and surrounding blanks, puts Google second. For example,
        // "Facebook " gives false and "fb" gives true.
        return order == null || !order.trim().equalsIgnoreCase("facebook");
    }

    /**
     * Opens the store's page of the package: the market app, else the web store.
     */
    public static void ratePkg(Context context, String pkg) {
        try {
            context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + pkg)));
        } catch (ActivityNotFoundException e) {
            context.startActivity(new Intent(Intent.ACTION_VIEW,
                    Uri.parse("https://play.google.com/store/apps/details?id=" + pkg)));
        }
    }
}
