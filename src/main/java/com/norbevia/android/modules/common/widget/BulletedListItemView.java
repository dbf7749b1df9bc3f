/*
 * Compound row view that inflates a layout holding an image and a text view, then fills both from
 * XML attributes read once in init. The image comes from index 0 of the BulletedListItemView
 * styleable: 0 chooses ic_list_tick, 1 chooses ic_list_dot, and an unset value defaults to 0. A
 * drawable at index 1, when present, replaces that image, and a string at index 2 becomes the
 * text. After construction, setDrawable and setItemText overwrite either part, and getListTextView
 * hands out the text view for further styling.
 */
package com.norbevia.android.modules.common.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.norbevia.android.R;

public class BulletedListItemView extends LinearLayout {

    private ImageView drawableImage;
    private TextView itemTextView;

    public BulletedListItemView(Context context) {
        this(context, null);
    }

    public BulletedListItemView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BulletedListItemView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context, attrs, defStyle);
    }

    private void init(Context context, AttributeSet attrs, int defStyle) {

        // inflate and initialize view
        inflate(getContext(), R.layout.trp_det_bulleted_list_item, this);
        // Both lookups search the layout inflated just above, so inflate must run first or they
        // return null.
        drawableImage = (ImageView) findViewById(R.id.trp_det_list_item_drawable);
        itemTextView = (TextView) findViewById(R.id.trp_det_list_item_text_view);

        // load the attributes from xml
        TypedArray attributeArray = context.obtainStyledAttributes(attrs, R.styleable.BulletedListItemView, defStyle, 0);

        // pick the bullet drawable from the bullet type attribute
        final int bulletType = attributeArray.getInt(0, 0);
        // Values other than 0 and 1 match no case, leaving whatever image the inflated layout
        // already sets.
        switch (bulletType) {
            case 0:
                drawableImage.setImageDrawable(getResources().getDrawable(R.drawable.ic_list_tick));
                break;
            case 1:
                drawableImage.setImageDrawable(getResources().getDrawable(R.drawable.ic_list_dot));
                break;
        }

        // this should override the bulletType if set
        Drawable drawable = attributeArray.getDrawable(1);
        if (drawable != null) {
            drawableImage.setImageDrawable(drawable);
        }

        String text = attributeArray.getString(2);
        // The text has already been read out of the array, so recycling here is safe for the null
        // check that follows; any further reads must move above this line.
        attributeArray.recycle();
        if (text != null) {
            setItemText(text);
        }
    }

    public void setDrawable(Drawable drawable) {
        drawableImage.setImageDrawable(drawable);
    }

    public void setItemText(String text) {
        itemTextView.setText(text);
    }

    public TextView getListTextView() {
        return itemTextView;
    }

}
