/*
 * Performs the same full save as ReservationPersistRequest, but as an ObservableAsyncTask bound to
 * an Activity. runInBackground uses the activity as the DAO context and stores the reservations
 * and then the list state under the whitespace-stripped mail. It hands SUCCESS or FAILED to the
 * TaskObserver given at construction.
 */
package com.norbevia.android.modules.reservation.list.presenter.persister;

import android.app.Activity;
import android.database.sqlite.SQLiteConstraintException;

import com.norbevia.android.modules.common.http.error.CommandException;
import com.norbevia.android.modules.common.presenter.task.ObservableAsyncTask;
import com.norbevia.android.modules.common.presenter.task.TaskObserver;
import com.norbevia.android.modules.common.result.OperationResult;
import com.norbevia.android.modules.reservation.list.dao.ReservationDao;
import com.norbevia.android.modules.reservation.list.model.ReservationPersisterParams;
import com.norbevia.android.util.StringUtils;

/**
 * stores a reservation result.
 * 
 */
public class ReservationPersistPresenter extends ObservableAsyncTask<ReservationPersisterParams, OperationResult> {

    public ReservationPersistPresenter(Activity activity, TaskObserver<? super OperationResult> resultConsumer) {
        super(activity, resultConsumer, false);
    }

    @Override
    protected OperationResult runInBackground(ReservationPersisterParams params) throws CommandException {
        OperationResult result = OperationResult.SUCCESS;
        try {
            String mail = StringUtils.stripWhitespace(params.getMail());
            ReservationDao reservationDao = new ReservationDao(getActivity());
            reservationDao.saveReservations(params.getResult(), mail);
            reservationDao.saveListState(mail);

        } catch (SQLiteConstraintException exception) {
            // A constraint violation during saving skips the list-state write and is reported as
            // FAILED instead of thrown; other runtime exceptions are not caught here.
            result = OperationResult.FAILED;
        }
        return result;
    }
}
