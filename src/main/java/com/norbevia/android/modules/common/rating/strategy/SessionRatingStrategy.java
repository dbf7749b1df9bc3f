/*
 * Makes the rating eligible once markPromptShown has been called in the current process. The flag
 * is static, so every instance shares it; it is cleared only by resetProgress or by the process
 * ending.
 */
package com.norbevia.android.modules.common.rating.strategy;

import android.content.Context;

public class SessionRatingStrategy extends RatingPromptStrategy {

    private static boolean promptShown;

    public SessionRatingStrategy(Context context) {
        super(context);
    }

    public void markPromptShown() {
        promptShown = true;
    }

    @Override
    protected boolean isRatingEligible() {
        return promptShown;
    }

    @Override
    protected void resetProgress() {
        promptShown = false;
    }

}
