package com.norbevia.android.modules.common.widget.rangeseekbar;

public interface RangeChangeListener {

    /**
     *
     * @param thumbIndex index of selected thumb
     * @param thumbValue value of selected thumb
     */
    public void onValueChanged(int thumbIndex, float thumbValue);
    /**
     * Takes the same parameters as onValueChanged.
     */
    public void onValueCommitted(int thumbIndex, float thumbValue);

}
