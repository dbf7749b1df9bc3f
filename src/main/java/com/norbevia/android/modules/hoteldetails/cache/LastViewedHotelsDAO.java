/*
 * Keeps a per-account list of recently viewed hotels in a SQLite table, using SQL text read from
 * AppConfig. A save deletes any row with the same email and hotel id and inserts a fresh one in
 * one transaction. After an insert it reloads that account's rows, deletes those dated in the
 * future, trims the rest to five and asks the image manager to remove images. Each email goes
 * through sanitizeEmail before it is bound or queried, so writes, deletes and reads match on the
 * same key.
 */
package com.norbevia.android.modules.hoteldetails.cache;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import com.norbevia.android.appinfo.AppContextHolder;
import com.norbevia.android.config.AppConfig;
import com.norbevia.android.config.ConfigKey;
import com.norbevia.android.logging.Logger;
import com.norbevia.android.modules.common.model.locale.POS;
import com.norbevia.android.modules.hotelimage.HotelImageManager;
import com.norbevia.android.modules.hoteldetails.model.HotelSummary;
import com.norbevia.android.modules.hoteldetails.model.TravelDetails;
import com.norbevia.android.modules.hoteldetails.model.local.LastViewedHotelBean;
import com.norbevia.android.storage.UserSessionManager;
import com.norbevia.android.storage.db.DbUtil;
import com.norbevia.android.util.DateUtils;
import com.norbevia.android.util.StringUtils;
import com.norbevia.android.util.ValueChecks;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;

public class LastViewedHotelsDAO {

    /**
     * Each constant pairs a 1-based bind position in the insert statement with the column name
     * read back from the cursor. Values are bound by position, so the configured insert SQL must
     * list its placeholders in this order or values land in the wrong columns.
     */
    public enum LastViewedColumn {

        EMAIL(1, "email"),
        SEARCH_DATE(2, "searchDate"),
        HOTEL_ID(3, "hotelId"),
        POS_ID(4, "posId"),
        HOTEL_NAME(5, "hotelName"),
        HOTEL_LOCATION(6, "hotelLocation"),
        STAR_RATING(7, "starRating"),
        GUEST_RATING_SCORE(8, "guestRatingScore"),
        GUEST_RATING_BADGE(9, "guestRatingBadge"),
        HOTEL_IMAGE_URL(10, "hotelImageUrl"),
        ARRIVAL_DATE(11, "arrivalDate"),
        DEPARTURE_DATE(12, "departureDate"),
        STORED_HOTEL_IMAGE(13, "storedHotelImage"),
        ROOMS_LIST_SERIALIZED(14, "roomsListSerialized"),
        NIGHTS(15, "nights"),
        CHECKIN_DATE(16, "checkinDate"),
        DESTINATION_ID(17, "destinationId");

        private final int columnIndex;
        private final String columnName;

        LastViewedColumn(final int columnIndex, final String columnName) {
            this.columnIndex = columnIndex;
            this.columnName = columnName;
        }
    }

    /**
     * Uses the session's email; a null or blank one reads the rows stored under "anonymous". Never
     * returns null, only an empty list when there are no rows.
     */
    public List<LastViewedHotelBean> getLastViewedHotels() {
        Context context = AppContextHolder.getApplication().getApplicationContext();
        final String email = UserSessionManager.getInstance().getEmail(context);
        return loadLastViewedHotels(context, email);
    }

