/*
 * Persists trip planner hotels per trip in a SQLite table and reads them back, with SQL text and
 * table name taken from AppConfig. Each public method runs inside DbUtil.runInTransaction. Writes
 * compile a statement, bind parameters and close the statement in a finally block; reads run a raw
 * query whose cursor readHotels turns into ShortListHotel objects. Image data travels as a JSON
 * string through the shared JsonAdapter, and coordinates travel as text. Bind positions come from
 * each TripPlannerHotelColumn's 1-based columnIndex, while reads use the zero-based ordinal, so
 * the selects must return columns in the enum's declaration order.
 */
package com.norbevia.android.storage.shortlist;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import com.norbevia.android.config.AppConfig;
import com.norbevia.android.config.ConfigKey;
import com.norbevia.android.json.JacksonAdapter;
import com.norbevia.android.json.JsonAdapter;
import com.norbevia.android.logging.Logger;
import com.norbevia.android.modules.hoteldetails.model.TripAdvisorReviewSummary;
import com.norbevia.android.modules.hotelimage.model.ImageData;
import com.norbevia.android.modules.shortlist.getshortlist.model.ShortListHotel;
import com.norbevia.android.storage.db.DbUtil;
import com.norbevia.android.util.StringUtils;
import com.norbevia.android.util.ValueChecks;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Class providing CRUD methods for the trip planner hotels cache.
 */
public class TripPlannerHotelCache {

    private static final String logTag = TripPlannerHotelCache.class.getSimpleName();
    /**
     * Serializes ImageData to a string on save and parses it back on load; one instance is created
     * per cache object and shared by all of its calls.
     */
    private JsonAdapter converter;
    private Context context;

    public TripPlannerHotelCache(Context context) {
        this.context = context;
        converter = new JacksonAdapter();
    }

    /**
     * Method for retrieving the list of trip planner hotels for given tripId from database.
     * @param tripId - the tripId to retrieve the hotels from.
     * @return the List of trip planner hotels.
     */
    public List<ShortListHotel> listHotelsByTrip(final String tripId) {

        // A null trip id returns an empty list without querying the database; otherwise every row
        // stored for the trip is returned, in the order the configured select yields.
        return DbUtil.runInTransaction(context, true, new DbUtil.DatabaseOperation<List<ShortListHotel>>() {
            @Override
            public List<ShortListHotel> execute(final SQLiteDatabase database) {
                List<ShortListHotel> result = new ArrayList<ShortListHotel>();
                if (tripId != null) {
                    result = queryHotelsByTrip(tripId, database);
                }
                return result;
            }
        });
    }

    /**
     * Method for retrieving the specific trip planner hotel for given tripId and hotelId from database.
     * @param tripId - the tripId to retrieve the hotel from.
     * @param hotelId - the hotelId of hotel that should be retrieved.
     * @return the ShortListHotel instance containing the trip planner hotel or null if it doesn't exist.
     */
    public ShortListHotel getHotel(final String tripId, final String hotelId) {
        return DbUtil.runInTransaction(context, true, new DbUtil.DatabaseOperation<ShortListHotel>() {
            @Override
            public ShortListHotel execute(final SQLiteDatabase database) {
                // Returns null when no row matches. If several rows match, only the first one from
                // the cursor is returned.
                ShortListHotel result = queryHotel(tripId, hotelId, database);
                return result;
            }
        });
    }

    /**
     * Method providing inserting or updating hotel into database if it already exists.
     * @param tripId - the tripId for given hotel
     * @param hotel - the hotel to insert
     */
    public void saveHotel(final String tripId, final ShortListHotel hotel) {
        DbUtil.runInTransaction(context, false, new DbUtil.DatabaseOperation<Void>() {
            @Override
            public Void execute(SQLiteDatabase database) {
                // One compiled statement is used for the single hotel and is closed in finally,
                // even if binding throws.
                SQLiteStatement statement = database
                        .compileStatement(AppConfig.getString(ConfigKey.DB_INSERT_OR_UPDATE_TP_HOTEL_STATEMENT));
                try {
                    bindHotel(tripId, hotel, statement);
                } finally {
                    statement.close();
                }
                return null;
            }
        });
    }

