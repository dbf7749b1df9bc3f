/*
 * Maps linearly between a value range and a pixel range, and between values and a whole number of
 * steps spanning the pixel range. Each call recomputes the spans from the stored bounds, so
 * nothing is cached.
 */
package com.norbevia.android.modules.common.widget.rangeseekbar;

public class LinearScale {
    private float maxValue;
    private float minValue;
    private float minPixel;
    private float maxPixel;
    private float stepSize;

    /**
     * Arguments come maximum before minimum, for both the value bounds and the pixel bounds.
     */
    public LinearScale(float maxValue, float minValue, float maxPixel, float minPixel, float stepSize) {
        this.maxValue = maxValue;
        this.minValue = minValue;
        this.maxPixel = maxPixel;
        this.minPixel = minPixel;
        this.stepSize = stepSize;
    }

    public float valueToPixel(float value) {
        float valueRange = maxValue - minValue;
        float pixelRange = maxPixel - minPixel;
        // For example, with values 0..100 over pixels 0..200, value 25 gives 0 + 200*25/100 = 50.
        // Equal bounds divide by zero, which yields infinity or NaN rather than throwing.
        return (minPixel + (pixelRange * (value - minValue) / valueRange));
    }

    public float pixelToValue(float pixel) {
        float valueRange = maxValue - minValue;
        float pixelRange = maxPixel - minPixel;
        return minValue + (valueRange * (pixel - minPixel) / pixelRange);
    }

    /*
     * Converts a value to the nearest step index
     */
    public float pixelToStepIndex(float pixel) {
        int minStepIndex = 0;
        // The step count is the pixel span divided by stepSize and floored, so pixels 0..200 with
        // step 20 give 10 steps.
        float stepIndexRange = (float) Math.floor((maxPixel - minPixel) / stepSize) - minStepIndex;
        float valueRange = maxValue - minValue;
        return Math.round(minStepIndex + (stepIndexRange * (pixel - minValue) / valueRange));
    }

    /*
     * Converts a step index to value
     */
    public float stepIndexToValue(float stepIndex) {
        float minStepIndex = 0;
        float stepIndexRange = (float) Math.floor((maxPixel - minPixel) / stepSize) - minStepIndex;
        float valueRange = maxValue - minValue;
        // With 10 steps over values 0..100, index 3 gives 3*100/10 + 0 = 30.
        return (stepIndex - minStepIndex) * valueRange / stepIndexRange + minValue;
    }
}
