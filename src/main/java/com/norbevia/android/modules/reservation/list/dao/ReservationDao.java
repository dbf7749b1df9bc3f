/*
 * Stores reservation lists in a local SQLite table and reads them back, keyed by a
 * whitespace-stripped user name and split by state. Writes go through insertReservations, which
 * binds each reservation to one compiled statement by the 1-based indices in ReservationColumn and
 * may download hotel images. Reads run SQL text taken from AppConfig and map each cursor row back
 * by column position. fetchReservations converts stored rows to Reservation objects and lets
 * ReservationResultManipulator adjust them before returning. Whole-list operations run inside
 * DbUtil.runInTransaction, while the methods that take a SQLiteDatabase expect the caller to
 * supply one.
 */
package com.norbevia.android.modules.reservation.list.dao;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteConstraintException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import com.norbevia.android.appinfo.AppContextHolder;
import com.norbevia.android.config.AppConfig;
import com.norbevia.android.config.ConfigKey;
import com.norbevia.android.imageutil.ImageUtils;
import com.norbevia.android.logging.Logger;
import com.norbevia.android.modules.common.model.geolocation.Geolocation;
import com.norbevia.android.modules.hotelimage.HotelImageManager;
import com.norbevia.android.modules.reservation.common.dao.StoredReservation;
import com.norbevia.android.modules.reservation.common.model.Reservation;
import com.norbevia.android.modules.reservation.common.model.ReservationState;
import com.norbevia.android.modules.reservation.list.model.list.ReservationResult;
import com.norbevia.android.modules.reservation.list.model.list.ReservationResultBuilder;
import com.norbevia.android.modules.reservation.list.model.list.ReservationResultManipulator;
import com.norbevia.android.storage.db.DbUtil;
import com.norbevia.android.storage.preference.AppPreferences;
import com.norbevia.android.util.DateUtils;
import com.norbevia.android.util.StringUtils;
import com.norbevia.android.util.ValueChecks;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.acra.ACRA;

public class ReservationDao {

    /**
     * Column layout of the reservation table. columnIndex is the 1-based parameter index used when
     * binding the insert statement, and the ordinal, always one less, is the 0-based cursor column
     * used when reading. Declaration order must therefore match both the insert parameters and the
     * select's result columns.
     */
    public enum ReservationColumn {

        /**
         * ID of the itinerary.
         */
        ITINERARY_NUMBER(1, "itineraryNumber"),

        /**
         * State of the reservation.
         */
        RESERVATION_STATE(2, "reservationState"),

        /**
         * Confirmation number of the reservation.
         */
        CONFIRMATION_NUMBER(3, "confirmationNumber"),

        /**
         * ID of the hotel the reservation is made for.
         */
        HOTEL_ID(4, "hotelId"),

        /**
         * Name of the hotel the reservation is made for.
         */
        HOTEL_NAME(5, "hotelName"),

        /**
         * Location of the hotel.
         */
        LOCATION(6, "location"),

        /**
         * Arrival date.
         */
        ARRIVAL_DATE(7, "arrivalDate"),

        /**
         * Departure date.
         */
        DEPARTURE_DATE(8, "departureDate"),

        /**
         * Arrival date in milliseconds.
         */
        ARRIVAL_DATE_IN_MILLIS(9, "arrivalDateInMillis"),

        /**
         * Departure date in milliseconds.
         */
        DEPARTURE_DATE_IN_MILLIS(10, "departureDateInMillis"),

        EMAIL(11, "email"),

        ENCRYPTED_USER(12, "encryptedUser"),

        LAST_UPDATED(13, "lastUpdated"),

        REVIEW_URL(14, "reviewUrl"),

        ENCRYPTED_CHANGE_ID(15, "encryptedChangeId"),

        ADDRESS1(16, "address1"),

        CITY(17, "city"),

        POSTAL_CODE(18, "postalCode"),

        COUNTRY(19, "country"),

        GEOLOCATION_LAT(20, "geolocationLat"),

        GEOLOCATION_LON(21, "geolocationLon"),

        HOTEL_IMAGE_URL(22, "hotelImageURL");

        /**
         * 1-based bind position; for example HOTEL_ID binds parameter 4 and is read from cursor
         * column 3, its ordinal.
         */
        private final int columnIndex;

        /**
         * Name kept alongside the index; the reading and writing code here works by position only.
         */
        private final String columnName;

