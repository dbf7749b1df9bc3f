/*
 * Runs on the offline spice manager, where loadDataFromNetwork is only the entry point and makes
 * no network call. It opens a ReservationDao on the params' context, then saves the reservations
 * and the list state, in that order, under the whitespace-stripped mail.
 */
package com.norbevia.android.modules.reservation.list.persister.request;

import android.database.sqlite.SQLiteConstraintException;

import com.norbevia.android.modules.common.result.OperationResult;
import com.norbevia.android.modules.reservation.list.dao.ReservationDao;
import com.norbevia.android.modules.reservation.list.model.ReservationPersisterParams;
import com.norbevia.android.util.StringUtils;
import com.octo.android.robospice.request.SpiceRequest;

/**
 * stores a reservation result.
 * 
 */
public class ReservationPersistRequest extends SpiceRequest<OperationResult> {

    private ReservationPersisterParams params;

    public ReservationPersistRequest(ReservationPersisterParams params) {
        super(OperationResult.class);
        this.params = params;
    }

    @Override
    public OperationResult loadDataFromNetwork() throws Exception {
        return persistReservation();
    }

    public OperationResult persistReservation() throws Exception {
        OperationResult result = OperationResult.SUCCESS;
        try {
            String mail = StringUtils.stripWhitespace(params.getMail());
            ReservationDao reservationDao = new ReservationDao(params.getContext());
            // If saving the reservations hits a constraint violation, the list state is not saved
            // and FAILED is returned; other exceptions propagate to the spice listener's failure
            // callback.
            reservationDao.saveReservations(params.getResult(), mail);
            reservationDao.saveListState(mail);

        } catch (SQLiteConstraintException exception) {
            result = OperationResult.FAILED;
        }
        return result;
    }
}
