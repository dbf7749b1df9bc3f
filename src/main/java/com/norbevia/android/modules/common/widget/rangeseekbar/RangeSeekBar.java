/*
 * Draws a horizontal two-thumb range selector and turns touches into values on that range. A
 * LinearScale is rebuilt from scaleMax and the current width, padding and thumb radius. onDraw
 * uses it to place the track, the selected segment and both thumbs. onTouchEvent uses its inverse
 * to turn the finger's x into a clamped value. ACTION_DOWN picks a thumb and stores it in
 * draggedThumb, each later event moves that thumb through moveThumb, and ACTION_UP commits it.
 */
package com.norbevia.android.modules.common.widget.rangeseekbar;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.norbevia.android.modules.search.model.PriceFilter;

/**
 * A track with two thumbs choosing a range from 0 to the scale maximum: thumb 0 is the start of
 * the range and thumb 1 its end. A drag moves the nearer thumb, tells the listener each value it
 * passes and commits the value on release.
 */
public class RangeSeekBar extends View {

    /**
     * Multiplied by the display density, so a density of 2 gives a 20 px radius, and the track
     * lines, a third of it, are about 6.7 px wide.
     */
    private static final float THUMB_RADIUS_DP = 10f;

    private final Paint trackPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint rangePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint thumbPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float thumbRadius;
    /**
     * Holds the range in scale units; the constructor sets its end to the default scaleMax of 100.
     */
    private final RangeSelection selection = new RangeSelection();
    private float scaleMax = 100f;
    /**
     * Set to -1 when no drag is in progress; moveThumb then changes nothing and notifies no one.
     */
    private int draggedThumb = -1;
    private RangeChangeListener listener;

    public RangeSeekBar(Context context) {
        this(context, null);
    }

    public RangeSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        thumbRadius = THUMB_RADIUS_DP * context.getResources().getDisplayMetrics().density;
        trackPaint.setColor(Color.LTGRAY);
        trackPaint.setStrokeWidth(thumbRadius / 3);
        rangePaint.setColor(Color.DKGRAY);
        rangePaint.setStrokeWidth(thumbRadius / 3);
        thumbPaint.setColor(Color.DKGRAY);
        selection.setEnd(scaleMax);
    }

    public void setListener(RangeChangeListener listener) {
        this.listener = listener;
    }

    /**
     * Only the scale changes here; the current selection is left as it is until reset or
     * setPriceFilter sets it again.
     */
    public void setScaleRangeMax(int max) {
        scaleMax = max;
        invalidate();
    }

    /**
     * Selects the whole scale.
     */
    public void reset() {
        selection.setStart(0);
        selection.setEnd(scaleMax);
        invalidate();
    }

    /**
     * Selects the filter's price range; a missing or non-positive maximum means the scale maximum.
     */
    public void setPriceFilter(PriceFilter priceFilter) {
        if (priceFilter != null) {
            // Example with scaleMax 500: min 600 and max 0 give start 500 and end 500, while a
            // null min and max 200 give 0 to 200.
            selection.setStart(priceFilter.getMinPrice() != null ? Math.min(priceFilter.getMinPrice(), scaleMax) : 0);
            selection.setEnd(priceFilter.getMaxPrice() != null && priceFilter.getMaxPrice() > 0
                    ? Math.min(priceFilter.getMaxPrice(), scaleMax) : scaleMax);
        }
        // Redraws even when the filter is null, leaving the selection unchanged.
        invalidate();
    }

    private LinearScale scale() {
        // Built anew on each call because the pixel span depends on the view's current width and
        // padding.
        return new LinearScale(scaleMax, 0, getWidth() - getPaddingRight() - thumbRadius, getPaddingLeft() + thumbRadius, 1);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        LinearScale scale = scale();
        float y = getHeight() / 2f;
        float startX = scale.valueToPixel(selection.getStart());
        float endX = scale.valueToPixel(selection.getEnd());
        // The full track is drawn first so the selected segment and the thumbs paint over it.
        canvas.drawLine(scale.valueToPixel(0), y, scale.valueToPixel(scaleMax), y, trackPaint);
        canvas.drawLine(startX, y, endX, y, rangePaint);
        canvas.drawCircle(startX, y, thumbRadius, thumbPaint);
        canvas.drawCircle(endX, y, thumbRadius, thumbPaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled()) {
            return false;
        }
        LinearScale scale = scale();
        // Clamped so a finger beyond either end of the track still yields 0 or scaleMax.
        float value = Math.max(0, Math.min(scaleMax, scale.pixelToValue(event.getX())));
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // The nearer thumb is picked, and on a tie the start thumb is picked only when the
                // touch is not past the end. With start and end both at 40, a touch at 30 picks
                // thumb 0 and a touch at 50 picks thumb 1, so stacked thumbs can be pulled apart
                // in either direction.
                draggedThumb = Math.abs(value - selection.getStart()) <= Math.abs(value - selection.getEnd())
                        && value <= selection.getEnd() ? 0 : 1;
                // Stops a scrolling parent from taking over the horizontal drag.
                getParent().requestDisallowInterceptTouchEvent(true);
                moveThumb(value);
                return true;
            case MotionEvent.ACTION_MOVE:
                moveThumb(value);
                return true;
            case MotionEvent.ACTION_UP:
                moveThumb(value);
                if (listener != null) {
                    // Reports the value the thumb ended on after clamping, not the raw touch
                    // position.
                    listener.onValueCommitted(draggedThumb, draggedThumb == 0 ? selection.getStart() : selection.getEnd());
                }
                draggedThumb = -1;
                return true;
            case MotionEvent.ACTION_CANCEL:
                // A cancelled drag keeps the values it already moved to but sends no commit.
                draggedThumb = -1;
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }

    /**
     * A thumb cannot pass the other one.
     */
    private void moveThumb(float value) {
        // Example with start 20 and end 60: dragging thumb 0 to 80 sets start to 60, and dragging
        // thumb 1 to 10 sets end to 20.
        if (draggedThumb == 0) {
            selection.setStart(Math.min(value, selection.getEnd()));
        } else if (draggedThumb == 1) {
            selection.setEnd(Math.max(value, selection.getStart()));
        }
        // Skipped when no thumb is being dragged, so the listener never receives thumb -1.
        if (listener != null && draggedThumb >= 0) {
            listener.onValueChanged(draggedThumb, draggedThumb == 0 ? selection.getStart() : selection.getEnd());
        }
        invalidate();
    }
}
