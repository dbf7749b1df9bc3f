/*
 * Single-line, end-ellipsized text view that lowers its text size after each draw. It shrinks in 2
 * px steps while the layout still shows an ellipsis and the size is at least 8 dp in pixels. Each
 * step changes the size, and the next draw checks again.
 */
package com.norbevia.android.modules.common.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;

import com.norbevia.android.util.DeviceUtils;

public class ShrinkableSingleLineTextView extends TypefacedTextView {

    public ShrinkableSingleLineTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setupSingleLine();
    }

    public ShrinkableSingleLineTextView(Context context) {
        super(context);
        setupSingleLine();
    }

    public ShrinkableSingleLineTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setupSingleLine();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // Skipped in the layout editor preview.
        if (!isInEditMode()) {
            shrinkTextToFit();
        }
    }

    private void setupSingleLine() {
        setEllipsize(TextUtils.TruncateAt.END);
        setSingleLine(true);
    }

    // shrinks the text step by step while it is ellipsized and not below 8dp
    private void shrinkTextToFit() {
        float currentTextSize = getTextSize();
        float minTextSize = DeviceUtils.dpToPx(getContext(), 8);
        // The check happens before the shrink, so the final size can end up to 2 px below the
        // floor; with an 8 px floor, 9 px passes and becomes 7 px.
        if (hasEllipsis() && currentTextSize >= minTextSize) {
            setTextSize(TypedValue.COMPLEX_UNIT_PX, currentTextSize - 2);
            shrinkTextToFit();
        }

    }

    private boolean hasEllipsis() {
        int ellipsisCount = 0;
        // Takes the largest ellipsis count across all lines, so a nonzero count on any line counts
        // as ellipsized.
        for (int line = 0; line <= getLineCount() - 1; line++) {
            ellipsisCount = Math.max(ellipsisCount, getLayout().getEllipsisCount(line));
        }
        return (ellipsisCount != 0) ? true : false;
    }

}
