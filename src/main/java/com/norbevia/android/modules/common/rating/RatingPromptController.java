/*
 * Gates the rate-app dialog for one activity. Both checks return false once the dialog has been
 * shown through this controller; before that they defer to the session strategy or the visit-count
 * strategy. showRatingDialog marks the controller dismissed, records the showing with
 * RateAppTracker, then opens the feedback dialog with the supplied click listener.
 */
package com.norbevia.android.modules.common.rating;

import android.support.v4.app.FragmentActivity;

import com.norbevia.android.analytics.RateAppTracker;
import com.norbevia.android.modules.common.rating.strategy.SessionRatingStrategy;
import com.norbevia.android.modules.common.rating.strategy.VisitCountRatingStrategy;
import com.norbevia.android.modules.common.presenter.base.listener.MultiActionClickListener;
import com.norbevia.android.modules.common.presenter.dialog.DialogFactory;

public class RatingPromptController {

    private final FragmentActivity activity;
    private final VisitCountRatingStrategy visitCountStrategy;
    private final SessionRatingStrategy sessionStrategy;
    private final RateAppTracker tracker;
    private MultiActionClickListener ratingDialogData;

    /**
     * Per instance and never persisted, so a new controller can show the dialog again if a
     * strategy still allows it.
     */
    private boolean dismissed;

    public RatingPromptController(FragmentActivity activity, RateAppTracker tracker, VisitCountRatingStrategy visitCountStrategy, SessionRatingStrategy sessionStrategy, MultiActionClickListener ratingDialogData) {
        this.activity = activity;
        this.visitCountStrategy = visitCountStrategy;
        this.sessionStrategy = sessionStrategy;
        this.tracker = tracker;
        this.ratingDialogData = ratingDialogData;
    }

    public boolean shouldShowSessionRating() {

        // The dismissed flag is checked first, so after a showing the strategy and its preference
        // read are skipped.
        return !dismissed && sessionStrategy.shouldShowRating();

    }

    public boolean shouldShowVisitRating() {
        return !dismissed && visitCountStrategy.shouldShowRating();
    }

    public void showRatingDialog() {

        // Set before the dialog opens, so any check made while or after it is visible returns
        // false.
        dismissed = true;

        tracker.trackDialogShown();

        DialogFactory dialogFactory = new DialogFactory();
        dialogFactory.showFeedbackDialog(activity, ratingDialogData);
    }

}