        private ReservationColumn(int columnIndex, String columnName) {
            this.columnIndex = columnIndex;
            this.columnName = columnName;
        }

    }

    /**
     * Tag for most log lines; the insert-failure log in writeReservations uses the class's full
     * name instead.
     */
    private static final String LOG_TAG = ReservationDao.class.getSimpleName();

    // Stored in place of a missing coordinate, read back as null
    private static final Double DEFAULT_COORDINATE = 1000.0;

    /**
     * Used to open transactions, resolve image URLs, clean up images and write preferences.
     */
    private Context context;

    public ReservationDao(Context context) {
        this.context = context;
    }

    /**
     * Loads every stored reservation for one user, grouped into cancelled, completed and upcoming.
     * The three queries run in a single transaction and fill final lists, since the anonymous
     * operation cannot assign to the method's locals. Each list is converted to Reservation
     * objects before the result is built, and a state with no rows becomes null rather than an
     * empty list because of toReservations.
     */
    public ReservationResult fetchReservations(final String lastName) {

        final List<StoredReservation> cancelled = new ArrayList<StoredReservation>();
        final List<StoredReservation> completed = new ArrayList<StoredReservation>();
        final List<StoredReservation> upcoming = new ArrayList<StoredReservation>();

        DbUtil.runInTransaction(context, true, new DbUtil.DatabaseOperation() {

            @Override
            public Void execute(SQLiteDatabase database) {

                cancelled.addAll(queryReservations(ReservationState.CANCELLED, StringUtils
                    .stripWhitespace(lastName), database));
                completed.addAll(queryReservations(ReservationState.COMPLETED, StringUtils
                    .stripWhitespace(lastName), database));
                upcoming.addAll(queryReservations(ReservationState.UPCOMING, StringUtils.stripWhitespace(lastName),
                    database));

                return null;
            }
        });

        ReservationResultBuilder builder = new ReservationResultBuilder();
        builder.withCancelled(toReservations(cancelled));
        builder.withCompleted(toReservations(completed));
        builder.withUpcoming(toReservations(upcoming));

        ReservationResult result = builder.build();
        // The manipulator runs on the built result, so the caller receives whatever it leaves, not
        // the raw stored grouping.
        new ReservationResultManipulator().applyStateChanges(result);

        return result;
    }

    /**
     * Looks up one reservation by user, confirmation number and itinerary number on the caller's
     * database. Returns the first matching row, or null when none match; only the user argument is
     * whitespace-stripped.
     */
    public StoredReservation findReservation(String encryptedUser, String confirmationNumber, String itineraryNumber,
        SQLiteDatabase database) {

        StoredReservation reservation = null;
        Cursor cursor = null;

        try {
            cursor = database.rawQuery(AppConfig.getString(ConfigKey.DB_SELECT_RESERVATION_STATEMENT),
                new String[] { StringUtils.stripWhitespace(encryptedUser), confirmationNumber, itineraryNumber });

            if (cursor.moveToFirst()) {
                reservation = readStoredReservation(cursor);
            }
        } finally {
            // The cursor is closed even if reading the row throws, for example when a stored state
            // name is not a ReservationState constant.
            if (cursor != null && !cursor.isClosed()) {
                cursor.close();
            }
        }

        return reservation;
    }

    /**
     * Replaces one user's stored list: runs the delete statement bound to the stripped user name,
     * then inserts the result, both inside one DbUtil transaction.
     */
    public void saveReservations(final ReservationResult result, final String userName) {

        DbUtil.runInTransaction(context, false, new DbUtil.DatabaseOperation() {

            @Override
            public Void execute(SQLiteDatabase database) {
                deleteReservations(database, StringUtils.stripWhitespace(userName));
                insertReservations(result, StringUtils.stripWhitespace(userName), database);
                return null;
            }
        });
    }

    /**
     * Adds the result's reservations for the user without deleting anything first. Whether an
     * existing row is replaced depends on the insert statement text from AppConfig.
     */
    public void appendReservations(final ReservationResult result, final String userName) {
        DbUtil.runInTransaction(context, false, new DbUtil.DatabaseOperation() {

            @Override
            public Void execute(SQLiteDatabase database) {
                insertReservations(result, StringUtils.stripWhitespace(userName), database);
                return null;
            }
        });
    }

