package com.misavo.crop.until;

import android.graphics.Bitmap;

/**
 * An app of the ads list with its downloaded picture.
 */
public class ItemAdsShow {
    private final ItemAds itemAds;
    private final Bitmap bitmap;

    public ItemAdsShow(ItemAds itemAds, Bitmap bitmap) {
        this.itemAds = itemAds;
        this.bitmap = bitmap;
    }

    public String getPkg() {
        // The package comes from the wrapped ItemAds. Its picture URL is not exposed here.
        return itemAds.getPkg();
    }

    public Bitmap getBitmap() {
        return bitmap;
    }
}
