package com.norbevia.android.modules.common.rating.strategy;

import android.content.Context;

import com.norbevia.android.storage.preference.AppPreferences;

/**
 * A RatingPromptStrategy controls when the rate app dialog should be prompted.
 *
 * It also provides a default implementation of storing the "cancelled" flag for the dialog.
 */
public abstract class RatingPromptStrategy {

    private final Context context;

    protected RatingPromptStrategy(Context context) {
        this.context = context;
    }

    public boolean shouldShowRating() {
        // A missing cancelled flag reads as false. Eligibility is checked only when the flag is
        // not set.
        return !AppPreferences.getInstance().getBoolean(AppPreferences.PreferenceKey.APP_RATING_CANCELLED, context, false) && isRatingEligible();
    }


    protected abstract boolean isRatingEligible();

    protected abstract void resetProgress();


    /**
     * All strategies share one preference key, so cancelling through any of them stops every
     * rating prompt.
     */
    public void markCancelled() {
        AppPreferences.getInstance().putBoolean(AppPreferences.PreferenceKey.APP_RATING_CANCELLED, true, context);
    }

    /**
     * Clears the shared flag, but resets progress only for this strategy.
     */
    public void resetCancelled() {
        AppPreferences.getInstance().putBoolean(AppPreferences.PreferenceKey.APP_RATING_CANCELLED, false, context);
        resetProgress();
    }

    protected Context getContext() {
        return context;
    }

}
