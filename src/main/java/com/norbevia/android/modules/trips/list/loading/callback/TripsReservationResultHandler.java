/*
 * Receives reservation loading outcomes and splits them between two callbacks: a result callback
 * for data with reservations and a form callback for errors. The convenience constructors default
 * the form callback to TripsFormResultHandler and the result callback to
 * ReservationDeeplinkNavigator. deliverResult turns an empty result into a form error, and
 * deliverFormResult falls back to a generic dialog when no form result is given. Progress
 * dismissal goes through the activity's progress indicator.
 */
package com.norbevia.android.modules.trips.list.loading.callback;

import com.norbevia.android.R;
import com.norbevia.android.modules.common.presenter.base.activity.HcomBaseActivity;
import com.norbevia.android.modules.common.presenter.dialog.DialogFactory;
import com.norbevia.android.modules.common.presenter.callback.PresenterCallback;
import com.norbevia.android.modules.reservation.list.callback.ReservationListener;
import com.norbevia.android.modules.reservation.list.model.form.ReservationFormErrorCode;
import com.norbevia.android.modules.reservation.list.model.form.ReservationFormResult;
import com.norbevia.android.modules.reservation.list.model.list.ReservationResult;
import com.norbevia.android.modules.reservation.list.model.list.ReservationUtil;
import com.norbevia.android.modules.trips.list.loading.result.TripsFormResultHandler;

import java.util.Collections;

public class TripsReservationResultHandler implements ReservationListener {

    private final HcomBaseActivity activity;
    private final PresenterCallback<ReservationFormResult> formCallback;
    private final ResultCallback<ReservationResult> reservationCallback;

    private final ReservationUtil reservationUtil;

    /**
     * All three collaborators are fixed at construction; reservationUtil is created here and
     * decides what counts as having reservations.
     */
    public TripsReservationResultHandler(HcomBaseActivity activity,
            PresenterCallback<ReservationFormResult> formCallback, ResultCallback<ReservationResult> resultCallback) {
        this.activity = activity;
        this.formCallback = formCallback;
        reservationCallback = resultCallback;
        reservationUtil = new ReservationUtil();
    }

    public TripsReservationResultHandler(HcomBaseActivity activity) {
        this(activity, new TripsFormResultHandler(activity), new ReservationDeeplinkNavigator(activity));
    }

    public TripsReservationResultHandler(HcomBaseActivity activity, PresenterCallback<ReservationFormResult> callback) {
        this(activity, callback, new ReservationDeeplinkNavigator(activity));
    }

    @Override
    public void deliverResult(ReservationResult result) {
        // With no reservations, the offline-not-saved error is raised so the form callback picks
        // sign-in, home or the offline dialog. Progress is dismissed only on the no-reservations branch here,
        // on a screen that has a progress bar.
        if (reservationUtil.hasAnyReservations(result)) {
            reservationCallback.onResult(result);
        } else {
            // The error list holds only OFFLINE_RESERVATIONS_NOT_SAVED, the code
            // TripsFormResultHandler checks for.
            formCallback.handleResult(ReservationFormResult.create(result, Collections.singletonList(
                    ReservationFormErrorCode.OFFLINE_RESERVATIONS_NOT_SAVED)));
            // A screen without a progress bar (the start screen) has no progress to dismiss, and
            // asking it for its progress indicator would fail.
            if (activity.findViewById(R.id.progress_bar) != null) {
                hideProgress();
            }
        }
    }

    /**
     * A null form result shows the default dialog instead. Progress is hidden afterward in both
     * cases, unlike deliverResult, which checks for a progress bar first.
     */
    @Override
    public void deliverFormResult(ReservationFormResult formResult) {
        if (formResult != null) {
            formCallback.handleResult(formResult);
        } else {
            new DialogFactory().createDialogWithDefaultListener(activity);
        }
        hideProgress();
    }

    /**
     * Has effect only when the result callback is a ReservationDeeplinkNavigator; a custom
     * callback passed in is left unchanged.
     */
    public void enableDeeplinkNavigation() {
        if(reservationCallback instanceof ReservationDeeplinkNavigator){
            ((ReservationDeeplinkNavigator)reservationCallback).withDecoration();
        }
    }

    private void hideProgress() {
        activity.getProgressIndicator().dismissDialog();
    }

}
