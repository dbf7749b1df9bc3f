/*
 * TextView that caps its measured height at contractToLines line heights (12 unless changed). From
 * its first measurement it keeps the full height and the capped height as the two ends of an
 * expand/collapse range. Each measure pass calls the optional ResizeHandler after those first-pass
 * heights are recorded. Two 200 ms ExpandCollapseAnimation instances interpolate the layout-params
 * height between the recorded ends.
 */
package com.norbevia.android.modules.common.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.animation.Animation;
import android.view.animation.Transformation;
import android.widget.TextView;

public class ExpandableTextView extends TextView {

    private boolean contractEnabled;

    private ExpandCollapseAnimation expandAnimation;
    private ExpandCollapseAnimation collapseAnimation;

    private int contractedHeight;
    private int expandedHeight;

    private int contractToLines;

    private ResizeHandler resizeHandler;

    public void setResizeHandler(ResizeHandler handler) {
        this.resizeHandler = handler;
    }

    public ExpandableTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public ExpandableTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    private void init() {
        contractToLines = 12;
        contractEnabled = true;
        expandAnimation = new ExpandCollapseAnimation(true);
        collapseAnimation = new ExpandCollapseAnimation(false);
        // -1 means no measurement has been recorded yet; onMeasure fills expandedHeight and
        // contractedHeight only on the pass that sees it.
        expandedHeight = -1;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        if (contractEnabled) {
            int measuredWidth = getMeasuredWidth();
            int measuredHeight = getMeasuredHeight();
            // Example: a line height of 40 px with 12 lines gives a 480 px cap, so text measuring
            // 700 px is reported as 480, while text measuring 300 px stays 300.
            int maxHeight = getLineHeight() * contractToLines;
            int targetHeight = Math.min(measuredHeight, maxHeight);
            // Only the first pass records the range, so later changes to the text or width do not
            // update expandedHeight or contractedHeight.
            if (expandedHeight == -1) {
                expandedHeight = measuredHeight;
                contractedHeight = targetHeight;
            }

            if (resizeHandler != null) {
                resizeHandler.onResize(this);
            }

            // Keeps the width from super.onMeasure and replaces its height with the capped value.
            setMeasuredDimension(measuredWidth, targetHeight);
        }
    }

    private class ExpandCollapseAnimation extends Animation {

        private boolean expanding;

        ExpandCollapseAnimation(boolean expanding) {
            this.expanding = expanding;
            setDuration(200);
        }

        @Override
        protected void applyTransformation(float interpolatedTime, Transformation t) {
            int newHeight;
            // Example: contracted 480 and expanded 700 give a delta of 220; at interpolatedTime
            // 0.5 both directions yield 590, and at 1.0 expanding ends at 700 while collapsing
            // ends at 480.
            int delta = (expandedHeight - contractedHeight);
            if (expanding) {
                newHeight = contractedHeight + (int) (delta * interpolatedTime);
            } else {
                newHeight = contractedHeight + (int) (delta * (1 - interpolatedTime));
            }

            if (newHeight == 0) {
                newHeight = delta;
            }

            // Writing the layout params height and then requesting layout makes the parent resize
            // the view on each animation frame.
            getLayoutParams().height = newHeight;
            requestLayout();
        }

        @Override
        public void initialize(int width, int height, int parentWidth, int parentHeight) {
            super.initialize(width, height, parentWidth, parentHeight);
        }

        @Override
        public boolean willChangeBounds() {
            return true;
        }
    }

    public int getContractToLines() {
        return contractToLines;
    }

    public void setContractToLines(int contractToLines) {
        this.contractToLines = contractToLines;
    }
}
