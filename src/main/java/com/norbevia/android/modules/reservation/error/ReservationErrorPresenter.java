/*
 * Shows a reservation error by choosing one reaction from a list of error codes. The reaction is a
 * generic dialog, a home screen with an auto sign-in error, selection navigation, or a dialog
 * whose message is built from the codes and the failure. The clearNavigationStack flag decides
 * whether dismissing a dialog leads home. The activity is cast to HcomBaseActivity, and to
 * FragmentActivity for the offline case, so it must be both.
 */
package com.norbevia.android.modules.reservation.error;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.support.v4.app.FragmentActivity;

import com.norbevia.android.R;
import com.norbevia.android.modules.common.navigation.factory.NavigationFactory;
import com.norbevia.android.modules.common.presenter.base.activity.HcomBaseActivity;
import com.norbevia.android.modules.common.presenter.dialog.DialogFactory;
import com.norbevia.android.modules.common.presenter.dialog.DialogParams;
import com.norbevia.android.modules.common.presenter.listener.DefaultDialogClickListener;
import com.norbevia.android.modules.initial.presenter.home.HomeClickListener;
import com.norbevia.android.modules.reservation.form.presenter.error.ReservationErrorMessages;
import com.norbevia.android.modules.reservation.list.model.form.ReservationFormErrorCode;
import com.norbevia.android.modules.reservation.list.model.list.ReservationFail;
import com.norbevia.android.util.ValueChecks;

import java.util.List;

public class ReservationErrorPresenter {

    private Activity activity;

    public ReservationErrorPresenter(Activity activity) {
        this.activity = activity;
    }

    /**
     * Keeps the navigation stack, so generic dialogs get the default listener.
     */
    public void showErrors(List<ReservationFormErrorCode> code, final ReservationFail reservationFail) {
        showErrors(code, reservationFail, false);
    }

    public void showErrors(List<ReservationFormErrorCode> code, ReservationFail reservationFail, boolean clearNavigationStack) {

        DialogInterface.OnClickListener listener = clearNavigationStack ? new HomeClickListener(activity) : new DefaultDialogClickListener(activity);

        ((HcomBaseActivity) activity).getProgressIndicator().hide();

        // Checks run in priority order, so a list holding both REMOTE_SERVICE_ACCESS_PROBLEM and
        // AUTO_SIGNIN_ERROR gets only the generic dialog. An empty code list also falls back to
        // it.
        if (ValueChecks.isEmptyCollection(code) || code.contains(ReservationFormErrorCode.REMOTE_SERVICE_ACCESS_PROBLEM)) {
            new DialogFactory().createDialogWithListener(activity, false, listener);
        } else if (code.contains(ReservationFormErrorCode.AUTO_SIGNIN_ERROR)) {
            new DialogFactory().startHomeWithAutoSignInError((Context) activity, false);
        } else if (code.contains(ReservationFormErrorCode.OFFLINE_RESERVATIONS_NOT_SAVED)) {
            new NavigationFactory().createSelectionNavigation((FragmentActivity) activity, clearNavigationStack).start();
        } else {
            String errorMsg = ReservationErrorMessages.buildErrorMessage(activity, reservationFail, code);
            // A blank built message falls back to the same generic dialog as an empty code list.
            if (ValueChecks.isBlankText(errorMsg)) {
                new DialogFactory().createDialogWithListener(activity, false, listener);
            } else {
                DialogParams dialogParams = new DialogParams();
                dialogParams.setTitle(activity.getString(R.string.common_alert_title));
                dialogParams.setMessage(errorMsg);
                dialogParams.setPositiveText(activity.getString(R.string.btn_common_ok));
                // OK leads home only when the stack is being cleared; otherwise no positive
                // listener is set on the params.
                if (clearNavigationStack) {
                    dialogParams.setPositiveListener(new HomeClickListener(activity));
                }
                new DialogFactory().buildDialog(activity, dialogParams, clearNavigationStack);
            }
        }
    }

}