    /*
     * After inserting, hotel images no longer in use are deleted.
     */
    public void insertReservations(final ReservationResult result, final String userName, SQLiteDatabase database) {
        SQLiteStatement statement = null;
        try {
            // One compiled statement serves every row of all three lists, written in the order
            // cancelled, completed, upcoming. bindReservation binds every ReservationColumn index
            // again for each reservation before inserting it.
            statement = database.compileStatement(AppConfig.getString(ConfigKey.DB_INSERT_OR_UPDATE_RESERVATION_STATEMENT));
            writeReservations(result.getReservationCancelled(), statement, StringUtils.stripWhitespace(userName));
            writeReservations(result.getReservationCompleted(), statement, StringUtils.stripWhitespace(userName));
            writeReservations(result.getReservationUpcoming(), statement, StringUtils.stripWhitespace(userName));
            HotelImageManager.getInstance().deleteUnusedImages(context, database);
        } catch (IOException e) {
            // Only an IOException, which can come from the image cleanup, is caught here; it is
            // logged at debug level and not rethrown.
            Logger.debug("ReservationDAO", "Image delete unsuccessful.");
        } finally {
            if (statement != null) {
                // Closing in finally releases the compiled statement whether writing finishes,
                // returns early or throws.
                statement.close();
            }
        }
    }

    /**
     * Binds the thumbnail URL to parameter 1 and the itinerary id to parameter 2 of the configured
     * update statement, on the caller's database. It logs how many rows changed; zero means no
     * stored row matched.
     */
    public void updateReservationImage(Reservation reservation, SQLiteDatabase database) {
        SQLiteStatement statement = database
            .compileStatement(AppConfig.getString(ConfigKey.DB_UPDATE_RESERVATION_IMAGE_STATEMENT));
        try {
            DbUtil.bindStringOrNull(statement, 1, reservation.getHotelThumbnailImageUrl());
            DbUtil.bindStringOrNull(statement, 2, reservation.getItineraryId());
            int rowsUpdated = statement.executeUpdateDelete();
            Logger.info(LOG_TAG, "Updated rows count for image: " + rowsUpdated);
        } finally {
            statement.close();
        }
    }

    /**
     * Converts stored rows to Reservation objects. Returns null, not an empty list, when the input
     * is null or empty, and fetchReservations passes that null on to the builder.
     */
    private ArrayList<Reservation> toReservations(List<StoredReservation> storedReservations) {

        ArrayList<Reservation> reservations = null;

        if (storedReservations != null && !storedReservations.isEmpty()) {

            reservations = new ArrayList<Reservation>();

            for (StoredReservation storedReservation : storedReservations) {
                reservations.add(toReservation(storedReservation));
            }
        }

        return reservations;
    }

    /**
     * Copies the stored fields into a new Reservation field by field; the last-updated value read
     * from the table is not carried over.
     */
    public Reservation toReservation(StoredReservation stored) {
        Reservation converted = new Reservation();
        converted.setCheckIn(stored.getCheckIn());
        converted.setCheckOut(stored.getCheckOut());
        converted.setCheckInDate(stored.getCheckInDate());
        converted.setCheckOutDate(stored.getCheckOutDate());
        converted.setConfirmationId(stored.getConfirmationId());
        converted.setHotelId(stored.getHotelId());
        converted.setHotelName(stored.getHotelName());
        converted.setItineraryId(stored.getItineraryId());
        converted.setLocation(stored.getLocation());
        converted.setState(stored.getState());
        converted.setGuestEncryptedLastName(stored.getGuestEncryptedLastName());
        converted.setReviewUrl(stored.getReviewUrl());
        converted.setEncryptedChangeId(stored.getEncryptedChangeId());
        converted.setAddress1(stored.getAddress1());
        converted.setCity(stored.getCity());
        converted.setPostalCode(stored.getPostalCode());
        converted.setCountry(stored.getCountry());
        converted.setHotelThumbnailImageUrl(stored.getHotelThumbnailImageUrl());
        converted.setCoordinates(stored.getCoordinates());
        return converted;
    }