    public void saveLastViewedHotel(final HotelDetailsRecord record) {
        Context context = AppContextHolder.getApplication().getApplicationContext();
        Long insertHotelRecordResult = DbUtil.runInTransaction(context, false, new DbUtil.DatabaseOperation<Long>() {
            @Override
            public Long execute(SQLiteDatabase database) {
                // A null record, details object or hotel id yields -1, which makes the save skip
                // the cleanup below.
                if (ValueChecks.isNotNull(record) && ValueChecks.isNotNull(record.getHotelDetails())
                        && ValueChecks.isNotNull(record.getHotelDetails().getHotelId())) {
                    // Deleting first means viewing a hotel again replaces its row with one
                    // carrying a new search date instead of adding a second row.
                    deleteHotelRecord(record.getEmail(), record.getHotelDetails().getHotelId(), database);
                    return insertLastViewedHotel(record, database);
                } else {
                    return (long) -1;
                }
            }
        });
        // Cleanup runs only when a row was inserted; executeInsert also returns -1 when the insert
        // fails, which skips it too.
        if (insertHotelRecordResult != -1) {
            List<LastViewedHotelBean> lastViewedHotels = loadLastViewedHotels(context, record.getEmail());
            // Future-dated rows are removed before trimming so they do not count toward the five
            // kept. Each delete below runs in its own transaction.
            removeExpiredHotels(lastViewedHotels);
            trimLastViewedHotels(lastViewedHotels);
            // Failures here are logged and swallowed, so image cleanup never makes a save throw.
            deleteUnusedImages(context);
        }
    }

    /**
     * Runs deleteOldHotels in one transaction; the operation itself always returns null.
     */
    public Void clearOldHotels() {
        Context context = AppContextHolder.getApplication().getApplicationContext();
        return DbUtil.runInTransaction(context, false, new DbUtil.DatabaseOperation<Void>() {
            @Override public Void execute(SQLiteDatabase database) {
                return deleteOldHotels(database);
            }
        });
    }

    /**
     * Returns true from the operation whether or not any row matched.
     */
    public Boolean deleteLastViewedHotel(final String email, final long hotelId) {
        Context context = AppContextHolder.getApplication().getApplicationContext();
        return DbUtil.runInTransaction(context, false, new DbUtil.DatabaseOperation<Boolean>() {
            @Override public Boolean execute(SQLiteDatabase database) {
                deleteHotelRecord(email, hotelId, database);
                return true;
            }
        });
    }

    /**
     * Copies results into a fresh list so callers always get a mutable, non-null list, even when
     * the query gives null or nothing.
     */
    private List<LastViewedHotelBean> loadLastViewedHotels(final Context context, final String email) {

        final List<LastViewedHotelBean> lastViewedHotels = new ArrayList<LastViewedHotelBean>();

        List<LastViewedHotelBean> dbResults = DbUtil.runInTransaction(context, true,
                new DbUtil.DatabaseOperation<List<LastViewedHotelBean>>() {
                    @Override public List<LastViewedHotelBean> execute(SQLiteDatabase database) {
                        return queryLastViewedHotels(database, sanitizeEmail(email));
                    }
                });

        if (dbResults != null && !dbResults.isEmpty()) {
            lastViewedHotels.addAll(dbResults);
        }

        return lastViewedHotels;
    }

    /**
     * Applied on every write, delete and read so that rows match the same key. Null or blank gives
     * "anonymous"; anything else goes through StringUtils.stripWhitespace.
     */
    public static String sanitizeEmail(String email) {
        return ValueChecks.isNotBlankText(email) ? StringUtils.stripWhitespace(email) : "anonymous";
    }

    /**
     * Deletes rows whose search date is later than the current clock, for example a searchDate of
     * 2000 ms checked at 1500 ms. Removing through the iterator keeps the list in step with the
     * table for the trim that follows.
     */
    private void removeExpiredHotels(List<LastViewedHotelBean> lastViewedHotels) {
        Iterator<LastViewedHotelBean> iter = lastViewedHotels.iterator();
        while (iter.hasNext()) {
            LastViewedHotelBean record = iter.next();
            if (record.getSearchDate() > System.currentTimeMillis()) {
                deleteLastViewedHotel(record.getEmail(), record.getHotelId());
                iter.remove();
            }
        }
    }

