/*
 * Stores and loads the raw JSON of hotel details in a local SQLite table, keyed by the hotel id as
 * text. Both paths run inside DbUtil.runInTransaction with SQL taken from AppConfig.
 * HotelDetailsColumn supplies the bind positions for the insert and the column name for the read.
 * Loading parses the stored JSON back into a HotelDetailsResult with the Jackson adapter and never
 * returns null.
 */
package com.norbevia.android.modules.hoteldetails.cache;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import com.norbevia.android.appinfo.AppContextHolder;
import com.norbevia.android.config.AppConfig;
import com.norbevia.android.config.ConfigKey;
import com.norbevia.android.json.JacksonAdapter;
import com.norbevia.android.json.JsonAdapter;
import com.norbevia.android.modules.common.model.time.CurrentTimeProvider;
import com.norbevia.android.modules.common.model.time.CurrentTimeProviderImpl;
import com.norbevia.android.modules.hoteldetails.model.HotelDetailsResult;
import com.norbevia.android.storage.db.DbUtil;
import com.norbevia.android.storage.db.DbUtil.DatabaseOperation;
import com.norbevia.android.util.ValueChecks;

public class HotelDetailsCache {

    /**
     * Application context from AppContextHolder, passed to DbUtil for every operation.
     */
    private Context context = AppContextHolder.getApplication();
    private CurrentTimeProvider timeProvider = new CurrentTimeProviderImpl();
    private JsonAdapter jsonMapper = new JacksonAdapter();

    public Long saveHotelJson(final Long hotelId, final String hotelJson) {
        return DbUtil.runInTransaction(context, false, new DatabaseOperation<Long>() {
            @Override
            public Long execute(SQLiteDatabase db) {
                return insertHotelJson(db);
            }

            public Long insertHotelJson(SQLiteDatabase db) {
                SQLiteStatement statement = db.compileStatement(AppConfig.getString(ConfigKey.DB_INSERT_HOTEL_JSON_STATEMENT));
                try {
                    DbUtil.bindStringOrNull(statement, HotelDetailsColumn.HOTEL_ID.index, Long.toString(hotelId));
                    DbUtil.bindStringOrNull(statement, HotelDetailsColumn.HOTEL_JSON.index, hotelJson);
                    // Last-updated is the current time in epoch milliseconds, bound as text like
                    // the other two values.
                    DbUtil.bindStringOrNull(statement, HotelDetailsColumn.LAST_UPDATED.index, Long.toString(timeProvider.getCurrentTime().getTimeInMillis()));
                    // Returns the new row id, or -1 when SQLite reports the insert failed. The
                    // statement is closed in finally either way.
                    return statement.executeInsert();
                } finally {
                    statement.close();
                }
            }
        });
    }

    public HotelDetailsResult loadHotelDetails(final Long hotelId) {
        HotelDetailsResult result = DbUtil.runInTransaction(context, true, new DatabaseOperation<HotelDetailsResult>() {
            @Override
            public HotelDetailsResult execute(SQLiteDatabase db) {
                return queryDetails(db);
            }

            public HotelDetailsResult queryDetails(SQLiteDatabase db) {
                return queryHotelDetails(db, hotelId);
            }
        });
        // A missing row, blank JSON or a null from the transaction all end here, so callers get an
        // empty result instead of null.
        if (result == null) {
            return new HotelDetailsResult();
        }
        return result;
    }

    private HotelDetailsResult queryHotelDetails(SQLiteDatabase db, final Long hotelId) {
        Cursor cursor = db.rawQuery(AppConfig.getString(ConfigKey.DB_SELECT_HOTEL_JSON_STATEMENT), new String[]{Long.toString(hotelId)});
        try {
            // Only the first matching row is read.
            return cursor.moveToFirst() ? parseHotelDetails(cursor) : null;
        } finally {
            cursor.close();
        }
    }

    private HotelDetailsResult parseHotelDetails(Cursor cursor) {
        // getColumnIndexOrThrow throws IllegalArgumentException if the configured select does not
        // return a hotel_json column.
        String hotelJson = cursor.getString(cursor.getColumnIndexOrThrow(HotelDetailsColumn.HOTEL_JSON.columnName));
        return ValueChecks.isNotBlankText(hotelJson) ? jsonMapper.parse(hotelJson, HotelDetailsResult.class) : null;
    }

    public enum HotelDetailsColumn {
        /**
         * index is the 1-based bind position in the configured insert. columnName is used to find
         * the column on read.
         */
        HOTEL_ID(1, "hotel_id"), HOTEL_JSON(2, "hotel_json"), LAST_UPDATED(3, "last_updated");

        private final int index;
        private final String columnName;

        HotelDetailsColumn(int index, String columnName) {
            this.index = index;
            this.columnName = columnName;
        }
    }
}
