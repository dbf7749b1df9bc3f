package com.norbevia.android.modules.common.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * An image that acts as a button: clickable and focusable, as the icon actions of a card footer.
 */
public class ClickableImageView extends ImageView {

    public ClickableImageView(Context context) {
        this(context, null);
    }

    public ClickableImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setClickable(true);
        setFocusable(true);
    }
}
