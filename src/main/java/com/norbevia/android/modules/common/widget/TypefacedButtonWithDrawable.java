/*
 * Button, aligned to the start side by locale, that shifts its whole drawing sideways so the text
 * and one compound drawable appear centred together. onDraw measures the text and adds the left
 * drawable (or, if there is none, the right one), the compound padding and twice the
 * single_padding dimension. It then translates the canvas by half the remaining width, negated in
 * right-to-left locales.
 */
package com.norbevia.android.modules.common.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.Gravity;

import com.norbevia.android.R;
import com.norbevia.android.util.DeviceUtils;

public class TypefacedButtonWithDrawable extends TypefacedButton {

    public TypefacedButtonWithDrawable(Context context) {
        super(context);
        applyGravity();
    }

    public TypefacedButtonWithDrawable(Context context, AttributeSet attrs) {
        super(context, attrs);
        applyGravity();
    }

    public TypefacedButtonWithDrawable(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        applyGravity();
    }

    @Override
    protected void onDraw(Canvas canvas) {

        Drawable[] drawables = getCompoundDrawables();

        float xTranslation = 0;

        if (drawables != null) {

            // Indexes 0 and 2 are the left and right compound drawables; the top and bottom ones
            // are ignored.
            Drawable drawableLeft = drawables[0];
            Drawable drawableRight = drawables[2];

            if (drawableLeft != null || drawableRight != null) {

                float textSize = getPaint().measureText(getText().toString());

                int padding = getCompoundDrawablePadding();

                float drawableSize = 0f;
                if (drawableLeft != null) {
                    drawableSize = padding + drawableLeft.getIntrinsicWidth();
                } else if (drawableRight != null) {
                    drawableSize = padding + drawableRight.getIntrinsicWidth();
                }

                // Example: drawable 24 plus padding 8 gives 32; with text 100 the content is 32 +
                // 100 + 8 = 140, and with buttonPadding 32 and width 300 the canvas moves by (300
                // - 172) / 2 = 64.
                float contentSize = drawableSize + textSize + padding;
                int buttonPadding = getContext().getResources().getDimensionPixelSize(R.dimen.single_padding) * 2;

                float totalContentSize = (float) buttonPadding + contentSize;
                float totalSize = (float) getWidth() - totalContentSize;
                float halvedTotalSize = totalSize / 2;

                int multiplyFactor = 1;
                // Right-to-left gravity puts the content at the right edge, so the shift has to go
                // left.
                if (DeviceUtils.isRtlLocale()) {
                    multiplyFactor = -1;
                }
                xTranslation = multiplyFactor * halvedTotalSize;
            }
        }

        // Translating before super.onDraw moves the text and drawables together; with no side
        // drawable the shift is 0.
        canvas.translate(xTranslation, 0);
        super.onDraw(canvas);
    }

    private void applyGravity() {
        // This start alignment is why shifting by half the free space centres the content.
        setGravity(Gravity.CENTER_VERTICAL | (DeviceUtils.isRtlLocale() ? Gravity.RIGHT : Gravity.LEFT));
    }
}
