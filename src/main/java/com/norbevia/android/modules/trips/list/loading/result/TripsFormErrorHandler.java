/*
 * Form callback that dismisses progress and then shows reservation errors, or the default dialog
 * when no result is given.
 */
package com.norbevia.android.modules.trips.list.loading.result;

import com.norbevia.android.modules.common.presenter.base.activity.HcomBaseActivity;
import com.norbevia.android.modules.common.presenter.callback.PresenterCallback;
import com.norbevia.android.modules.common.presenter.dialog.DialogFactory;
import com.norbevia.android.modules.reservation.error.ReservationErrorPresenter;
import com.norbevia.android.modules.reservation.list.model.form.ReservationFormResult;

public class TripsFormErrorHandler implements PresenterCallback<ReservationFormResult> {

    private HcomBaseActivity activity;

    public TripsFormErrorHandler(HcomBaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleResult(ReservationFormResult result) {
        // Dismissed before either branch, so no progress stays on screen behind the errors or the
        // dialog.
        activity.getProgressIndicator().dismissDialog();
        if (result != null) {
            // The remote error object is passed only when a remote result exists; otherwise null
            // goes to the error presenter.
            new ReservationErrorPresenter(activity).showErrors(result.getErrors(),
                    result.getRemoteResult() != null ? result.getRemoteResult().getErrorObject() : null);
        } else {
            new DialogFactory().createDialogWithDefaultListener(activity);
        }
    }
}
