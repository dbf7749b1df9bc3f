/*
 * Routes the outcome of a reservation request. A successful result is saved for signed-out users
 * and then shown in the trips list. A form result shows its errors or, when it is null, a default
 * dialog. The activity given at construction is used for every dialog, navigation and session
 * check.
 */
package com.norbevia.android.modules.tablet.reservation.form.handler;

import android.content.Context;

import com.norbevia.android.modules.common.navigation.intents.TripsListNavigation;
import com.norbevia.android.modules.common.presenter.base.activity.HcomBaseActivity;
import com.norbevia.android.modules.common.presenter.dialog.DialogFactory;
import com.norbevia.android.modules.common.presenter.task.TaskExecutor;
import com.norbevia.android.modules.reservation.error.ReservationErrorPresenter;
import com.norbevia.android.modules.reservation.list.callback.ReservationListener;
import com.norbevia.android.modules.reservation.list.model.ReservationPersisterParams;
import com.norbevia.android.modules.reservation.list.model.form.ReservationFormResult;
import com.norbevia.android.modules.reservation.list.model.list.ReservationResult;
import com.norbevia.android.modules.reservation.list.presenter.persister.ReservationPersistPresenter;
import com.norbevia.android.storage.UserSessionManager;

/***
 * This class handles the reservation results that come from the server
 *
 */
public class ReservationResultHandler implements ReservationListener {

	private HcomBaseActivity activity;

	public ReservationResultHandler(HcomBaseActivity activity) {
		this.activity = activity;
	}
    
    /*@see {@link ReservationListener#deliverResult(com.norbevia.android.modules.reservation.list.model.list.ReservationResult)}*/
	@Override
	public void deliverResult(ReservationResult resultBundle) {

        // The persist step runs only when no user is stored. The same check has just returned
        // false, so getUserEmail yields "anonymous" here unless a user is stored in between.
        if(!UserSessionManager.getInstance().hasStoredUser(activity.getApplicationContext())) {
            TaskExecutor.executeChainable(new ReservationPersistPresenter(activity, null),
                    new ReservationPersisterParams(resultBundle, activity, getUserEmail(activity)));
        }
        // Reached in both cases, so the trips list opens whether or not the persist step ran.
        new TripsListNavigation(activity).setReservationResult(resultBundle).launch();
	}
    
    /*@see {@link ReservationListener#deliverFormResult(com.norbevia.android.modules.reservation.list.model.form.ReservationFormResult)}*/
	@Override
	public void deliverFormResult(ReservationFormResult result) {

		if (result != null) {
			// A non-null result must also carry a remote result, because its error object is read
			// directly.
			new ReservationErrorPresenter(activity).showErrors(result.getErrors(), result.getRemoteResult().getErrorObject());
		} else {
			new DialogFactory().createDialogWithDefaultListener(activity);
		}
	}

    private String getUserEmail(Context context) {
        if (UserSessionManager.getInstance().hasStoredUser(context)) {
            return UserSessionManager.getInstance().getStoredUser(context).getEmail();
        }
        return "anonymous";
    }
}
