package com.norbevia.android.util;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;

import com.norbevia.android.uitoolkit.view.CircleBitmapBuilder;

/**
 * Combines a bitmap with a layer of the same size (the layer is scaled to the source).
 */
public final class BitmapTransformer {

    private BitmapTransformer() {
    }

    /**
     * Tints the source with a colour layer: each pixel is multiplied by the layer's pixel.
     *
     * @return a new bitmap of the source's size
     */
    public static Bitmap transform(Bitmap source, Bitmap colorLayer) {
        return combine(source, colorLayer, PorterDuff.Mode.MULTIPLY);
    }

    /**
     * Cuts the source to the builder's circle: it is kept only where the circle is drawn.
     *
     * @return a new bitmap of the source's size
     */
    public static Bitmap transform(Bitmap source, CircleBitmapBuilder circle) {
        Bitmap mask = circle.build();
        Bitmap result = combine(source, mask, PorterDuff.Mode.DST_IN);
        mask.recycle();
        return result;
    }

    private static Bitmap combine(Bitmap source, Bitmap layer, PorterDuff.Mode mode) {
        Bitmap result = Bitmap.createBitmap(source.getWidth(), source.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(result);
        canvas.drawBitmap(source, 0, 0, null);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
        paint.setXfermode(new PorterDuffXfermode(mode));
        canvas.drawBitmap(Bitmap.createScaledBitmap(layer, source.getWidth(), source.getHeight(), true), 0, 0, paint);
        return result;
    }
}
