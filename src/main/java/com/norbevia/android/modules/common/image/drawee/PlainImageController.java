/*
 * Loads images into a Drawee view, optionally with a placeholder, and gives each request a
 * postprocessor that leaves the decoded bitmap as it is.
 */
package com.norbevia.android.modules.common.image.drawee;

import android.graphics.Bitmap;

import com.facebook.drawee.view.DraweeView;
import com.facebook.imagepipeline.request.BasePostprocessor;
import com.facebook.imagepipeline.request.Postprocessor;

public class PlainImageController extends DraweeImageController {

    public PlainImageController(DraweeView view) {
        super(view);
    }

    public PlainImageController(DraweeView view, int placeholderResId) {
        super(view, placeholderResId);
    }

    /**
     * Unlike the base method, which returns null, this gives every request built in buildRequest a
     * fresh, non-null postprocessor.
     */
    @Override
    protected Postprocessor createPostprocessor() {
        return new BasePostprocessor() {
            @Override
            public void process(Bitmap bitmap) {
                // intentionally leaves the bitmap unchanged
            }
        };
    }
}