    /**
     * Method providing inserting or updating given list of hotels into database if they already exist.
     * @param tripId - the tripId for given list of hotels
     * @param hotels - the list of hotels to insert
     */
    public void saveHotels(final String tripId, final List<ShortListHotel> hotels) {
        DbUtil.runInTransaction(context, false, new DbUtil.DatabaseOperation<Void>() {
            @Override
            public Void execute(SQLiteDatabase database) {
                // The statement is compiled once and rebound for every hotel of the list, all
                // inside one transaction.
                SQLiteStatement statement = database
                        .compileStatement(AppConfig.getString(ConfigKey.DB_INSERT_OR_UPDATE_TP_HOTEL_STATEMENT));
                try {
                    bindHotels(tripId, hotels, statement);
                } finally {
                    statement.close();
                }
                return null;
            }
        });
    }

    /**
     * Method clearing the trip planner hotel cache table.
     */
    public void clear() {
        DbUtil.runInTransaction(context, false, new DbUtil.DatabaseOperation<Void>() {
            @Override
            public Void execute(SQLiteDatabase database) {
                // The delete has no where clause, so it removes the rows of every trip, not just
                // one.
                database.delete(AppConfig.getString(ConfigKey.DB_TP_HOTEL_CACHE_TABLE), null, null);
                return null;
            }
        });
    }

    /**
     * Method providing deletion hotel from database.
     * @param tripId - the tripId for given hotel
     * @param hotelId - the hotelId of given hotel
     */
    public void deleteHotels(final String tripId, final String hotelId) {
        DbUtil.runInTransaction(context, false, new DbUtil.DatabaseOperation<Void>() {
            
            @Override
            public Void execute(SQLiteDatabase database) {
                // Removes rows outright. The trip id goes to parameter 1 and the hotel id to
                // parameter 2, so the configured statement's placeholders must follow that order.
                SQLiteStatement statement = database.compileStatement(AppConfig
                        .getString(ConfigKey.DB_DELETE_TP_HOTEL_BY_IDS_STATEMENT));
                
                try {
                    DbUtil.bindStringOrNull(statement, 1, tripId);
                    DbUtil.bindStringOrNull(statement, 2, hotelId);
                    statement.execute();
                } finally {
                    statement.close();
                }
                return null;
            }
        });
    }
    
    /**
     * Method providing soft deletion of given hotel. Method only sets the deleted flag to wanted value, does not delete the entry.
     * @param tripId - the tripId for given hotel
     * @param hotelId - the hotelId of given hotel
     * @param deletedFlag - the value of deleted flag to be set
     */
    public void setDeleted(final String tripId, final String hotelId, final boolean deletedFlag) {
        DbUtil.runInTransaction(context, false, new DbUtil.DatabaseOperation<Void>() {
            
            @Override
            public Void execute(SQLiteDatabase database) {
                // Unlike deleteHotels, the flag is bound first, at position 1, with the trip id at
                // 2 and the hotel id at 3. The configured statement's placeholders must follow
                // this order, or the values land in the wrong places.
                SQLiteStatement statement = database.compileStatement(AppConfig
                        .getString(ConfigKey.DB_SET_DELETED_FLAG_TP_HOTEL_BY_IDS_STATEMENT));
                
                try {
                    DbUtil.bindBooleanOrNull(statement, 1, deletedFlag);
                    DbUtil.bindStringOrNull(statement, 2, tripId);
                    DbUtil.bindStringOrNull(statement, 3, hotelId);
                    statement.execute();
                } finally {
                    statement.close();
                }
                return null;
            }
        });
        
    }

    /**
     * Rebinds and executes the shared statement for each hotel, in list order.
     */
    private void bindHotels(final String tripId, final List<ShortListHotel> hotels, final SQLiteStatement statement) {
        for (ShortListHotel hotel : hotels) {
            bindHotel(tripId, hotel, statement);
        }
    }

