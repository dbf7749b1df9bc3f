/*
 * TextView whose onLayout runs the normal layout first and then, if a listener is set, hands it
 * this view, so the listener sees the view's new bounds and text layout.
 */
package com.norbevia.android.modules.common.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * TextView that tells a listener each time it has been laid out (for instance to check whether its text fits).
 */
public class LayoutedTextView extends TextView {

    private OnLayoutListener onLayoutListener;

    public LayoutedTextView(Context context) {
        super(context);
    }

    public LayoutedTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public LayoutedTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setOnLayoutListener(OnLayoutListener onLayoutListener) {
        this.onLayoutListener = onLayoutListener;
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // Runs on every layout pass, whether or not the bounds changed; a listener that changes
        // the text may cause another layout and so be called again.
        if (onLayoutListener != null) {
            onLayoutListener.onLayout(this);
        }
    }

    public interface OnLayoutListener {
        void onLayout(TextView view);
    }
}
