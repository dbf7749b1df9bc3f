package com.norbevia.android.util;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;

import com.norbevia.android.uitoolkit.view.CircleBitmapBuilder;

/**
 * Combines a bitmap with a colour layer: each pixel of the source is multiplied by the layer's
 * pixel, so the source takes the layer's colour, and it is kept only where the layer is opaque.
 */
public final class BitmapTransformer {

    private BitmapTransformer() {
    }

    /**
     * @return a new bitmap of the source's size; the layer is scaled to it
     */
    public static Bitmap transform(Bitmap source, Bitmap layer) {
        Bitmap result = Bitmap.createBitmap(source.getWidth(), source.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(result);
        canvas.drawBitmap(source, 0, 0, null);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.MULTIPLY));
        canvas.drawBitmap(Bitmap.createScaledBitmap(layer, source.getWidth(), source.getHeight(), true), 0, 0, paint);
        return result;
    }

    /**
     * The source cut to the builder's circle, in its colour.
     */
    public static Bitmap transform(Bitmap source, CircleBitmapBuilder circle) {
        Bitmap layer = circle.build();
        Bitmap result = transform(source, layer);
        layer.recycle();
        return result;
    }
}
