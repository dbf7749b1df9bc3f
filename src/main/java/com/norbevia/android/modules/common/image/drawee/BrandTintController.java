/*
 * Tints images with the brand color resource, both images loaded through the pipeline and the
 * placeholder. The postprocessor combines each decoded bitmap with a bitmap built at the same size
 * from the brand color, then writes the result back into the original's pixels. transformDrawable
 * runs that same postprocessor directly on a mutable copy of a bitmap placeholder.
 */
package com.norbevia.android.modules.common.image.drawee;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import com.facebook.drawee.view.DraweeView;
import com.facebook.imagepipeline.request.BasePostprocessor;
import com.facebook.imagepipeline.request.Postprocessor;
import com.norbevia.android.R;
import com.norbevia.android.uitoolkit.view.BitmapBuilder;
import com.norbevia.android.util.BitmapTransformer;

import java.nio.ByteBuffer;

public class BrandTintController extends DraweeImageController {

    public BrandTintController(DraweeView view) {
        super(view);
    }

    public BrandTintController(DraweeView view, int placeholderResId) {
        super(view, placeholderResId);
    }

    @Override
    protected Postprocessor createPostprocessor() {
        return new BasePostprocessor() {
            @Override
            public void process(Bitmap bitmap) {
                if (null != bitmap) {
                    int color = getContext().getResources().getColor(R.color.brand_color);

                    // getting a brand color bitmap
                    Bitmap colorBitmap = new BitmapBuilder().createBitmap(bitmap.getWidth(), bitmap.getHeight(), color);

                    // combining the source bitmap with the color bitmap
                    Bitmap resultBitmap = BitmapTransformer.transform(bitmap, colorBitmap);

                    // getting the resulting bytes from result bitmap
                    ByteBuffer buffer = ByteBuffer.allocate(bitmap.getHeight() * bitmap.getRowBytes());
                    // The buffer is sized from the source as height times bytes per row. For
                    // example, a 100x50 ARGB_8888 bitmap has 400 row bytes, giving 20,000 bytes.
                    resultBitmap.copyPixelsToBuffer(buffer);
                    // copyPixelsToBuffer leaves the position at the end, so without rewinding,
                    // copyPixelsFromBuffer would start reading from there.
                    buffer.rewind();

                    // copying the result back into the source bitmap
                    bitmap.copyPixelsFromBuffer(buffer);

                    // Only the two intermediate bitmaps are recycled, after their pixels have been
                    // copied out; the source bitmap now holds the result.
                    resultBitmap.recycle();
                    colorBitmap.recycle();
                }
            }
        };
    }

    @Override
    protected Drawable transformDrawable(Drawable originalDrawable) {
        Drawable result = originalDrawable;

        // Only bitmap drawables are tinted; any other drawable is returned unchanged.
        if (originalDrawable instanceof BitmapDrawable) {
            Bitmap originalBitmap = ((BitmapDrawable) originalDrawable).getBitmap();
            // mutable copy with alpha enabled
            Bitmap alphaBitmap = originalBitmap.copy(originalBitmap.getConfig(), true);
            alphaBitmap.setHasAlpha(true);
            BasePostprocessor postProcessor = (BasePostprocessor) createPostprocessor();
            // The copy must be mutable because process writes through copyPixelsFromBuffer. The
            // cast holds because this class's createPostprocessor returns a BasePostprocessor.
            postProcessor.process(alphaBitmap);
            result = new BitmapDrawable(getContext().getResources(), alphaBitmap);
        }

        return result;
    }
}
