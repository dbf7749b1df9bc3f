package com.norbevia.android.uitoolkit.view;

import android.graphics.Bitmap;

/**
 * Builds plain bitmaps filled with one colour (masks, placeholders, tint layers).
 */
public class BitmapBuilder {

    /**
     * @return a width x height bitmap filled with the colour
     */
    public Bitmap createBitmap(int width, int height, int color) {
        return build(width, height, color, true);
    }

    /**
     * @param hasAlpha whether the bitmap keeps an alpha channel (a bitmap without one is drawn
     *                 opaque)
     * @return a width x height bitmap filled with the colour
     */
    public Bitmap build(int width, int height, int color, boolean hasAlpha) {
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        bitmap.setHasAlpha(hasAlpha);
        return bitmap;
    }
}
