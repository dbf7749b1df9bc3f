/*
 * Handles the three-button rating dialog: each button records its choice through the tracker and
 * updates every RatingPromptStrategy in the list, and the positive button also opens the app
 * store.
 */
package com.norbevia.android.modules.common.presenter.base.listener;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.support.v4.app.FragmentActivity;

import com.norbevia.android.analytics.RateAppTracker;
import com.norbevia.android.modules.common.rating.strategy.RatingPromptStrategy;
import com.norbevia.android.modules.info.feedback.appstore.AppStoreProvider;

import java.util.List;

public class MultiActionClickListener implements DialogInterface.OnClickListener {

    private final FragmentActivity activity;
    private final List<RatingPromptStrategy> callbacks;
    private final RateAppTracker actions;

    /**
     * The list reference is stored, not copied, so strategies the caller adds later are also
     * updated.
     */
    public MultiActionClickListener(FragmentActivity activity, List<RatingPromptStrategy> callbacks, RateAppTracker actions) {
        this.activity = activity;
        this.callbacks = callbacks;
        this.actions = actions;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Positive and negative both mark every strategy cancelled, neutral resets their cancelled
        // state, and any other value cancels the dialog.
        switch (which) {
            case AlertDialog.BUTTON_POSITIVE:
                actions.trackYes();
                AppStoreProvider.getAppStore().openStore(activity);
                notifyAccepted();
                break;
            case AlertDialog.BUTTON_NEGATIVE:
                actions.trackNo();
                notifyAccepted();
                break;
            case AlertDialog.BUTTON_NEUTRAL:
                actions.trackMaybeLater();
                notifyRejected();
                break;
            default:
                dialog.cancel();
                break;
        }
    }

    /**
     * Calls markCancelled on each strategy; an empty list leaves nothing to update.
     */
    private void notifyAccepted() {
        for (RatingPromptStrategy cb : callbacks) {
            cb.markCancelled();
        }
    }

    /**
     * Calls resetCancelled on each strategy; reached only from the neutral button.
     */
    private void notifyRejected() {
        for (RatingPromptStrategy cb : callbacks) {
            cb.resetCancelled();
        }
    }
}
