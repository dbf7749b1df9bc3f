/*
 * Remembers which hotels were viewed for a given search. It keeps one row per combination of
 * check-in, check-out, adult count and child count, holding a JSON array of hotel ids.
 * addHotelSeen reads the current list through loadHotelsSeen, appends the id if absent, and writes
 * the list back by insert or update in a second transaction. clearExpired deletes rows measured
 * against the start of today. Each database step is skipped when the current thread is
 * interrupted, and all SQL comes from AppConfig.
 */
package com.norbevia.android.modules.hoteldetails.cache;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import com.fasterxml.jackson.core.type.TypeReference;
import com.norbevia.android.appinfo.AppContextHolder;
import com.norbevia.android.config.AppConfig;
import com.norbevia.android.config.ConfigKey;
import com.norbevia.android.json.JacksonAdapter;
import com.norbevia.android.logging.Logger;
import com.norbevia.android.storage.db.DbUtil;
import com.norbevia.android.storage.db.DbUtil.DatabaseOperation;
import com.norbevia.android.util.DateUtils;
import com.norbevia.android.util.ValueChecks;

import java.util.ArrayList;
import java.util.List;

public class HotelsSeenStorage {
    private static final String tag = HotelsSeenStorage.class.getSimpleName();
    /**
     * Serializes the id list to JSON for writes and parses it back on reads.
     */
    private JacksonAdapter jsonMapper = new JacksonAdapter();

    public void clearExpired() {
        DbUtil.runInTransaction(AppContextHolder.getApplication().getApplicationContext(), false, new DatabaseOperation<Void>() {
            @Override
            public Void execute(SQLiteDatabase db) {
                return deleteExpired(db);
            }

            public Void deleteExpired(SQLiteDatabase db) {
                if (!Thread.currentThread().isInterrupted()) {
                    SQLiteStatement deleteStatement = null;
                    try {
                        deleteStatement = db.compileStatement(AppConfig.getString(ConfigKey.DB_DELETE_HOTELS_ALREADY_SEEN_STATEMENT));
                        // The single placeholder receives the start of today in epoch
                        // milliseconds. Which rows that removes is decided by the configured
                        // statement.
                        DbUtil.bindStringOrNull(deleteStatement, 1, Long.toString(DateUtils.getStartOfToday().getTime()));
                        int deleted = deleteStatement.executeUpdateDelete();
                        Logger.debug(tag, "Record(s) was deleted: " + deleted);
                    } finally {
                        if (deleteStatement != null) {
                            deleteStatement.close();
                        }
                    }
                }
                return null;
            }
        });
    }

    public void addHotelSeen(final SearchDates searchDates, final Long hotelId) {
        final Context context = AppContextHolder.getApplication().getApplicationContext();
        // The read runs in its own transaction, before the write below starts a separate one.
        final List<Long> list = loadHotelsSeen(searchDates);
        // An id already in the list leads to no write at all.
        if (!list.contains(hotelId)) {
            list.add(hotelId);
            Logger.debug(tag, "Hotel id will be put in the hotels already seen list: " + Long.toString(hotelId));
            DbUtil.runInTransaction(context, false, new DatabaseOperation<Void>() {
                @Override
                public Void execute(SQLiteDatabase db) {
                    return upsertRecord(db);
                }

                public Void upsertRecord(SQLiteDatabase db) {
                    if (!Thread.currentThread().isInterrupted()) {
                        // A list of one means the loaded list was empty, so no row is taken to
                        // exist yet. Trace: viewing 42 first gives [42] and an insert. Viewing 17
                        // next loads [42], gives [42, 17] and an update.
                        if (list.size() == 1) {
                            Logger.debug(tag, "Hotels already seen list will be inserted!");
                            insertRecord(db, searchDates, list);
                        } else {
                            Logger.debug(tag, "Hotels already seen list will be updated!");
                            updateRecord(db, searchDates, list);
                        }
                    }
                    return null;
                }
            });
        }
    }

    public List<Long> loadHotelsSeen(final SearchDates searchDates) {
        return DbUtil.runInTransaction(AppContextHolder.getApplication().getApplicationContext(), true, new DatabaseOperation<List<Long>>() {
            @Override
            public List<Long> execute(SQLiteDatabase db) {
                return queryHotelsSeen(db);
            }

            public List<Long> queryHotelsSeen(SQLiteDatabase db) {
                Cursor cursor = null;
                List<Long> ids = new ArrayList<Long>();
                // When the thread is interrupted, returns the empty list without touching the
                // database.
                if (!Thread.currentThread().isInterrupted()) {
                    try {
                        String stmt = AppConfig.getString(ConfigKey.DB_SELECT_HOTELS_ALREADY_SEEN_STATEMENT);
                        // The four key values use the same text form that buildInsertStatement and
                        // buildUpdateStatement bind, so lookups compare like with like.
                        String[] seachArgs = new String[]{Long.toString(searchDates.getCheckInDate().getTime()),
                                Long.toString(searchDates.getCheckOutDate().getTime()), Integer.toString(searchDates.getNumberOfAdults()),
                                Integer.toString(searchDates.getNumberOfChildren())};
                        cursor = db.rawQuery(stmt, seachArgs);
                        // The String array fills the four %s slots as varargs.
                        Logger.debug(tag, String.format("parameters: checkinDate %s, checkoutDate %s, adultsNumber %s, childrenNumber %s", seachArgs));
                        ids = parseHotelIds(cursor);
                    } finally {
                        if (cursor != null && !cursor.isClosed()) {
                            cursor.close();
                        }
                    }
                }
                return ids;
            }
        });
    }