    /**
     * Inserts each reservation of one list. For upcoming reservations and current stays with a
     * non-blank thumbnail URL, it also downloads the hotel image into storage under the hotel id.
     * A null list writes nothing.
     */
    private void writeReservations(List<Reservation> reservations, SQLiteStatement statement, String userName) {
        if (reservations != null) {
            for (Reservation reservation : reservations) {
                /*
                 * load the reservation data
                 */
                try {
                    bindReservation(reservation, statement, userName);
                } catch (SQLiteConstraintException e) {
                    // A constraint failure is logged, reported silently through ACRA, and followed
                    // by clearing the whole reservation table for every user. The rest of this
                    // list is skipped, while insertReservations still goes on to the next list.
                    Logger.errorWithThrowable(ReservationDao.class.getName(),
                        "Could not insert reservation into database", e);
                    ACRA.getErrorReporter().handleSilentException(e);
                    clearReservations();
                    return;
                }

                /*
                 * fetch and store the image
                 */
                if (reservation.getState() == ReservationState.UPCOMING || isCurrentStay(reservation)) {
                    if (ValueChecks.isNotBlankText(reservation.getHotelThumbnailImageUrl())) {
                        try {
                            // The thumbnail URL is resolved against the context before download. A
                            // failed download is only logged, so the loop continues with the next
                            // reservation.
                            String url = ImageUtils.resolveImageUrl(reservation.getHotelThumbnailImageUrl(), context,
                                false);
                            ImageUtils.downloadToStorage(reservation.getHotelId(), url, AppContextHolder
                                .getApplication());
                        } catch (IOException e) {
                            Logger.warnWithThrowable(LOG_TAG, e.getMessage(), e);
                        }
                    }
                }
            }
        }
    }

    /**
     * True when DateUtils.daysSinceEpochNow gives zero or less for the check-in cutoff and more
     * than zero for the check-out cutoff, both cutoffs taken through getGmtCutoff.
     */
    private boolean isCurrentStay(Reservation reservation) {
        long checkInTime = DateUtils.getGmtCutoff(reservation.getCheckInDate());
        long checkOutTime = DateUtils.getGmtCutoff(reservation.getCheckOutDate());

        return DateUtils.daysSinceEpochNow(checkInTime) <= 0 && DateUtils.daysSinceEpochNow(checkOutTime) > 0;
    }

    /**
     * Binds reservation to db statement and inserts it.
     * 
     * @param reservation reservation
     * @param compiledStatement prepared statement
     * @return always -1
     * @throws SQLiteConstraintException
     */
    private long bindReservation(Reservation reservation, SQLiteStatement compiledStatement, String userName)
        throws SQLiteConstraintException {

        DbUtil.bindStringOrNull(compiledStatement, ReservationColumn.ARRIVAL_DATE.columnIndex,
            reservation.getCheckIn());
        // Dates are stored twice: as the display text and as the toString of the date value.
        // readStoredReservation parses the latter with Long.parseLong, so it must print as a plain
        // decimal number.
        DbUtil.bindStringOrNull(compiledStatement, ReservationColumn.ARRIVAL_DATE_IN_MILLIS.columnIndex,
            reservation.getCheckInDate().toString());
        DbUtil.bindStringOrNull(compiledStatement, ReservationColumn.LOCATION.columnIndex, reservation.getLocation());
        DbUtil.bindStringOrNull(compiledStatement, ReservationColumn.CONFIRMATION_NUMBER.columnIndex,
            reservation.getConfirmationId());
        DbUtil.bindStringOrNull(compiledStatement, ReservationColumn.DEPARTURE_DATE.columnIndex,
            reservation.getCheckOut());
        DbUtil.bindStringOrNull(compiledStatement, ReservationColumn.DEPARTURE_DATE_IN_MILLIS.columnIndex,
            reservation.getCheckOutDate().toString());
        DbUtil.bindStringOrNull(compiledStatement, ReservationColumn.HOTEL_ID.columnIndex, reservation.getHotelId());
        DbUtil.bindStringOrNull(compiledStatement, ReservationColumn.HOTEL_NAME.columnIndex, reservation.getHotelName());
        DbUtil.bindStringOrNull(compiledStatement, ReservationColumn.ITINERARY_NUMBER.columnIndex,
            reservation.getItineraryId());
        // The state is written with toString and read back with ReservationState.valueOf, so the
        // two must give and accept the same text.
        DbUtil.bindStringOrNull(compiledStatement, ReservationColumn.RESERVATION_STATE.columnIndex, reservation
            .getState().toString());
        // The stripped user name is stored in the EMAIL column; fetch, save and delete all use the
        // same stripped name as their user key.
        DbUtil.bindStringOrNull(compiledStatement, ReservationColumn.EMAIL.columnIndex, StringUtils
            .stripWhitespace(userName));
        DbUtil.bindStringOrNull(compiledStatement, ReservationColumn.ENCRYPTED_USER.columnIndex,
            reservation.getGuestEncryptedLastName());
        // Each row records, as text, the wall-clock time of this insert in milliseconds.
        String timeStamp = Long.toString(new Date().getTime());
        DbUtil.bindStringOrNull(compiledStatement, ReservationColumn.LAST_UPDATED.columnIndex, timeStamp);
        DbUtil.bindStringOrNull(compiledStatement, ReservationColumn.REVIEW_URL.columnIndex, reservation.getReviewUrl());
        DbUtil.bindStringOrNull(compiledStatement, ReservationColumn.ENCRYPTED_CHANGE_ID.columnIndex,
            reservation.getEncryptedChangeId());
        DbUtil.bindStringOrNull(compiledStatement, ReservationColumn.ADDRESS1.columnIndex, reservation.getAddress1());
        DbUtil.bindStringOrNull(compiledStatement, ReservationColumn.CITY.columnIndex, reservation.getCity());
        DbUtil.bindStringOrNull(compiledStatement, ReservationColumn.POSTAL_CODE.columnIndex, reservation
            .getPostalCode());
        DbUtil.bindStringOrNull(compiledStatement, ReservationColumn.COUNTRY.columnIndex, reservation.getCountry());
        DbUtil.bindStringOrNull(compiledStatement, ReservationColumn.HOTEL_IMAGE_URL.columnIndex, reservation
            .getHotelThumbnailImageUrl());

        bindGeolocation(reservation, compiledStatement);

        try {
            compiledStatement.executeInsert();
        } catch (Exception e) {
            Logger.errorWithThrowable(LOG_TAG, "DB ERROR", e);
        }

        return -1L;
    }

