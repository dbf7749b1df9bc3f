package com.norbevia.android.modules.common.model;

import android.widget.ImageView;

/**
 * How a loaded image is fitted into its view.
 */
public class ImageTransformerParameters {

    private ImageView.ScaleType scaleType;

    public ImageView.ScaleType getScaleType() {
        return scaleType;
    }

    public void setScaleType(ImageView.ScaleType scaleType) {
        this.scaleType = scaleType;
    }
}
