/*
 * Draws stacked drawables and animates each layer's opacity and color saturation between shown and
 * hidden, keeping the per-layer values in a CrossFadeState. Calls such as showLayer, hideLayer or
 * setDuration only mark the fade as queued and request a redraw. The next draw commits the current
 * values as the start point and records the start time, and later frames advance the state by
 * elapsed time until every layer reaches its target. While the fade is still moving, each frame
 * schedules the next one.
 */
package com.norbevia.android.modules.common.fade.drawable;

import android.graphics.Canvas;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.drawable.Drawable;
import android.os.SystemClock;

import com.facebook.drawee.drawable.ArrayDrawable;
import com.norbevia.android.modules.common.fade.drawable.state.CrossFadeState;

import java.util.Arrays;

/**
 * Drawable that fades among its layers.
 */
public class CrossFadeDrawable extends ArrayDrawable {

    /**
     * Animation phases: queued waits for the next draw to commit a start point, active advances on
     * each frame, and finished draws the held values without scheduling another frame.
     */
    private static final int STATE_QUEUED = 0;
    private static final int STATE_ACTIVE = 1;
    private static final int STATE_FINISHED = 2;

    private final Drawable[] layers;
    private CrossFadeState fadeState;

    private int state;
    private long startTime;
    private int alpha;
    private long duration;

    /**
     * Nesting counter; invalidateSelf only reaches the superclass while it is zero, so each
     * suspendInvalidate must be paired with one resumeInvalidate.
     */
    private int invalidateLock;

    /**
     * Creates new cross-fade drawable from the given array of drawables.
     */
    public CrossFadeDrawable(Drawable[] layers) {
        super(layers);
        this.layers = layers;
        alpha = 0xFF;
        invalidateLock = 0;
        duration = 500;
        fadeState = new CrossFadeState(layers.length, duration);
        // Starts finished, with only layer 0 fully shown and every other layer at zero.
        reset();
    }

    @Override
    public void draw(Canvas canvas) {
        boolean done = true;

        switch (state) {
            case STATE_QUEUED:
                fadeState.commit();
                startTime = SystemClock.elapsedRealtime();
                done = fadeState.advance(duration == 0 ? duration : 0);
                state = done ? STATE_FINISHED : STATE_ACTIVE;
                break;
            case STATE_ACTIVE:

                // Once elapsed passes the duration, for example 520 ms against 500, values snap to
                // their targets instead of advancing, so the last frame lands exactly on them.
                long elapsed = SystemClock.elapsedRealtime() - startTime;
                if (elapsed > duration) {
                    fadeState.snapToTarget();
                    done = true;
                } else {
                    done = fadeState.advance(elapsed);
                }
                state = done ? STATE_FINISHED : STATE_ACTIVE;
                break;
        }

        for (int i = 0; i < layers.length; i++) {
            // Layer opacity is scaled by this drawable's own alpha: a fade alpha of 0.5 with
            // setAlpha(255) gives 0.5, and with setAlpha(128) about 0.25.
            drawLayer(canvas, layers[i], fadeState.getAlpha(i) * alpha / 255f,
                    fadeState.getSaturation(i), fadeState.getOverlay(i));
        }

        // Requests another frame only while the fade has not reached its targets.
        if (!done) {
            invalidateSelf();
        }
    }


    @Override
    public void setAlpha(int alpha) {
        if (this.alpha != alpha) {
            this.alpha = alpha;
            invalidateSelf();
        }
    }

    @Override
    public void invalidateSelf() {
        if (invalidateLock == 0) {
            super.invalidateSelf();
        }
    }

    /**
     * Sets duration of each fade operation; a running fade restarts from its current position.
     */
    public void setDuration(int duration) {
        this.duration = duration;
        fadeState.setDuration(duration);
        if (state == STATE_ACTIVE) {
            // Requeuing makes the next draw commit the current values as a new start point, so the
            // fade continues from where it is, using the new duration.
            state = STATE_QUEUED;
        }
    }

    /**
     * Suspends invalidate operation on this drawable.
     */
    public void suspendInvalidate() {
        invalidateLock++;
    }

    /**
     * Resumes invalidate operation and in case invalidates this drawable.
     */
    public void resumeInvalidate() {
        invalidateLock--;
        invalidateSelf();
    }

    /**
     * Shows image at given index.
     */
    public void showLayer(int index) {
        this.state = STATE_QUEUED;
        this.fadeState.setVisible(index, true);
        invalidateSelf();
    }

    /**
     * Hides image at given index.
     */
    public void hideLayer(int index) {
        this.state = STATE_QUEUED;
        this.fadeState.setVisible(index, false);
        invalidateSelf();
    }

    /**
     * Shows all layers
     */
    public void showAllLayers() {
        this.state = STATE_QUEUED;
        this.fadeState.setAllVisible(true);
        invalidateSelf();
    }

    /**
     * Jumps to end of current transition series (effectively ends animation).
     */
    public void jumpToEnd() {
        this.state = STATE_FINISHED;
        this.fadeState.snapToTarget();
        invalidateSelf();
    }

    private void reset() {
        this.state = STATE_FINISHED;
        this.fadeState.reset();
    }

    private void drawLayer(Canvas canvas, Drawable drawable, float alpha, float saturation, float overlay) {

        if (drawable != null) {
            // Blocks invalidation while the layer's color filter is replaced during drawing, so
            // that change cannot schedule another frame of this drawable.
            invalidateLock++;
            ColorMatrix colorMatrix = new ColorMatrix();
            colorMatrix.set(createColorMatrix(saturation, alpha));
            drawable.setColorFilter(new ColorMatrixColorFilter(colorMatrix));
            invalidateLock--;
            drawable.draw(canvas);
        }
    }

    private float[] createColorMatrix(float saturation, float alphaFactor) {

        final float[] cm = new float[20];
        Arrays.fill(cm, 0);

        // Standard saturation matrix: saturation 1 gives s = 0 and leaves colors unchanged, while
        // saturation 0 makes every color row use the luminance weights 0.213, 0.715 and 0.072,
        // which turns the layer gray.
        float s = 1.0f - saturation;

        float r = 0.213f * s;
        float g = 0.715f * s;
        float b = 0.072f * s;

        //red
        cm[0] = r + saturation;
        cm[1] = g;
        cm[2] = b;

        //green
        cm[5] = r;
        cm[6] = g + saturation;
        cm[7] = b;

        //blue
        cm[10] = r;
        cm[11] = g;
        cm[12] = b + saturation;

        //alpha
        cm[18] = alphaFactor;

        // Every offset entry stays zero and entry 18 scales source alpha by alphaFactor, so the
        // matrix can only make the layer more transparent, never brighter.
        return cm;
    }

    @Override
    public int getAlpha() {
        return alpha;
    }

}
