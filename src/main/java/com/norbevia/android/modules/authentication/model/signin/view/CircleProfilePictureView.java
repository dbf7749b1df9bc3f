/*
 * Variant of RoundedProfilePictureView whose circle bitmap is drawn in the brand color; the
 * constructors only forward to the parent's.
 */
package com.norbevia.android.modules.authentication.model.signin.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;

import com.norbevia.android.R;
import com.norbevia.android.uitoolkit.view.CircleBitmapBuilder;
import com.norbevia.android.util.BitmapTransformer;

public class CircleProfilePictureView extends RoundedProfilePictureView {

    public CircleProfilePictureView(Context context) {
        super(context);
    }

    public CircleProfilePictureView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CircleProfilePictureView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public Bitmap createCircleBitmap(Bitmap srcBitmap) {
        // The circle is sized to the source bitmap's own width and height, so a 120x120 source
        // yields a 120x120 brand_color circle, which is passed with the source to
        // BitmapTransformer.transform.
        int circleColor = getContext().getResources().getColor(R.color.brand_color);
        CircleBitmapBuilder circleBitmapBuilder = new CircleBitmapBuilder().withSizeAndColor(srcBitmap.getWidth(), srcBitmap.getHeight(), circleColor);
        return BitmapTransformer.transform(srcBitmap, circleBitmapBuilder);
    }
}
