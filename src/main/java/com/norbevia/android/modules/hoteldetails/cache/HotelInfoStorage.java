/*
 * Saves a hotel's avatar and map image bytes in a configured table. It updates the row when one
 * already exists for the hotel id and inserts one otherwise. The caller supplies the open
 * SQLiteDatabase, so any transaction or closing is left to the caller. The existence check reads
 * matching rows through a cursor into a HotelPermanentBean, and more than one matching row is an
 * error state.
 */
package com.norbevia.android.modules.hoteldetails.cache;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.norbevia.android.config.AppConfig;
import com.norbevia.android.config.ConfigKey;
import com.norbevia.android.logging.Logger;
import com.norbevia.android.modules.reservation.details.model.dao.HotelPermanentBean;
import com.norbevia.android.util.ValueChecks;

public class HotelInfoStorage {

    private static final String TAG = HotelInfoStorage.class.getName();

    public void save(HotelPermanentBean hotel, SQLiteDatabase db) {
        // Trace: no row leads to an insert with id and both images, and one row leads to an update
        // of both images. With two rows, readHotelInfo throws, hasHotelInfo returns true, and the
        // update rewrites every matching row.
        if (hasHotelInfo(hotel, db)) {
            updateHotelInfo(hotel, db);
        } else {
            insertHotelInfo(hotel, db);
        }
    }

    private HotelPermanentBean queryByHotelId(String hotelId, SQLiteDatabase db) {
        String tableName = AppConfig.getString(ConfigKey.DB_HOTEL_INFO_TABLE);
        Cursor cursor = null;
        try {
            // The projection order of ID, avatar, then map is what createBeanFromCursor relies on
            // when it reads by ordinal.
            cursor = db.query(
                    tableName,
                    new String[]{HotelInfoColumn.ID.columnName, HotelInfoColumn.AVATAR_IMAGE.columnName, HotelInfoColumn.HOTEL_MAP_IMAGE.columnName},
                    HotelInfoColumn.ID.columnName + " like ?", new String[]{hotelId}, null, null, null
            );
            return readHotelInfo(cursor);
        } finally {
            // Closes the cursor even when readHotelInfo throws for duplicate rows.
            if (cursor != null && !cursor.isClosed()) {
                cursor.close();
            }
        }
    }

    private boolean hasHotelInfo(HotelPermanentBean hotel, SQLiteDatabase db) {
        try {
            return ValueChecks.isNotNull(queryByHotelId(hotel.getHotelId(), db));
        } catch (IllegalStateException e) {
            Logger.error(TAG, e.getMessage());
            return true;
        }
    }

    private long insertHotelInfo(HotelPermanentBean hotel, SQLiteDatabase db) {
        ContentValues values = new ContentValues();
        values.put(HotelInfoColumn.AVATAR_IMAGE.getColumnName(), hotel.getAvatarImageData());
        values.put(HotelInfoColumn.HOTEL_MAP_IMAGE.getColumnName(), hotel.getHotelMapImageData());
        values.put(HotelInfoColumn.ID.getColumnName(), hotel.getHotelId());
        // Returns the new row id, or -1 on failure, as SQLiteDatabase.insert does.
        return db.insert(AppConfig.getString(ConfigKey.DB_HOTEL_INFO_TABLE), null, values);
    }

    private int updateHotelInfo(HotelPermanentBean hotel, SQLiteDatabase db) {
        ContentValues values = new ContentValues();
        values.put(HotelInfoColumn.AVATAR_IMAGE.getColumnName(), hotel.getAvatarImageData());
        values.put(HotelInfoColumn.HOTEL_MAP_IMAGE.getColumnName(), hotel.getHotelMapImageData());
        // Only the image columns change. The hotel id is only the match value and is not
        // rewritten, and the number of rows changed is returned.
        return db.update(AppConfig.getString(ConfigKey.DB_HOTEL_INFO_TABLE), values, HotelInfoColumn.ID.columnName + " like ?",
                new String[]{hotel.getHotelId()});
    }

    private HotelPermanentBean readHotelInfo(Cursor cursor) {
        HotelPermanentBean hotelInfoBeans = null;
        // Zero rows give null, one row gives a bean, and a second row throws
        // IllegalStateException.
        if (cursor.moveToFirst()) {
            hotelInfoBeans = createBeanFromCursor(cursor);
            if (cursor.moveToNext()) {
                throw new IllegalStateException("More then one hotel has this id.");
            }
        }
        return hotelInfoBeans;
    }

    private HotelPermanentBean createBeanFromCursor(Cursor cursor) {
        // Reads by enum ordinal (0, 1, 2), not by the 1-based index field, so reordering the enum
        // or the projection would mix up the columns.
        return new HotelPermanentBean(cursor.getString(HotelInfoColumn.ID.ordinal()), cursor.getBlob(HotelInfoColumn.AVATAR_IMAGE.ordinal()),
                cursor.getBlob(HotelInfoColumn.HOTEL_MAP_IMAGE.ordinal()));
    }

    public enum HotelInfoColumn {
        ID(1, "HOTEL_ID"), AVATAR_IMAGE(2, "AVATAR_DATA_IN_BYTE"), HOTEL_MAP_IMAGE(3, "HOTEL_MAP_IMAGE_IN_BYTE");

        private final int index;
        private final String columnName;

        HotelInfoColumn(int index, String columnName) {
            this.index = index;
            this.columnName = columnName;
        }

        public String getColumnName() {
            return columnName;
        }
    }
}
