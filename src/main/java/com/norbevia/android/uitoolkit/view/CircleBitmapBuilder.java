package com.norbevia.android.uitoolkit.view;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;

/**
 * Builds a bitmap holding a filled circle (an oval for a non-square size) of one colour on a
 * transparent background.
 */
public class CircleBitmapBuilder {

    private int width;
    private int height;
    private int color;

    public CircleBitmapBuilder withSizeAndColor(int width, int height, int color) {
        this.width = width;
        this.height = height;
        this.color = color;
        return this;
    }

    public Bitmap build() {
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(color);
        new Canvas(bitmap).drawOval(new RectF(0, 0, width, height), paint);
        return bitmap;
    }
}