    /**
     * Sorts in place by LastViewedHotelBean's natural order, then deletes from the front until
     * five remain; with 8 entries, the first three in that order are deleted from both the table
     * and the list.
     */
    private void trimLastViewedHotels(List<LastViewedHotelBean> lastViewedHotels) {
        Collections.sort(lastViewedHotels);
        while (lastViewedHotels.size() > 5) {
            deleteLastViewedHotel(lastViewedHotels.get(0).getEmail(), lastViewedHotels.get(0).getHotelId());
            lastViewedHotels.remove(0);
        }
    }

    private void deleteUnusedImages(Context context) {
        try {
            HotelImageManager.getInstance().deleteUnusedImages(context, null);
        } catch (IOException e) {
            Logger.warnWithThrowable("LastViewedHotelsDAO", "Exception while deleting the unnecessary hotel images", e);
        }
    }

    /**
     * Must run inside the caller's transaction on the given database; the statement is closed in
     * finally even when a bind or the insert throws.
     */
    private Long insertLastViewedHotel(final HotelDetailsRecord record, SQLiteDatabase database) {
        SQLiteStatement insertHotelStatement = database.compileStatement(AppConfig.getString(ConfigKey.DB_INSERT_HOTEL_DETAIL_STATEMENT));
        try {
        DbUtil.bindStringOrNull(insertHotelStatement, LastViewedColumn.EMAIL.columnIndex, sanitizeEmail(record.getEmail()));
        // The current time in milliseconds, stored as text; removeExpiredHotels compares it to the
        // clock and mapCursorToBean reads it back with getLong.
        DbUtil.bindStringOrNull(insertHotelStatement, LastViewedColumn.SEARCH_DATE.columnIndex, Long.toString(System.currentTimeMillis()));
        DbUtil.bindStringOrNull(insertHotelStatement, LastViewedColumn.HOTEL_ID.columnIndex,
                Long.toString(record.getHotelDetails().getHotelId()));
        // The point of sale comes from the device's default locale at save time, not from the
        // record.
        DbUtil.bindStringOrNull(insertHotelStatement, LastViewedColumn.POS_ID.columnIndex,
                POS.findByAndroidLocale(Locale.getDefault()).getName());
        DbUtil.bindStringOrNull(insertHotelStatement, LastViewedColumn.HOTEL_NAME.columnIndex, getHotelSummary(record).getHotelName());
        // Built as "locality, country"; Java string concatenation writes any null part as the text
        // null.
        DbUtil.bindStringOrNull(insertHotelStatement, LastViewedColumn.HOTEL_LOCATION.columnIndex,
                getHotelSummary(record).getLocality() + ", " + getHotelSummary(record).getCountryName());
        // When a rating is null its position is left unbound, and SQLite treats an unbound
        // parameter as NULL.
        if (ValueChecks.isNotNull(getHotelSummary(record).getStarRating())) {
            DbUtil.bindStringOrNull(insertHotelStatement, LastViewedColumn.STAR_RATING.columnIndex,
                    Double.toString(getHotelSummary(record).getStarRating()));
        }
        if (ValueChecks.isNotNull(getHotelSummary(record).getGuestRatingValue())) {
            DbUtil.bindStringOrNull(insertHotelStatement, LastViewedColumn.GUEST_RATING_SCORE.columnIndex,
                    Double.toString(getHotelSummary(record).getGuestRatingValue()));
        }
        DbUtil.bindStringOrNull(insertHotelStatement, LastViewedColumn.GUEST_RATING_BADGE.columnIndex,
                getHotelSummary(record).getQualitativeBadgeText());
        DbUtil.bindStringOrNull(insertHotelStatement, LastViewedColumn.HOTEL_IMAGE_URL.columnIndex, record.getHotelImageUrl());
        DbUtil.bindStringOrNull(insertHotelStatement, LastViewedColumn.ARRIVAL_DATE.columnIndex, getTravelDetails(record).getArrivalDate());
        DbUtil.bindStringOrNull(insertHotelStatement, LastViewedColumn.DEPARTURE_DATE.columnIndex, getTravelDetails(record).getDepartureDate());
        DbUtil.bindStringOrNull(insertHotelStatement, LastViewedColumn.STORED_HOTEL_IMAGE.columnIndex, record.getStoredHotelImage());
        DbUtil.bindStringOrNull(insertHotelStatement, LastViewedColumn.ROOMS_LIST_SERIALIZED.columnIndex, record.getRoomsListJson());
        DbUtil.bindStringOrNull(insertHotelStatement, LastViewedColumn.NIGHTS.columnIndex, Integer.toString(record.getNights()));
        DbUtil.bindStringOrNull(insertHotelStatement, LastViewedColumn.CHECKIN_DATE.columnIndex, getTravelDetails(record).getCheckIn());
        // Uses the details object directly, so unlike the summary fields it has no empty-object
        // fallback.
        DbUtil.bindStringOrNull(insertHotelStatement, LastViewedColumn.DESTINATION_ID.columnIndex,
                Long.toString(record.getHotelDetails().getDestinationId()));
            return insertHotelStatement.executeInsert();
        } finally {
            insertHotelStatement.close();
        }
    }

