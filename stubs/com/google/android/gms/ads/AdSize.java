// Stand-in for Google Mobile Ads (play-services-ads): banner sizes.
package com.google.android.gms.ads;

/**
 * These sizes carry no width or height, unlike the real AdSize.
 */
public class AdSize {
    public static final AdSize BANNER = new AdSize();
    public static final AdSize SMART_BANNER = new AdSize();
    public static final AdSize LARGE_BANNER = new AdSize();
    public static final AdSize MEDIUM_RECTANGLE = new AdSize();
}
