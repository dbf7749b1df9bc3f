package com.norbevia.android.imageutil;

/**
 * Enumeration for image sizes.
 */
public enum ImageSize {

    /**
     * Constants stay in ascending maxPixels order, because chooseSize and the next larger or
     * smaller searches walk values() by position. The type ids are not in that order.
     */
    T("t", 70, 1),
    N("n", 90, 11),
    G("g", 140, 12),
    E("e", 160, 16),
    D("d", 180, 13),
    S("s", 200, 2),
    L("l", 255, 9),
    B("b", 350, 3),
    Y("y", 500, 14),
    Z("z", 1000, 15),
    W("w", 2000, 17);

    /** Names the callers use for some of the sizes. */
    public static final ImageSize THUMBNAIL = T;
    public static final ImageSize SQUARE = S;
    public static final ImageSize XLARGE = Z;
    public static final ImageSize XXLARGE = W;

    private String suffix;
    private int maxPixels;
    private int typeId;

    /**
     * @param suffix the name of the size suffix as specified in the image url
     * @param maxPixels maximum pixel size used for selecting between sizes
     * @param typeId type of the size in the image data
     */
    private ImageSize(String suffix, int maxPixels, int typeId) {
        this.suffix = suffix;
        this.maxPixels = maxPixels;
        this.typeId = typeId;
    }

    public String getSuffix() {
        return suffix;
    }

    public int getMaxPixels() {
        return maxPixels;
    }

    public int getTypeId() {
        return typeId;
    }
}
