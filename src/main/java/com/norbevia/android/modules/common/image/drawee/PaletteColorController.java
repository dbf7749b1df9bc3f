/*
 * Colors a text view and an icon shape with a color taken from each loaded image. The
 * postprocessor leaves the decoded bitmap untouched and generates a palette from a copy
 * asynchronously. When generation completes, it picks the dark muted color, falling back to a
 * resource color. applyColor then paints the icon shape and, for the text view, either recolors
 * its existing background on tablet UI or replaces it with a plain color.
 */
package com.norbevia.android.modules.common.image.drawee;

import android.graphics.Bitmap;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.support.v7.graphics.Palette;
import android.widget.TextView;

import com.facebook.imagepipeline.request.BasePostprocessor;
import com.facebook.imagepipeline.request.Postprocessor;
import com.norbevia.android.R;
import com.norbevia.android.uitoolkit.view.IconShapeThumbnail;
import com.norbevia.android.util.DeviceUtils;

import thirdparty.image.fresco.custom.MaterialDraweeView;

public class PaletteColorController extends DraweeImageController {

    private IconShapeThumbnail iconShapeThumbnail;
    private MaterialDraweeView draweeView;
    private TextView textView;

    public PaletteColorController(TextView textView, IconShapeThumbnail iconShapeThumbnail, MaterialDraweeView draweeView) {
        // No placeholder id is passed, so the base installs no placeholder and transformDrawable
        // is never called for this controller.
        super(draweeView);

        this.textView = textView;
        this.iconShapeThumbnail = iconShapeThumbnail;
        this.draweeView = draweeView;
    }

    @Override
    protected Postprocessor createPostprocessor() {
        return new BasePostprocessor() {
            @Override
            public void process(Bitmap bitmap) {
                if (null != bitmap) {
                    // the palette is generated from a copy, recycled once done
                    final Bitmap bitmapCopy = bitmap.copy(bitmap.getConfig(), true);
                    Palette.generateAsync(bitmapCopy, new Palette.PaletteAsyncListener() {
                        @Override
                        public void onGenerated(Palette palette) {
                            bitmapCopy.recycle();
                            int defaultColor = draweeView.getResources().getColor(R.color.trp_p_card_generic_spot_color);
                            // getDarkMutedColor returns defaultColor when the palette has no dark
                            // muted swatch.
                            applyColor(palette.getDarkMutedColor(defaultColor));
                        }
                    });
                }
            }
        };
    }

    private void applyColor(int color) {
        iconShapeThumbnail.setIconShapeColor(color);
        // On tablet UI the current background drawable is recolored in place, keeping its shape;
        // otherwise setBackgroundColor swaps it for a solid color.
        if (DeviceUtils.isTabletUi(getContext())) {
            applyBackground(color);
        } else {
            textView.setBackgroundColor(color);
        }
    }

    /**
     * Tints the text view's current background with the given color.
     */
    private void applyBackground(int color) {
        Drawable textBg = textView.getBackground();
        // Drawables other than gradient or color drawables are set back as they were, without
        // being recolored.
        if (textBg instanceof GradientDrawable) {
            ((GradientDrawable) textBg).setColor(color);
        } else if (textBg instanceof ColorDrawable) {
            ((ColorDrawable) textBg).setColor(color);
        }
        textView.setBackground(textBg);
    }
}