    /**
     * Returns the nested summary when both links exist, else a new empty HotelSummary, so the many
     * getter calls above run on a blank object rather than a null.
     */
    private HotelSummary getHotelSummary(final HotelDetailsRecord record) {
        if (ValueChecks.isNotNull(record.getHotelDetails().getRoomRates())
                && ValueChecks.isNotNull(record.getHotelDetails().getRoomRates().getHotelSummary())) {
            return record.getHotelDetails().getRoomRates().getHotelSummary();
        } else {
            return new HotelSummary();
        }
    }

    /**
     * Same fallback as getHotelSummary: a new empty TravelDetails when the record has none.
     */
    private TravelDetails getTravelDetails(final HotelDetailsRecord record) {
        if (ValueChecks.isNotNull(record.getHotelDetails().getTravelDetails())) {
            return record.getHotelDetails().getTravelDetails();
        } else {
            return new TravelDetails();
        }
    }

    /**
     * Binds the sanitized email to position 1 and the hotel id as text to position 2, inside the
     * caller's transaction. Returns null only to fit the Void operation type.
     */
    private Void deleteHotelRecord(final String email, final long hotelId, SQLiteDatabase database) {
        SQLiteStatement deleteHotelStatement = database.compileStatement(AppConfig.getString(ConfigKey.DB_DELETE_LAST_VIEWED_HOTEL_RECORD_STATEMENT));
        try {
            DbUtil.bindStringOrNull(deleteHotelStatement, 1, sanitizeEmail(email));
            DbUtil.bindStringOrNull(deleteHotelStatement, 2, Long.toString(hotelId));
            deleteHotelStatement.execute();
        } finally {
            deleteHotelStatement.close();
        }
        return null;
    }

    private Void deleteOldHotels(SQLiteDatabase database) {
        SQLiteStatement deleteOldHotelsStatement = database.compileStatement(AppConfig.getString(ConfigKey.DB_REMOVE_OLD_HOTELS));
        try {
            deleteOldHotelsStatement.bindLong(1, System.currentTimeMillis());
            // two weeks in milliseconds
            deleteOldHotelsStatement.bindLong(2, 1209600000L);
            deleteOldHotelsStatement.execute();
        } finally {
            deleteOldHotelsStatement.close();
        }
        return null;
    }

    /**
     * The sanitized email is the query's only argument. moveToFirst then moveToNext reads every
     * row in the order the configured SQL returns them, and the cursor is closed in finally even
     * if mapping throws.
     */
    private List<LastViewedHotelBean> queryLastViewedHotels(SQLiteDatabase database, String email) {
        List<LastViewedHotelBean> lastViewedHotels = new ArrayList<LastViewedHotelBean>();
        Cursor cursor = database.rawQuery(AppConfig.getString(ConfigKey.DB_SELECT_LAST_VIEWED_HOTELS_STATEMENT),
                new String[] { sanitizeEmail(email) });
        try {
            if (cursor.moveToFirst()) {
                lastViewedHotels.add(readHotelBean(cursor));
                while (cursor.moveToNext()) {
                    lastViewedHotels.add(readHotelBean(cursor));
                }
            }
        } finally {
            cursor.close();
        }
        return lastViewedHotels;
    }

