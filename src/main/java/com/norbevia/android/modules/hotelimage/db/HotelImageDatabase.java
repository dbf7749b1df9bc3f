/*
 * Stores and reads the raw JSON of a hotel's image catalog in a local SQLite table keyed by hotel
 * id. saveHotelImagesJson inserts the id, the JSON and the current time in milliseconds, using a
 * statement whose SQL comes from AppConfig. getHotelImageResult reads the stored JSON back, parses
 * it with Jackson into a HotelImagesRemoteResult, and wraps that in a HotelImageResult. Both run
 * through DbUtil.runInTransaction with the application context captured at construction.
 */
package com.norbevia.android.modules.hotelimage.db;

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
import com.norbevia.android.modules.hotelimage.model.HotelImageResult;
import com.norbevia.android.modules.hotelimage.model.HotelImagesRemoteResult;
import com.norbevia.android.storage.db.DbUtil;
import com.norbevia.android.util.ValueChecks;

public class HotelImageDatabase {

    /**
     * Each constant pairs a 1-based bind position in the configured insert statement with the
     * column name used to read the row back. The configured SQL must therefore list its parameters
     * in this order.
     */
    public static enum HotelImageColumn {
        HOTEL_ID(1, "hotel_id"), 
        HOTEL_IMAGES_JSON(2, "hotel_images_json"), 
        LAST_UPDATED(3, "last_updated");

        private final int columnIndex;
        private final String columnName;

        private HotelImageColumn(int columnIndex, String columnName) {
            this.columnIndex = columnIndex;
            this.columnName = columnName;
        }
    }

    private Context context;
    /**
     * Supplies the last_updated value written on each insert.
     */
    private CurrentTimeProvider timeProvider;
    private JsonAdapter jsonConverter;

    public HotelImageDatabase() {
        super();
        context = AppContextHolder.getApplication();
        timeProvider = new CurrentTimeProviderImpl();
        jsonConverter = new JacksonAdapter();
    }

    /**
     * Returns whatever executeInsert gives, which is the new row id, or -1 on failure. Example:
     * hotelId 42 binds the string "42" at position 1, the JSON at position 2, and the current time
     * in milliseconds as a string at position 3.
     */
    public Long saveHotelImagesJson(final Long hotelId, final String hotelImagesJson) {
        return DbUtil.runInTransaction(context, false, new DbUtil.DatabaseOperation<Long>() {
            @Override
            public Long execute(SQLiteDatabase db) {
                return insertHotelImages(db);
            }

            public Long insertHotelImages(SQLiteDatabase db) {
                SQLiteStatement statement = db.compileStatement(AppConfig
                        .getString(ConfigKey.DB_INSERT_HOTEL_IMAGES_JSON_STATEMENT));
                try {
                    DbUtil.bindStringOrNull(statement, HotelImageColumn.HOTEL_ID.columnIndex, Long.toString(hotelId));
                    DbUtil.bindStringOrNull(statement, HotelImageColumn.HOTEL_IMAGES_JSON.columnIndex, hotelImagesJson);
                    DbUtil.bindStringOrNull(statement, HotelImageColumn.LAST_UPDATED.columnIndex, Long
                            .toString(timeProvider.getCurrentTime().getTimeInMillis()));
                    return statement.executeInsert();
                } finally {
                    statement.close();
                }
            }
        });
    }

    public HotelImageResult getHotelImageResult(final Long hotelId) {
        return DbUtil.runInTransaction(context, true, new DbUtil.DatabaseOperation<HotelImageResult>() {
            @Override
            public HotelImageResult execute(SQLiteDatabase db) {
                return queryResult(db);
            }

            public HotelImageResult queryResult(SQLiteDatabase db) {
                return queryHotelImageResult(db, hotelId);
            }
        });
    }

    /**
     * Reads only the first row of the query. An empty result, a blank JSON column, or a parse that
     * returns null all yield a HotelImageResult with hasError set. The cursor is closed in
     * finally, even when parsing throws.
     */
    private HotelImageResult queryHotelImageResult(SQLiteDatabase db, Long hotelId) {
        HotelImagesRemoteResult hotelImagesRemoteResult = null;
        Cursor cursor = null;
        try {
            cursor = db.rawQuery(AppConfig.getString(ConfigKey.DB_SELECT_HOTEL_IMAGES_JSON_STATEMENT), new String[] {
                    Long.toString(hotelId) });
            if (cursor.moveToFirst()) {
                hotelImagesRemoteResult = parseHotelImages(cursor);
            }
        } finally {
            if (null != cursor) {
                cursor.close();
            }
        }

        HotelImageResult hotelImageResult = new HotelImageResult();
        if (null == hotelImagesRemoteResult) {
            hotelImageResult.setHasError(true);
        } else {
            hotelImageResult.setHotelImagesRemoteResult(hotelImagesRemoteResult);
        }
        return hotelImageResult;
    }

    private HotelImagesRemoteResult parseHotelImages(Cursor cursor) {
        HotelImagesRemoteResult hotelImagesRemoteResult = null;
        // Looks the column up by name, so the configured select must include hotel_images_json, or
        // getColumnIndexOrThrow throws IllegalArgumentException.
        String json = cursor.getString(cursor.getColumnIndexOrThrow(HotelImageColumn.HOTEL_IMAGES_JSON.columnName));
        if (ValueChecks.isNotBlankText(json)) {
            hotelImagesRemoteResult = jsonConverter.parse(json, HotelImagesRemoteResult.class);
        }
        return hotelImagesRemoteResult;
    }
}