    /**
     * Missing or partial coordinates (either value null) write DEFAULT_COORDINATE for both
     * latitude and longitude, giving the text 1000.0 in both columns. Since 1000 lies outside any
     * valid latitude or longitude, readStoredReservation can recognise it and turn it back into
     * null.
     */
    private void bindGeolocation(Reservation reservation, SQLiteStatement compiledStatement) {
        Double latitude = DEFAULT_COORDINATE;
        Double longitude = DEFAULT_COORDINATE;

        if (reservation.getCoordinates() != null && reservation.getCoordinates().getLat() != null
            && reservation.getCoordinates().getLng() != null) {
            latitude = reservation.getCoordinates().getLat();
            longitude = reservation.getCoordinates().getLng();
        }

        DbUtil.bindStringOrNull(compiledStatement, ReservationColumn.GEOLOCATION_LAT.columnIndex, Double
            .toString(latitude));
        DbUtil.bindStringOrNull(compiledStatement, ReservationColumn.GEOLOCATION_LON.columnIndex, Double
            .toString(longitude));
    }

    /**
     * Runs the configured delete statement with the stripped user name as its only parameter; the
     * caller supplies the transaction.
     */
    private void deleteReservations(SQLiteDatabase database, String userName) {
        SQLiteStatement stm = database.compileStatement(AppConfig.getString(ConfigKey.DB_DELETE_RESERVATIONS_STATEMENT));
        try {
            DbUtil.bindStringOrNull(stm, 1, StringUtils.stripWhitespace(userName));
            stm.execute();
        } finally {
            stm.close();
        }
    }

    /**
     * Deletes every row of the reservation table, with no user filter, in a transaction of its
     * own.
     */
    private void clearReservations() {

        DbUtil.runInTransaction(context, false, new DbUtil.DatabaseOperation() {

            @Override
            public Void execute(SQLiteDatabase database) {
                database.delete(AppConfig.getString(ConfigKey.DB_RESERVATION_TABLE), null, null);
                return null;
            }
        });
    }

    /**
     * Runs the configured select with the stripped user name and the state's toString as its two
     * parameters. The cursor is fully read into a list before finally closes it.
     */
    private List<StoredReservation> queryReservations(ReservationState state, String userName, SQLiteDatabase database) {

        Cursor cursor = null;

        try {
            cursor = database.rawQuery(AppConfig.getString(ConfigKey.DB_SELECT_RESERVATIONS_STATEMENT), new String[] {
                StringUtils.stripWhitespace(userName), state.toString() });

            return readReservations(cursor);
        } finally {
            if (cursor != null && !cursor.isClosed()) {
                cursor.close();
            }
        }
    }

