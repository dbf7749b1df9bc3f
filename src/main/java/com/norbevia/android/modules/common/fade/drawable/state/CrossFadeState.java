package com.norbevia.android.modules.common.fade.drawable.state;

import java.util.Arrays;

/**
 * Holds the fade state data of cross-fade drawable.
 */
public class CrossFadeState {

    /**
     * Each channel holds a value in [0, 1] per layer: a visible layer moves toward 1, a hidden one
     * toward 0.
     */
    private final int layerCount;
    private long durationMs;

    private final float[] alphaBase;
    private final float[] alpha;

    private final float[] saturationBase;
    private final float[] saturation;

    private final float[] overlayBase;
    private final float[] overlay;

    private final boolean[] visible;

    /**
     * Creates new state container for given number of layers and duration.
     */
    public CrossFadeState(int layerCount, long durationMs) {

        this.layerCount = layerCount;
        this.durationMs = durationMs;

        this.alphaBase = new float[layerCount];
        this.alpha = new float[layerCount];

        this.saturationBase = new float[layerCount];
        this.saturation = new float[layerCount];

        this.overlayBase = new float[layerCount];
        this.overlay = new float[layerCount];

        this.visible = new boolean[layerCount];
    }

    /**
     * Holds the current position and make the start point.
     */
    public void commit() {
        // The base arrays are the fade's start point; advance measures its progress from these
        // values.
        System.arraycopy(alpha, 0, alphaBase, 0, layerCount);
        System.arraycopy(saturation, 0, saturationBase, 0, layerCount);
        System.arraycopy(overlay, 0, overlayBase, 0, layerCount);
    }

    /**
     * Set current fade state to the value without animation.
     */
    public void snapToTarget() {
        // All three channels go straight to 1 for visible layers and 0 for hidden ones.
        for (int i = 0; i < layerCount; i++) {
            alpha[i] = visible[i] ? 1.0f : 0f;
            saturation[i] = visible[i] ? 1.0f : 0f;
            overlay[i] = visible[i] ? 1.0f : 0f;
        }
    }

    /**
     * Resets all channels to zero except the base (first) layer, which is the only one left visible.
     */
    public void reset() {
        resetChannel(alphaBase, alpha);
        resetChannel(saturationBase, saturation);
        resetChannel(overlayBase, overlay);

        Arrays.fill(visible, false);

        // Needs at least one layer; with zero layers this index throws.
        visible[0] = true;
    }

    /**
     * Sets the duration.
     */
    public void setDuration(long unitDuration) {
        this.durationMs = unitDuration;
    }

    /**
     * Advances the fade to specified elapsed time from last beginning (method {@link #commit()}).
     */
    public boolean advance(long elapsedTimeMs) {

        // All three channels are updated before the results are combined, so none is skipped when
        // an earlier one is still running.
        boolean alphaTargetReached = updateAlpha(elapsedTimeMs);
        boolean saturationTargetReached = updateSaturation(elapsedTimeMs);
        boolean overlayTargetReached = updateOverlay(elapsedTimeMs);

        return alphaTargetReached && saturationTargetReached && overlayTargetReached;
    }

    /**
     * Sets the visibility of layer.
     */
    public void setVisible(int i, boolean v) {
        visible[i] = v;
    }

    /**
     * Sets visibility for all layers.
     */
    public void setAllVisible(boolean v) {
        Arrays.fill(this.visible, v);
    }

    private void resetChannel(float[] base, float[] value) {
        Arrays.fill(base, 0);
        Arrays.fill(value, 0);
        base[0] = 1;
        value[0] = 1;
    }

    private boolean updateAlpha(long elapsedTimeMs) {
        return updateChannel(alpha, alphaBase, elapsedTimeMs, 0.5f);
    }

    private boolean updateSaturation(long elapsedTimeMs) {
        return updateChannel(saturation, saturationBase, elapsedTimeMs, 1.0f);
    }

    private boolean updateOverlay(long elapsedTimeMs) {
        return updateChannel(overlay, overlayBase, elapsedTimeMs, 0.8f);
    }

    private boolean updateChannel(float[] channel, float[] fromChannel, long elapsedTimeMs, float increment) {

        float progress = computeProgress(elapsedTimeMs, increment);

        boolean targetReached = true;

        for (int i = 0; i < layerCount; i++) {

            // Visible layers rise from the base by progress, hidden ones fall. Clamping keeps them
            // in [0, 1].
            channel[i] = (visible[i] ? 1 : -1) * progress + fromChannel[i];

            if (channel[i] < 0) {
                channel[i] = 0;
            }
            if (channel[i] > 1) {
                channel[i] = 1;
            }

            // True only when every visible layer is at 1 and every hidden layer is at 0.
            targetReached = !(visible[i] && channel[i] < 1F) && (visible[i] || !(channel[i] > 0F)) && targetReached;
        }

        return targetReached;
    }

    private float computeProgress(long elapsedTimeMs, float increment) {
        // The increment shortens a channel's duration, capped at 1. With 500 ms and 125 ms
        // elapsed: alpha 125/250 = 0.5, overlay 125/400 = 0.3125, saturation 125/500 = 0.25.
        return Math.min(1.0f, (float) elapsedTimeMs / ((float) durationMs * Math.min(1.0f, increment)));
    }

    /**
     * Returns the current alpha of i-th layer.
     */
    public float getAlpha(int i) {
        return alpha[i];
    }

    /**
     * Returns the current saturation of i-th layer.
     */
    public float getSaturation(int i) {
        return saturation[i];
    }

    /**
     * Returns the current overlay of i-th layer.
     */
    public float getOverlay(int i) {
        return overlay[i];
    }

}