    private void bindHotel(final String tripId, final ShortListHotel hotel, final SQLiteStatement statement) {
        // the statement is reused, so values of a previously bound hotel must not leak into this one
        statement.clearBindings();
        // The trip id comes from the caller rather than from the hotel, which is why the save
        // methods take it separately.
        DbUtil.bindStringOrNull(statement, TripPlannerHotelColumn.TRIP_ID.columnIndex, tripId);

        DbUtil.bindStringOrNull(statement, TripPlannerHotelColumn.HOTEL_ID.columnIndex, String.valueOf(hotel
                .getHotelId()));
        DbUtil.bindBooleanOrNull(statement, TripPlannerHotelColumn.IS_SAVED.columnIndex, hotel.isSavedHotel());

        // A missing view count is stored as 0, so a later read returns 0 rather than null.
        statement.bindLong(TripPlannerHotelColumn.VIEW_COUNT.columnIndex, (hotel.getViewCount() == null) ? 0 : hotel
                .getViewCount().intValue());

        // One timestamp column serves both states: a saved hotel stores its saved time and any
        // other hotel its last-view time. The matching date must be set, or getTime() throws.
        // readHotel reverses this choice using the stored saved flag.
        statement.bindLong(TripPlannerHotelColumn.SAVED_OR_VIEWED_TIMESTAMP.columnIndex,
                (hotel.isSavedHotel()) ? hotel.getSavedTime().getTime() : hotel.getLastView().getTime());

        DbUtil.bindStringOrNull(statement, TripPlannerHotelColumn.HOTEL_NAME.columnIndex, hotel.getHotelName());

        DbUtil.bindStringOrNull(statement, TripPlannerHotelColumn.ADDRESS1.columnIndex, hotel.getAddress1());
        DbUtil.bindStringOrNull(statement, TripPlannerHotelColumn.ADDRESS2.columnIndex, hotel.getAddress2());
        DbUtil.bindStringOrNull(statement, TripPlannerHotelColumn.ADDRESS3.columnIndex, hotel.getAddress3());
        DbUtil.bindStringOrNull(statement, TripPlannerHotelColumn.LOCALITY.columnIndex, hotel.getLocality());
        DbUtil.bindStringOrNull(statement, TripPlannerHotelColumn.POSTAL_CODE.columnIndex, hotel.getPostalCode());
        DbUtil.bindStringOrNull(statement, TripPlannerHotelColumn.STAR_RATING.columnIndex, hotel.getStarRating());
        DbUtil.bindStringOrNull(statement, TripPlannerHotelColumn.COUNTRY_NAME.columnIndex, hotel.getCountryName());

        DbUtil.bindStringOrNull(statement, TripPlannerHotelColumn.GUEST_RATING_VALUE.columnIndex,
                hotel.getGuestRatingValue());
        DbUtil.bindStringOrNull(statement, TripPlannerHotelColumn.GUEST_RATING_SCALE.columnIndex,
                hotel.getGuestRatingScale());
        DbUtil.bindStringOrNull(statement, TripPlannerHotelColumn.QUALITATIVE_BADGE_TEXT.columnIndex,
                hotel.getQualitativeBadgeText());

        // Without a TripAdvisor summary, both review columns keep the null left by clearBindings.
        // With a summary, score and count are stored as text; for example, a score of 4.5f becomes
        // "4.5" and is parsed back with Float.parseFloat on read.
        if (ValueChecks.isNotNull(hotel.getTripAdvisorReviewSummary())) {
            DbUtil.bindStringOrNull(statement, TripPlannerHotelColumn.TRIPADVISOR_REVIEW_SCORE.columnIndex,
                    Float.toString(hotel.getTripAdvisorReviewSummary().getScore()));
            DbUtil.bindStringOrNull(statement, TripPlannerHotelColumn.TRIPADVISOR_REVIEW_COUNT.columnIndex,
                    Integer.toString(hotel.getTripAdvisorReviewSummary().getTotalReviewCount()));
        }

        // The image object is stored as its JSON serialization from the shared converter.
        DbUtil.bindStringOrNull(statement, TripPlannerHotelColumn.IMAGE_DATA.columnIndex,
                converter.serialize(hotel.getImage()));

        // A missing total review count is stored as 0.
        statement.bindLong(TripPlannerHotelColumn.REVIEWS_TOTAL_COUNT.columnIndex,
                (hotel.getReviewsTotalCount() != null) ? hotel.getReviewsTotalCount() : 0L);
        DbUtil.bindStringOrNull(statement, TripPlannerHotelColumn.LOCALIZED_QUALITATIVE_BADGE.columnIndex, hotel.getLocaliziedQualitativeBadgeText());
        // Every save binds the deleted flag as false, so the row written by a save is marked as
        // not deleted.
        DbUtil.bindBooleanOrNull(statement, TripPlannerHotelColumn.DELETED.columnIndex, false);
        
        // Coordinates are stored as text through Double.toString; for example, 48.2 becomes "48.2"
        // and is parsed back in readHotel.
        DbUtil.bindStringOrNull(statement, TripPlannerHotelColumn.LATITUDE.columnIndex, Double.toString(hotel.getLatitude()));
        DbUtil.bindStringOrNull(statement, TripPlannerHotelColumn.LONGITUDE.columnIndex, Double.toString(hotel.getLongitude()));
        
        // A failed insert is logged with the trip and hotel ids and is not rethrown, so saveHotels
        // goes on with the remaining hotels in the same transaction.
        try {
            statement.executeInsert();
        } catch (Exception e) {
            Logger.errorWithThrowable(logTag, "DB ERROR - couldn't store trip planner hotel with trip, hotel ids: "
                    + tripId + ", " + hotel.getHotelId(), e);
        }
    }

