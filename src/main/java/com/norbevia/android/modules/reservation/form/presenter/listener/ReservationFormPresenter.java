/*
 * Drives submission of the reservation lookup form. A click checks the network, copies the form
 * fields into the shared model, shows the activity's progress indicator and submits the model,
 * naming this presenter as the callback. Results come back through the two listener methods: list
 * results go to the navigator set with setResultListener, and form results go to an error handler.
 * Without a network, a dialog is created instead and nothing is submitted.
 */
package com.norbevia.android.modules.reservation.form.presenter.listener;

import android.view.View;

import com.norbevia.android.modules.common.http.NetworkConnectionService;
import com.norbevia.android.modules.common.presenter.base.activity.HcomBaseActivity;
import com.norbevia.android.modules.common.presenter.dialog.DialogFactory;
import com.norbevia.android.modules.reservation.form.presenter.helper.ReservationFormFiller;
import com.norbevia.android.modules.reservation.form.view.ReservationFormView;
import com.norbevia.android.modules.reservation.list.controller.GuestFilteredReservationPresenter;
import com.norbevia.android.modules.reservation.list.callback.ReservationListener;
import com.norbevia.android.modules.reservation.list.model.form.ReservationFormModel;
import com.norbevia.android.modules.reservation.list.model.form.ReservationFormResult;
import com.norbevia.android.modules.reservation.list.model.list.ReservationResult;
import com.norbevia.android.modules.trips.list.loading.callback.ReservationResultNavigator;
import com.norbevia.android.modules.trips.list.loading.result.TripsFormErrorHandler;

public class ReservationFormPresenter implements View.OnClickListener, ReservationListener {

    private final HcomBaseActivity activity;
    private final ReservationFormView formView;
    private final ReservationFormModel model;
    private final GuestFilteredReservationPresenter listPresenter;
    private ReservationResultNavigator resultListener;

    public ReservationFormPresenter(HcomBaseActivity activity, ReservationFormView formView,
        ReservationFormModel model) {
        this.activity = activity;
        this.formView = formView;
        this.model = model;
        // The list presenter is created once per form presenter and reused for every submit.
        listPresenter = new GuestFilteredReservationPresenter(activity);
    }

    @Override
    public void onClick(View v) {

        if (NetworkConnectionService.getInstance().isNetworkAvailable()) {
            // The model is refreshed from the fields on each click, so a resubmit sends whatever
            // is currently typed.
            ReservationFormFiller.copyFormToModel(formView, model);
            activity.getProgressIndicator().show();
            listPresenter.submitForm(this, model);
        } else {
            new DialogFactory().createDialogWithDefaultListener(activity);
        }

    }

    /**
     * Returns this so it can be chained after the constructor. It must be called before a list
     * result arrives, because deliverResult calls the navigator without a null check.
     */
    public ReservationFormPresenter setResultListener(ReservationResultNavigator resultListener) {
        this.resultListener = resultListener;
        return this;
    }

    @Override
    public void deliverResult(ReservationResult result) {
        resultListener.onResult(result);
    }

    @Override
    public void deliverFormResult(ReservationFormResult result) {
        new TripsFormErrorHandler(activity).handleResult(result);
    }

}
