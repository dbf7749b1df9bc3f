/*
 * Form callback for the trips flow that decides where to go when reservations could not be loaded,
 * handing each action to TripsResultActions. The offline-not-saved error is resolved from sign-in
 * state and connectivity; any other error list is shown through the error presenter. initialFlow
 * selects the dialog listener and is passed on to sign-in and error display through
 * getInitialFlow.
 */
package com.norbevia.android.modules.trips.list.loading.result;

import android.content.DialogInterface;
import android.support.v4.app.FragmentActivity;

import com.norbevia.android.modules.common.http.NetworkConnectionService;
import com.norbevia.android.modules.common.presenter.callback.PresenterCallback;
import com.norbevia.android.modules.common.presenter.listener.DefaultDialogClickListener;
import com.norbevia.android.modules.initial.presenter.home.HomeClickListener;
import com.norbevia.android.modules.reservation.list.model.form.ReservationFormErrorCode;
import com.norbevia.android.modules.reservation.list.model.form.ReservationFormResult;
import com.norbevia.android.modules.trips.list.TripsListActivity;
import com.norbevia.android.storage.UserSessionManager;

public class TripsFormResultHandler implements PresenterCallback<ReservationFormResult> {

    private final TripsResultActions actions;

    private FragmentActivity activity;
    private boolean initialFlow;

    public TripsFormResultHandler(FragmentActivity activity) {
        this.activity = activity;
        actions = new TripsResultActions(this);
    }

    @Override
    public void handleResult(ReservationFormResult result) {

        // Used only by the offline dialog branch: HomeClickListener when initialFlow is set,
        // otherwise DefaultDialogClickListener.
        final DialogInterface.OnClickListener postLogicHandler = initialFlow
                ? new HomeClickListener(activity) : new DefaultDialogClickListener(activity);

        // result must be non-null, since its errors are read first. For example, signed in and
        // online opens home; signed out and online opens the tablet home from TripsListActivity
        // and sign-in elsewhere; offline, signed in or not, shows the offline dialog.
        if (result.getErrors().contains(ReservationFormErrorCode.OFFLINE_RESERVATIONS_NOT_SAVED)) {
            boolean isSignedIn = UserSessionManager.getInstance().hasStoredUser(activity);
            boolean isConnected = NetworkConnectionService.getInstance().isNetworkAvailable();
            if (isSignedIn && isConnected) {
                actions.openHome();
            } else if (!isSignedIn && isConnected) {
                if (activity instanceof TripsListActivity) {
                    actions.openTabletHome();
                } else {
                    actions.openSignIn();
                }
            } else {
                actions.showDialog(activity, postLogicHandler);
            }
        } else {
            actions.showErrors(result);
        }
    }

    public FragmentActivity getActivity() {
        return activity;
    }

    public boolean getInitialFlow() {
        return initialFlow;
    }
}