    /**
     * Runs the select with the trip id and the hotel id as its two arguments, in that order. It
     * reuses readHotels and keeps only the first result, and the cursor is closed in finally.
     */
    private ShortListHotel queryHotel(final String tripId, final String hotelId, final SQLiteDatabase database) {
        Cursor cursor = null;
        ShortListHotel hotel = null;
        try {
            cursor = database.rawQuery(AppConfig.getString(ConfigKey.DB_SELECT_TP_HOTEL_BY_IDS_STATEMENT),
                    new String[] { tripId, hotelId });
            List<ShortListHotel> cachedHotels = readHotels(cursor);
            if (ValueChecks.isNotEmptyCollection(cachedHotels)) {
                hotel = cachedHotels.get(0);
            }
        } finally {
            if (cursor != null && !cursor.isClosed()) {
                cursor.close();
            }
        }
        return hotel;
    }

    /**
     * Returns all rows for the trip, or an empty list when none match; the cursor is closed even
     * if reading throws.
     */
    private List<ShortListHotel> queryHotelsByTrip(final String tripId, final SQLiteDatabase database) {
        Cursor cursor = null;
        try {
            cursor = database.rawQuery(AppConfig.getString(ConfigKey.DB_SELECT_TP_HOTELS_BY_TRIP_ID_STATEMENT),
                    new String[] { tripId });
            return readHotels(cursor);
        } finally {
            if (cursor != null && !cursor.isClosed()) {
                cursor.close();
            }
        }
    }

    /**
     * Reads the first row, then each further row while moveToNext succeeds; an empty cursor gives
     * an empty list.
     */
    private List<ShortListHotel> readHotels(final Cursor cursor) {
        List<ShortListHotel> hotels = new ArrayList<ShortListHotel>();
        if (cursor.moveToFirst()) {
            hotels.add(readHotel(cursor));
            while (cursor.moveToNext()) {
                hotels.add(readHotel(cursor));
            }
        }

        return hotels;
    }

