package com.misavo.crop.until;

/**
 * One app of the ads list: its package and the URL of its picture.
 */
public class ItemAds {
    /**
     * Both values come from one line of the app list that MyAction downloads.
     */
    private final String pkg;
    private final String img;

    public ItemAds(String pkg, String img) {
        this.pkg = pkg;
        this.img = img;
    }

    public String getPkg() {
        return pkg;
    }

    public String getImg() {
        return img;
    }
}
