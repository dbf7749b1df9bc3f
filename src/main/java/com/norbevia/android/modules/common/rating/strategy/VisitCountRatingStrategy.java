/*
 * Counts visits in the TRIPS_SECTION_VISIT_COUNT preference and makes the rating eligible from the
 * third recorded visit; resetProgress sets the count back to zero.
 */
package com.norbevia.android.modules.common.rating.strategy;

import android.content.Context;

import com.norbevia.android.storage.preference.AppPreferences;
import com.norbevia.android.storage.preference.AppPreferences.PreferenceKey;

public class VisitCountRatingStrategy extends RatingPromptStrategy {

    public VisitCountRatingStrategy(Context context) {
        super(context);
    }

    public void incrementVisitCount() {
        int visitCount = (getVisitCount());
        AppPreferences.getInstance().putInt(PreferenceKey.TRIPS_SECTION_VISIT_COUNT, visitCount + 1, getContext());
    }

    @Override
    protected boolean isRatingEligible() {
        // Example: at counts 0, 1 and 2 it is not eligible; after the third increment the count is
        // 3 and it is eligible, unless the base class finds the cancelled flag set.
        return getVisitCount() >= 3;
    }

    @Override
    protected void resetProgress() {
        AppPreferences.getInstance().putInt(PreferenceKey.TRIPS_SECTION_VISIT_COUNT, 0, getContext());
    }

    private int getVisitCount() {
        // A missing preference reads as 0, so the first increment stores 1.
        return AppPreferences.getInstance().getInt(PreferenceKey.TRIPS_SECTION_VISIT_COUNT, getContext(), 0);
    }

}
