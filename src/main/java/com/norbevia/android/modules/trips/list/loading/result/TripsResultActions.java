/*
 * Navigation and dialog steps used by TripsFormResultHandler, each reading the activity and the
 * initial-flow flag from that handler at call time.
 */
package com.norbevia.android.modules.trips.list.loading.result;

import android.content.DialogInterface;
import android.content.Intent;
import android.support.v4.app.FragmentActivity;

import com.norbevia.android.modules.common.IntentExtraKey;
import com.norbevia.android.modules.common.navigation.factory.NavigationFactory;
import com.norbevia.android.modules.common.navigation.intents.IntentNavigation;
import com.norbevia.android.modules.common.navigation.intents.TripsListNavigation;
import com.norbevia.android.modules.common.presenter.dialog.DialogFactory;
import com.norbevia.android.modules.reservation.error.ReservationErrorPresenter;
import com.norbevia.android.modules.reservation.list.model.form.ReservationFormResult;

public class TripsResultActions {

    private final TripsFormResultHandler formResultHandler;

    public TripsResultActions(TripsFormResultHandler resultHandler) {
        this.formResultHandler = resultHandler;
    }

    /**
     * Requires result to carry a remote result, whose error object is passed along with the
     * initial-flow flag.
     */
    void showErrors(ReservationFormResult result) {
        new ReservationErrorPresenter(formResultHandler.getActivity())
                .showErrors(result.getErrors(), result.getRemoteResult().getErrorObject(),
                        formResultHandler.getInitialFlow());
    }

    void openHome() {
        new TripsListNavigation(formResultHandler.getActivity()).markAutoUpdate().launch();
    }

    /**
     * Starts sign-in selection, passing the initial-flow flag.
     */
    void openSignIn() {
        new NavigationFactory()
                .createSelectionNavigation(formResultHandler.getActivity(), formResultHandler.getInitialFlow()).start();
    }

    /**
     * Adds an extra asking the home screen to open the reservation form dialog and suppresses the
     * transition animation, then launches; the extra and flag must be on the intent before launch.
     */
    void openTabletHome(){
        IntentNavigation navigation = new NavigationFactory().createHomeNavigation(formResultHandler.getActivity());
        Intent intent = navigation.getIntent();
        intent.putExtra(IntentExtraKey.TABLET_HOME_OPEN_RESERVATION_FORM_DIALOG.getQualifiedName(), true);
        intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
        navigation.launch();
    }

    /**
     * Public, unlike the other actions, and takes its activity and listener from the caller rather
     * than from the handler.
     */
    public void showDialog(FragmentActivity activity, DialogInterface.OnClickListener listener) {
        new DialogFactory().createOfflineDialog(activity, listener);
    }
}
