/*
 * Bridges the two-thumb price seek bar to the min and max price callbacks and reports only
 * committed values.
 */
package com.norbevia.android.modules.search.result.filter.listener;

import com.norbevia.android.modules.common.widget.rangeseekbar.RangeChangeListener;

public class PriceRangeListener implements RangeChangeListener {

    private FilterChangeListener listener;

    public PriceRangeListener(FilterChangeListener listener) {
        this.listener = listener;
    }

    @Override
    public void onValueChanged(int thumbIndex, float value) {
        // only committed values update the filter
    }

    @Override
    public void onValueCommitted(int thumbIndex, float value) {
        // Thumb 0 is the minimum and any other index is the maximum. The float is rounded to the
        // nearest int, so 149.4 becomes 149 and 149.5 becomes 150.
        if (thumbIndex == 0) {
            listener.onMinPriceChanged(Math.round(value));
        } else {
            listener.onMaxPriceChanged(Math.round(value));
        }
    }
}
