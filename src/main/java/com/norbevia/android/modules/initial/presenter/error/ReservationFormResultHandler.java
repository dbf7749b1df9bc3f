/*
 * Reacts to a reservation form result. When the result lists an auto sign-in error, it sends the
 * user home with that error through DialogFactory. In every other case, including a null result or
 * an empty error list, it shows a dialog whose listener goes back to the home screen.
 */
package com.norbevia.android.modules.initial.presenter.error;

import android.app.Activity;
import android.content.Context;

import com.norbevia.android.modules.common.presenter.dialog.DialogFactory;
import com.norbevia.android.modules.common.presenter.callback.PresenterCallback;
import com.norbevia.android.modules.initial.presenter.home.HomeClickListener;
import com.norbevia.android.modules.reservation.list.model.form.ReservationFormErrorCode;
import com.norbevia.android.modules.reservation.list.model.form.ReservationFormResult;
import com.norbevia.android.util.ValueChecks;

public class ReservationFormResultHandler implements PresenterCallback<ReservationFormResult> {

    private final Activity activity;

    public ReservationFormResultHandler(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void handleResult(ReservationFormResult result) {

        // The null and empty checks come first, so getErrors().contains runs only on a non-empty
        // collection.
        if (result != null && ValueChecks.isNotEmptyCollection(result.getErrors()) && result.getErrors().contains(ReservationFormErrorCode.AUTO_SIGNIN_ERROR)) {
            new DialogFactory().startHomeWithAutoSignInError((Context) activity, false);
        } else {
            new DialogFactory().createDialogWithListener(activity, true, new HomeClickListener(activity));
        }
    }
}
