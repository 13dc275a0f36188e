// Stand-in for Google Mobile Ads (play-services-ads): why a load failed.
package com.google.android.gms.ads;

/**
 * Carries no code or message, unlike the real class.
 */
public class LoadAdError {
}
