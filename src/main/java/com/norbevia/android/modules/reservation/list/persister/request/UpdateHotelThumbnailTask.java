/*
 * Stores a hotel thumbnail URL on a reservation that is already saved, off the main thread. The
 * constructor copies the itinerary id, confirmation id, URL and context from the update parameter.
 * doInBackground looks the reservation up for the current session user inside a database
 * transaction, sets the URL on the stored copy and writes it back. The task returns nothing, so
 * callers learn nothing about the outcome.
 */
package com.norbevia.android.modules.reservation.list.persister.request;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.os.AsyncTask;

import com.norbevia.android.modules.reservation.common.dao.StoredReservation;
import com.norbevia.android.modules.reservation.list.dao.ReservationDao;
import com.norbevia.android.modules.trips.list.model.ImageUrlUpdateParam;
import com.norbevia.android.storage.UserSessionManager;
import com.norbevia.android.storage.db.DbUtil;

public class UpdateHotelThumbnailTask extends AsyncTask<Void, Void, Void> {

    private String itineraryId;
    private String confirmationId;
    private String url;
    private Context context;

    public UpdateHotelThumbnailTask(ImageUrlUpdateParam updateParam) {
        confirmationId = updateParam.getConfirmationId();
        context = updateParam.getContext();
        itineraryId = updateParam.getItineraryId();
        url = updateParam.getUrl();
    }

    @Override
    protected Void doInBackground(Void... params) {

        // The lookup and the update both receive the SQLiteDatabase handed in by runInTransaction,
        // so both happen in one transaction.
        DbUtil.runInTransaction(context, false, new DbUtil.DatabaseOperation<Void>() {
            @Override
            public Void execute(SQLiteDatabase sqLiteDatabase) {

                ReservationDao reservationDao = new ReservationDao(context);
                StoredReservation foundReservation = reservationDao.findReservation(
                        UserSessionManager.getInstance().getEmailOrAnonymous(context),
                        itineraryId, confirmationId, sqLiteDatabase);
                // If no reservation matches this user, itinerary and confirmation, nothing is
                // written.
                if (foundReservation != null) {
                    foundReservation.setHotelThumbnailImageUrl(url);
                    // The stored row is converted back to a reservation because
                    // updateReservationImage takes that type.
                    reservationDao.updateReservationImage(reservationDao.toReservation(foundReservation),
                            sqLiteDatabase);
                }

                return null;
            }
        });
        return null;
    }
}
