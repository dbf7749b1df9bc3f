/*
 * Scales the whole view with a pinch: each touch goes first to a ScaleGestureDetector, whose
 * listener scales both axes alike within 1 to MAX_SCALE.
 */
package thirdparty.image.fresco.custom;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;

/**
 * A {@link MaterialDraweeView} the user zooms with two fingers, between its own size and four times it.
 */
public class ZoomableDraweeView extends MaterialDraweeView {

    private static final float MAX_SCALE = 4f;

    private ScaleGestureDetector scaleDetector;

    public ZoomableDraweeView(Context context) {
        super(context);
        init(context);
    }

    public ZoomableDraweeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public ZoomableDraweeView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    private void init(Context context) {
        scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                // The gesture factor multiplies the current scale, e.g. 3.5 times 1.5 gives 5.25,
                // clamped to 4; shrinking below 1 stays at 1.
                float scale = Math.max(1f, Math.min(MAX_SCALE, getScaleX() * detector.getScaleFactor()));
                setScaleX(scale);
                setScaleY(scale);
                return true;
            }
        });
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        scaleDetector.onTouchEvent(event);
        // The event is consumed while a pinch runs; otherwise the base view handles it.
        return scaleDetector.isInProgress() || super.onTouchEvent(event);
    }
}
