package com.norbevia.android.modules.common.widget.image;

/**
 * Sizes of images shown in a strip of fixed height.
 */
public final class ImageScaler {

    private ImageScaler() {
    }

    /**
     * @return the share of the strip's width that an image of the given size takes when scaled to the strip's height
     */
    public static float calculatePageWidth(int imageWidth, int imageHeight, int stripWidth, int stripHeight) {
        if (imageHeight <= 0 || stripWidth <= 0) {
            return 1f;
        }
        float scaledWidth = imageWidth * ((float) stripHeight / imageHeight);
        return Math.min(1f, scaledWidth / stripWidth);
    }
}