    /**
     * When DateUtils.daysSinceEpochNow gives a negative value for the stored check-in date,
     * arrival and departure are blanked on the returned bean only; the table row keeps its values.
     */
    private LastViewedHotelBean readHotelBean(Cursor cursor) {
        final LastViewedHotelBean hotel = mapCursorToBean(cursor);
        if (DateUtils.daysSinceEpochNow(hotel.getCheckInDate()) < 0) {
            hotel.setArrivalDate("");
            hotel.setDepartureDate("");
        }

        return hotel;
    }

    /**
     * Columns are found by name with getColumnIndexOrThrow, so the select must return every name
     * in LastViewedColumn, in any order, or an IllegalArgumentException is thrown.
     */
    private LastViewedHotelBean mapCursorToBean(Cursor cursor) {
        LastViewedHotelBean hotel = new LastViewedHotelBean();
        hotel.setEmail(cursor.getString(cursor.getColumnIndexOrThrow(LastViewedColumn.EMAIL.columnName)));
        hotel.setSearchDate(cursor.getLong(cursor.getColumnIndexOrThrow(LastViewedColumn.SEARCH_DATE.columnName)));
        hotel.setHotelId(cursor.getLong(cursor.getColumnIndexOrThrow(LastViewedColumn.HOTEL_ID.columnName)));
        hotel.setPosId(cursor.getString(cursor.getColumnIndexOrThrow(LastViewedColumn.POS_ID.columnName)));
        hotel.setHotelName(cursor.getString(cursor.getColumnIndexOrThrow(LastViewedColumn.HOTEL_NAME.columnName)));
        hotel.setHotelLocation(cursor.getString(cursor.getColumnIndexOrThrow(LastViewedColumn.HOTEL_LOCATION.columnName)));
        hotel.setStarRating(cursor.getString(cursor.getColumnIndexOrThrow(LastViewedColumn.STAR_RATING.columnName)));
        hotel.setGuestRatingScore(cursor.getString(cursor.getColumnIndexOrThrow(LastViewedColumn.GUEST_RATING_SCORE.columnName)));
        hotel.setGuestRatingBadge(cursor.getString(cursor.getColumnIndexOrThrow(LastViewedColumn.GUEST_RATING_BADGE.columnName)));
        hotel.setHotelImageUrl(cursor.getString(cursor.getColumnIndexOrThrow(LastViewedColumn.HOTEL_IMAGE_URL.columnName)));
        hotel.setArrivalDate(cursor.getString(cursor.getColumnIndexOrThrow(LastViewedColumn.ARRIVAL_DATE.columnName)));
        hotel.setDepartureDate(cursor.getString(cursor.getColumnIndexOrThrow(LastViewedColumn.DEPARTURE_DATE.columnName)));
        hotel.setStoredHotelImage(cursor.getString(cursor.getColumnIndexOrThrow(LastViewedColumn.STORED_HOTEL_IMAGE.columnName)));
        hotel.setRoomsListJson(cursor.getString(cursor.getColumnIndexOrThrow(LastViewedColumn.ROOMS_LIST_SERIALIZED.columnName)));
        hotel.setNights(cursor.getInt(cursor.getColumnIndexOrThrow(LastViewedColumn.NIGHTS.columnName)));
        hotel.setCheckInDate(cursor.getLong(cursor.getColumnIndexOrThrow(LastViewedColumn.CHECKIN_DATE.columnName)));
        hotel.setDestinationId(cursor.getLong(cursor.getColumnIndexOrThrow(LastViewedColumn.DESTINATION_ID.columnName)));
        return hotel;
    }
}