    private void updateRecord(SQLiteDatabase db, SearchDates datesSeen, List<Long> list) {
        SQLiteStatement updateStatement = buildUpdateStatement(db, datesSeen, list);
        try {
            int rowsUpdated = updateStatement.executeUpdateDelete();
            Logger.debug(tag, rowsUpdated + " rows was updated");
        } finally {
            if (updateStatement != null) {
                updateStatement.close();
            }
        }
    }

    private void insertRecord(SQLiteDatabase db, SearchDates searchDates, List<Long> list) {
        SQLiteStatement insertStatement = buildInsertStatement(db, searchDates, list);
        try {
            long rowId = insertStatement.executeInsert();
            Logger.debug(tag, rowId + " row was inserted");
        } finally {
            if (insertStatement != null) {
                insertStatement.close();
            }
        }
    }

    private List<Long> parseHotelIds(Cursor cursor) {
        List<Long> ids = new ArrayList<Long>();
        // Only the first row is read. No row, an interrupted thread or blank text all give an
        // empty list.
        if (!Thread.currentThread().isInterrupted() && cursor.moveToFirst()) {
            // HOTEL_IDS.ordinal() is 4, so the configured select must return the id JSON as its
            // fifth column.
            String hotelIdString = cursor.getString(HotelsSeenColumn.HOTEL_IDS.ordinal());
            Logger.debug(tag, "Hotels already seen result: " + hotelIdString);
            if (ValueChecks.isNotBlankText(hotelIdString)) {
                // The TypeReference keeps the element type as Long, which a plain class token
                // cannot carry for a generic list.
                ids = jsonMapper.parseWithType(hotelIdString, new TypeReference<List<Long>>() {
                });
            }
        }
        return ids;
    }

    private SQLiteStatement buildInsertStatement(SQLiteDatabase db, SearchDates searchDates, List<Long> hotelDetailsSeen) {
        SQLiteStatement statement = db.compileStatement(AppConfig.getString(ConfigKey.DB_INSERT_HOTELS_ALREADY_SEEN_STATEMENT));
        // Binds each value at its enum index, 1 to 5, so the configured insert must list its
        // placeholders in that order.
        DbUtil.bindStringOrNull(statement, HotelsSeenColumn.CHECK_IN_DATE.index, Long.toString(searchDates.getCheckInDate().getTime()));
        DbUtil.bindStringOrNull(statement, HotelsSeenColumn.CHECK_OUT_DATE.index, Long.toString(searchDates.getCheckOutDate().getTime()));
        DbUtil.bindStringOrNull(statement, HotelsSeenColumn.NUMBER_OF_ADULTS.index, Integer.toString(searchDates.getNumberOfAdults()));
        DbUtil.bindStringOrNull(statement, HotelsSeenColumn.NUMBER_OF_CHILDREN.index, Integer.toString(searchDates.getNumberOfChildren()));
        DbUtil.bindStringOrNull(statement, HotelsSeenColumn.HOTEL_IDS.index, serializeIds(hotelDetailsSeen));
        return statement;
    }

    private SQLiteStatement buildUpdateStatement(SQLiteDatabase db, SearchDates searchDates, List<Long> hotelDetailsSeen) {
        SQLiteStatement statement = db.compileStatement(AppConfig.getString(ConfigKey.DB_UPDATE_HOTELS_ALREADY_SEEN_STATEMENT));
        // The ids go to placeholder 1 and the four key values to 2 through 5. The configured
        // update must have the ids placeholder first, followed by the four key placeholders in
        // this order.
        DbUtil.bindStringOrNull(statement, 1, serializeIds(hotelDetailsSeen));
        DbUtil.bindStringOrNull(statement, 2, Long.toString(searchDates.getCheckInDate().getTime()));
        DbUtil.bindStringOrNull(statement, 3, Long.toString(searchDates.getCheckOutDate().getTime()));
        DbUtil.bindStringOrNull(statement, 4, Integer.toString(searchDates.getNumberOfAdults()));
        DbUtil.bindStringOrNull(statement, 5, Integer.toString(searchDates.getNumberOfChildren()));
        return statement;
    }

    private String serializeIds(List<Long> hotelIds) {
        return jsonMapper.serialize(hotelIds);
    }

    /**
     * index is the bind position the insert uses. The update binds its own fixed positions
     * instead.
     */
    public static enum HotelsSeenColumn {
        CHECK_IN_DATE(1, "checkInDate"), CHECK_OUT_DATE(2, "checkOutDate"), NUMBER_OF_ADULTS(3, "numberOfAdults"), NUMBER_OF_CHILDREN(4, "numberOfChildren"),
        HOTEL_IDS(5, "hotelsIds");

        private final String columnName;
        private final int index;

        HotelsSeenColumn(int index, String columnName) {
            this.index = index;
            this.columnName = columnName;
        }
    }
}