    /**
     * Builds a hotel from the current row by zero-based ordinal, so TRIP_ID is ordinal 0 and
     * HOTEL_ID ordinal 1. The trip id column is not copied onto the hotel.
     */
    private ShortListHotel readHotel(final Cursor cursor) {

        ShortListHotel hotel = new ShortListHotel();
        hotel.setAddress1(cursor.getString(TripPlannerHotelColumn.ADDRESS1.ordinal()));
        hotel.setAddress2(cursor.getString(TripPlannerHotelColumn.ADDRESS2.ordinal()));
        hotel.setAddress3(cursor.getString(TripPlannerHotelColumn.ADDRESS3.ordinal()));
        hotel.setCountryName(cursor.getString(TripPlannerHotelColumn.COUNTRY_NAME.ordinal()));
        hotel.setGuestRatingScale(cursor.getString(TripPlannerHotelColumn.GUEST_RATING_SCALE.ordinal()));
        hotel.setGuestRatingValue(cursor.getString(TripPlannerHotelColumn.GUEST_RATING_VALUE.ordinal()));

        hotel.setStarRating(cursor.getString(TripPlannerHotelColumn.STAR_RATING.ordinal()));

        // The id was bound as a string on save and is read back here as a long.
        hotel.setHotelId(cursor.getLong(TripPlannerHotelColumn.HOTEL_ID.ordinal()));
        hotel.setHotelName(cursor.getString(TripPlannerHotelColumn.HOTEL_NAME.ordinal()));
        hotel.setImage(converter.parse(cursor.getString(TripPlannerHotelColumn.IMAGE_DATA.ordinal()),
                ImageData.class));

        // Only a stored 1 marks the hotel as saved; any other value gives Boolean.FALSE.
        hotel.setIsSavedHotel(cursor.getInt(TripPlannerHotelColumn.IS_SAVED.ordinal()) == 1 ? Boolean.TRUE
                : Boolean.FALSE);
        // The shared timestamp goes to savedTime or lastView depending on the saved flag just
        // read, so the flag must be set before this branch.
        Date dateLong = new Date(cursor.getLong(TripPlannerHotelColumn.SAVED_OR_VIEWED_TIMESTAMP.ordinal()));
        if (hotel.isSavedHotel()) {
            hotel.setSavedTime(dateLong);
        } else {
            hotel.setLastView(dateLong);
        }

        hotel.setLocality(cursor.getString(TripPlannerHotelColumn.LOCALITY.ordinal()));
        hotel.setPostalCode(cursor.getString(TripPlannerHotelColumn.POSTAL_CODE.ordinal()));
        hotel.setQualitativeBadgeText(cursor.getString(TripPlannerHotelColumn.QUALITATIVE_BADGE_TEXT.ordinal()));

        hotel.setViewCount(cursor.getInt(TripPlannerHotelColumn.VIEW_COUNT.ordinal()));
        // A summary object is always attached, even when no review data was stored. A null or
        // blank score leaves the score unset, and the count comes straight from getInt.
        TripAdvisorReviewSummary summary = new TripAdvisorReviewSummary();
        String score = cursor.getString(TripPlannerHotelColumn.TRIPADVISOR_REVIEW_SCORE.ordinal());
        if (ValueChecks.isNotBlankText(score)) {
            summary.setScore(Float.parseFloat(score));
        }

        summary.setTotalReviewCount(cursor.getInt(TripPlannerHotelColumn.TRIPADVISOR_REVIEW_COUNT.ordinal()));
        hotel.setTripAdvisorReviewSummary(summary);
        hotel.setReviewsTotalCount(cursor.getLong(TripPlannerHotelColumn.REVIEWS_TOTAL_COUNT.ordinal()));
        hotel.setLocaliziedQualitativeBadgeText(cursor.getString(TripPlannerHotelColumn.LOCALIZED_QUALITATIVE_BADGE.ordinal()));
        
        // A null coordinate column is turned into an empty string before parsing.
        hotel.setLatitude(StringUtils.parseDoubleOrZero(
                StringUtils.nullToEmpty(cursor.getString(TripPlannerHotelColumn.LATITUDE.ordinal()))));
        hotel.setLongitude(StringUtils.parseDoubleOrZero(
                StringUtils.nullToEmpty(cursor.getString(TripPlannerHotelColumn.LONGITUDE.ordinal()))));
        return hotel;
    }

    /**
     * Columns of the trip planner table. columnIndex is the 1-based bind position, and ordinal()
     * is the cursor position on reads. Inserting a constant mid-list shifts every later ordinal,
     * and the selects must change with it.
     */
    public enum TripPlannerHotelColumn {
        TRIP_ID(1, "trip_id"), 
        HOTEL_ID(2, "hotel_id"), 
        IS_SAVED(3, "is_saved"), 
        VIEW_COUNT(4, "view_count"), 
        SAVED_OR_VIEWED_TIMESTAMP(5, "saved_or_viewed_ts"), 
        HOTEL_NAME(6, "hotel_name"), 
        ADDRESS1(7, "address1"), 
        ADDRESS2(8, "address2"), 
        ADDRESS3(9, "address3"), 
        LOCALITY(10, "locality"), 
        POSTAL_CODE(11, "postal_code"), 
        STAR_RATING(12, "star_rating"), 
        IMAGE_DATA(13, "image_data"), 
        COUNTRY_NAME(14, "country_name"), 
        GUEST_RATING_VALUE(15, "guest_rating_value"), 
        GUEST_RATING_SCALE(16, "guest_rating_scale"), 
        QUALITATIVE_BADGE_TEXT(17, "qualitative_badge_text"), 
        TRIPADVISOR_REVIEW_SCORE(18, "tripadvisor_review_score"), 
        TRIPADVISOR_REVIEW_COUNT(19, "tripadvisor_review_count"), 
        REVIEWS_TOTAL_COUNT(20, "reviews_total_count"), 
        LOCALIZED_QUALITATIVE_BADGE(21, "localized_qualitative_badge_text"), 
        DELETED(22, "deleted"),
        LATITUDE(23, "latitude"),
        LONGITUDE(24, "longitude");

        private final int columnIndex;
        private final String columnName;

        private TripPlannerHotelColumn(final int columnIndex, final String columnName) {
            this.columnIndex = columnIndex;
            this.columnName = columnName;
        }
    }

}
