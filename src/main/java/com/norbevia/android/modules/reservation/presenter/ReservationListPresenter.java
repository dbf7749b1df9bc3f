/*
 * Runs a reservation search from a form and opens the details of the matching reservation. load
 * prepares the base class's result callback for the form, then submits the form to a
 * ReservationPresenter with this object as listener. deliverResult routes the returned lists
 * through that callback, and onReservationSelected hands the match and the deeplink flag to a new
 * ReservationDetailsLauncher. deliverFormResult shows the remote errors or else a default dialog.
 */
package com.norbevia.android.modules.reservation.presenter;

import com.norbevia.android.modules.common.presenter.base.activity.HcomBaseActivity;
import com.norbevia.android.modules.reservation.common.model.Reservation;
import com.norbevia.android.modules.reservation.list.model.form.ReservationFormModel;
import com.norbevia.android.modules.reservation.list.model.form.ReservationFormResult;
import com.norbevia.android.modules.reservation.list.model.list.ReservationResult;
import com.norbevia.android.modules.reservation.list.callback.ReservationListener;
import com.norbevia.android.modules.reservation.list.controller.ReservationPresenter;
import com.norbevia.android.modules.reservation.error.ReservationErrorPresenter;
import com.norbevia.android.modules.common.presenter.dialog.DialogFactory;

public class ReservationListPresenter extends ReservationBasePresenter implements ReservationListener {

    public ReservationListPresenter(HcomBaseActivity activity) {
        super(activity);
    }

    @Override
    public void load(ReservationFormModel reservationFormModel, boolean showDummyListIfNoReservation) {
        // Must come before submitForm, because deliverResult calls the callback this creates.
        initResultCallback(reservationFormModel);
        ReservationPresenter reservationPresenter = new ReservationPresenter(getActivity());
        // showDummyListIfNoReservation is passed straight through as the remote-only setting.
        reservationPresenter.setRemoteOnly(showDummyListIfNoReservation);
        reservationPresenter.submitForm(this, reservationFormModel);
    }

    @Override
    protected void onReservationSelected(Reservation matchingReservation, ReservationResult result) {
        ReservationDetailsLauncher detailsLauncher = new ReservationDetailsLauncher(getActivity());
        detailsLauncher.setFromDeeplink(isFromDeeplink());
        // The match can be null when no reservation matched; it is passed on without a check.
        detailsLauncher.launch(matchingReservation);
    }

    //Reservation List methods

    @Override
    public void deliverResult(ReservationResult result) {
        getResultCallback().onResult(result);
    }

    @Override
    public void deliverFormResult(ReservationFormResult formResult) {

        // The checks short-circuit from left to right, so a null form result or a null remote
        // result leads to the default dialog instead of an exception.
        if ((formResult != null) && (formResult.getRemoteResult() != null) &&
            (formResult.getRemoteResult().getErrorObject()!=null)) {
            new ReservationErrorPresenter(getActivity()).showErrors(formResult.getErrors(),
              formResult.getRemoteResult().getErrorObject(), isFromDeeplink());
        } else {
            new DialogFactory().createDialogWithDefaultListener(getActivity());
        }
    }
}
