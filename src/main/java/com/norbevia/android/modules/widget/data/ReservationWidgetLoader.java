/*
 * Reads and writes the reservation data shown by the widget in the local database. Writes store
 * hotel image and map data for the detailed hotel in one transaction, then append the reservation
 * list under the whitespace-stripped tuid. Reads run in one transaction and return
 * upcoming-reservation data only when both ids are given, a matching reservation exists and its
 * check-out cutoff passes the date check.
 */
package com.norbevia.android.modules.widget.data;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.norbevia.android.modules.hoteldetails.cache.HotelInfoStorage;
import com.norbevia.android.modules.hoteldetails.model.HotelDetails;
import com.norbevia.android.modules.reservation.common.dao.StoredReservation;
import com.norbevia.android.modules.reservation.common.model.Reservation;
import com.norbevia.android.modules.reservation.details.model.dao.HotelPermanentBean;
import com.norbevia.android.modules.reservation.details.model.remote.model.ReservationDetails;
import com.norbevia.android.modules.reservation.details.storage.ReservationDetailsStore;
import com.norbevia.android.modules.reservation.list.dao.ReservationDao;
import com.norbevia.android.modules.widget.model.ReservationWidgetData;
import com.norbevia.android.storage.db.DbUtil;
import com.norbevia.android.util.DateUtils;
import com.norbevia.android.util.StringUtils;
import com.norbevia.android.util.ValueChecks;

public class ReservationWidgetLoader {

    private ReservationDao reservationListLoader;
    private ReservationDetailsStore reservationDetailsLoader;
    private HotelInfoStorage hotelPermanentSaver;
    private Context context;

    public ReservationWidgetLoader(Context context) {
        this.context = context;
        this.reservationListLoader = new ReservationDao(context);
        this.reservationDetailsLoader = new ReservationDetailsStore();
        this.hotelPermanentSaver = new HotelInfoStorage();
    }

    /**
     * A null data object is ignored; otherwise the hotel data is saved before the reservations,
     * each through its own call.
     */
    public void updateReservations(final String tuid, final ReservationWidgetData data) {
        if (data == null) {
            return;
        }
        saveHotelPermanent(data);

        if (data.getReservations() != null) {
            reservationListLoader
                    .appendReservations(data.getReservations(), StringUtils.stripWhitespace(tuid));
        }
    }

    public ReservationWidgetData loadWidgetData(final String tuid, final String confirmationId,
            final String itineraryId) {
        // The operation itself always builds a new data object, which stays empty when either id
        // is blank or no reservation qualifies.
        return DbUtil.runInTransaction(context, false, new DbUtil.DatabaseOperation<ReservationWidgetData>() {
            @Override
            public ReservationWidgetData execute(SQLiteDatabase db) {
                return readWidgetData(db);
            }

            public ReservationWidgetData readWidgetData(SQLiteDatabase db) {
                ReservationWidgetData data = new ReservationWidgetData();

                if (ValueChecks.isNotBlankText(confirmationId) &&
                        ValueChecks.isNotBlankText(itineraryId)) {
                    Reservation reservation = reservationListLoader
                            .findReservation(tuid, itineraryId, confirmationId, db);

                    // A reservation without a check-out date cannot be dated, so it is treated
                    // like no match.
                    if (reservation != null && reservation.getCheckOutDate() != null) {
                        long gmtCutoff =
                                DateUtils.getGmtCutoff(reservation.getCheckOutDate().longValue());
                        // The reservation is used only when DateUtils.daysSinceEpochNow returns
                        // zero or more for the GMT cutoff derived from its check-out date.
                        if (DateUtils.daysSinceEpochNow(gmtCutoff) >= 0L) {
                            if (reservation instanceof StoredReservation) {
                                // For a StoredReservation, the value from its own getter is copied
                                // through the base setter so the encrypted last name travels with
                                // the returned reservation.
                                reservation.setGuestEncryptedLastName(
                                        ((StoredReservation) reservation).getGuestEncryptedLastName());
                            }
                            data.setUpcomingReservation(reservation);
                            // Details are queried with the same database handle, so they are read
                            // inside the same transaction as the reservation.
                            data.setReservationDetails(
                                    reservationDetailsLoader.queryDetails(confirmationId, db));
                        }
                    }
                }

                return data;
            }
        });
    }

    private void saveHotelPermanent(final ReservationWidgetData data) {
        final ReservationDetails details = data.getReservationDetails();
        if (details == null) {
            return;
        }

        // Hotel data is saved only when the details carry a hotel; the operation returns null in
        // every case.
        DbUtil.runInTransaction(context, false, new DbUtil.DatabaseOperation() {
            @Override
            public Object execute(SQLiteDatabase db) {
                return saveHotel(db);
            }

            public Void saveHotel(SQLiteDatabase db) {
                HotelDetails hotelDetails = details.getHotel();
                if (hotelDetails != null) {
                    // The row combines the hotel id from the details with the image and map held
                    // on the widget data.
                    HotelPermanentBean hotelPermanent = new HotelPermanentBean(
                            hotelDetails.getHotelId(),
                            data.getHotelImage(),
                            data.getHotelMap());

                    hotelPermanentSaver.save(hotelPermanent, db);
                }

                return null;
            }
        });
    }
}