    /**
     * Reads every row from the start of the cursor; an empty cursor yields an empty list, not
     * null.
     */
    private List<StoredReservation> readReservations(Cursor cursor) {

        List<StoredReservation> reservations = new ArrayList<StoredReservation>();

        if (cursor.moveToFirst()) {
            reservations.add(readStoredReservation(cursor));

            while (cursor.moveToNext()) {
                reservations.add(readStoredReservation(cursor));
            }
        }

        return reservations;
    }

    /**
     * Maps the current cursor row by position using each column's ordinal, so the select must
     * return the columns in ReservationColumn order. Parsing throws if the stored state name,
     * millisecond dates or coordinates are not in the form bindReservation writes.
     */
    private StoredReservation readStoredReservation(Cursor cursor) {

        StoredReservation reservation = new StoredReservation();

        reservation.setItineraryId(cursor.getString(ReservationColumn.ITINERARY_NUMBER.ordinal()));
        reservation.setState(ReservationState.valueOf(cursor.getString(ReservationColumn.RESERVATION_STATE.ordinal())));
        reservation.setConfirmationId(cursor.getString(ReservationColumn.CONFIRMATION_NUMBER.ordinal()));
        reservation.setHotelId(cursor.getString(ReservationColumn.HOTEL_ID.ordinal()));
        reservation.setHotelName(cursor.getString(ReservationColumn.HOTEL_NAME.ordinal()));
        reservation.setLocation(cursor.getString(ReservationColumn.LOCATION.ordinal()));
        reservation.setCheckIn(cursor.getString(ReservationColumn.ARRIVAL_DATE.ordinal()));
        reservation.setCheckOut(cursor.getString(ReservationColumn.DEPARTURE_DATE.ordinal()));
        reservation.setCheckInDate(Long.parseLong(cursor.getString(ReservationColumn.ARRIVAL_DATE_IN_MILLIS.ordinal())));
        reservation.setCheckOutDate(Long
            .parseLong(cursor.getString(ReservationColumn.DEPARTURE_DATE_IN_MILLIS.ordinal())));
        reservation.setGuestEncryptedLastName(cursor.getString(ReservationColumn.ENCRYPTED_USER.ordinal()));
        reservation.setLastUpdated(cursor.getString(ReservationColumn.LAST_UPDATED.ordinal()));
        reservation.setReviewUrl(cursor.getString(ReservationColumn.REVIEW_URL.ordinal()));
        reservation.setEncryptedChangeId(cursor.getString(ReservationColumn.ENCRYPTED_CHANGE_ID.ordinal()));
        reservation.setAddress1(cursor.getString(ReservationColumn.ADDRESS1.ordinal()));
        reservation.setCity(cursor.getString(ReservationColumn.CITY.ordinal()));
        reservation.setPostalCode(cursor.getString(ReservationColumn.POSTAL_CODE.ordinal()));
        reservation.setCountry(cursor.getString(ReservationColumn.COUNTRY.ordinal()));
        reservation.setHotelThumbnailImageUrl(cursor.getString(ReservationColumn.HOTEL_IMAGE_URL.ordinal()));
        Geolocation geolocation = new Geolocation();
        double latitude = Double.parseDouble(cursor.getString(ReservationColumn.GEOLOCATION_LAT.ordinal()));
        double longitude = Double.parseDouble(cursor.getString(ReservationColumn.GEOLOCATION_LON.ordinal()));

        // The parsed value is compared by value with DEFAULT_COORDINATE. For example, 1000.0
        // becomes null, while 48.85 stays 48.85.
        geolocation.setLat(latitude == DEFAULT_COORDINATE ? null : latitude);
        geolocation.setLng(longitude == DEFAULT_COORDINATE ? null : longitude);
        reservation.setCoordinates(geolocation);

        return reservation;
    }

    /**
     * Stores the date and the user of the saved reservation list.
     */
    public void saveListState(String userName) {
        // Stores the time at which this runs, not the time the rows were written, together with
        // the user name as given, without whitespace stripping.
        AppPreferences.getInstance().putLong(AppPreferences.PreferenceKey.SAVED_RESERVATION_LIST_DATE,
            System.currentTimeMillis(), context);
        AppPreferences.getInstance().putString(AppPreferences.PreferenceKey.SAVED_RESERVATION_LIST_USER, userName,
            context);
    }
}
