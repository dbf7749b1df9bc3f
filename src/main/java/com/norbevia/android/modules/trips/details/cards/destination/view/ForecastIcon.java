package com.norbevia.android.modules.trips.details.cards.destination.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * Weather icon whose drawable picks the picture by the weather states set on it.
 */
public class ForecastIcon extends ImageView {

    private int[] stateSet = new int[0];

    public ForecastIcon(Context context) {
        super(context);
    }

    public ForecastIcon(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * The weather states the icon drawable selects its picture by.
     */
    public void setStateSet(int[] stateSet) {
        this.stateSet = stateSet;
    }

    @Override
    public int[] onCreateDrawableState(int extraSpace) {
        if (stateSet == null) {
            return super.onCreateDrawableState(extraSpace);
        }
        int[] drawableState = super.onCreateDrawableState(extraSpace + stateSet.length);
        return mergeDrawableStates(drawableState, stateSet);
    }
}
