/*
 * Appends the result's reservations to those already stored for the whitespace-stripped mail
 * through a ReservationDao, running as a spice request whose loadDataFromNetwork only touches the
 * database, and returns SUCCESS or, on a constraint violation, FAILED.
 */
package com.norbevia.android.modules.reservation.list.persister.request;

import android.database.sqlite.SQLiteConstraintException;

import com.norbevia.android.modules.common.result.OperationResult;
import com.norbevia.android.modules.reservation.list.dao.ReservationDao;
import com.norbevia.android.modules.reservation.list.model.ReservationPersisterParams;
import com.norbevia.android.util.StringUtils;
import com.octo.android.robospice.request.SpiceRequest;

/**
 * appends a reservation result to the stored ones.
 * 
 */
public class ReservationUpdateRequest extends SpiceRequest<OperationResult> {

    private ReservationPersisterParams params;

    public ReservationUpdateRequest(ReservationPersisterParams params) {
        super(OperationResult.class);
        this.params = params;
    }

    @Override
    public OperationResult loadDataFromNetwork() throws Exception {
        return updateReservation();
    }

    public OperationResult updateReservation() throws Exception {
        OperationResult result = OperationResult.SUCCESS;
        try {
            String mail = StringUtils.stripWhitespace(params.getMail());
            ReservationDao reservationDao = new ReservationDao(params.getContext());
            // Unlike a full persist, no list state is saved here; exceptions other than a
            // constraint violation leave the method and reach the spice failure callback.
            reservationDao.appendReservations(params.getResult(), mail);

        } catch (SQLiteConstraintException exception) {
            result = OperationResult.FAILED;
        }
        return result;
    }
}
