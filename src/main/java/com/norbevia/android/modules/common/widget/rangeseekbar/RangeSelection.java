/*
 * Mutable holder for the start and end of a selected range. Both begin at zero, and the setters
 * apply no ordering or bounds check.
 */
package com.norbevia.android.modules.common.widget.rangeseekbar;

public class RangeSelection {
    private float start = 0;
    private float end = 0;

    public float getStart() {
        return start;
    }

    public void setStart(final float start) {
        this.start = start;
    }

    public float getEnd() {
        return end;
    }

    public void setEnd(final float end) {
        this.end = end;
    }
}
