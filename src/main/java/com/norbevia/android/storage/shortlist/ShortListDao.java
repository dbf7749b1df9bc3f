/*
 * Persists shortlisted trips in a SQLite table, keeping scalar fields in columns and the room list
 * as JSON text. Public methods wrap private helpers in DbUtil.runInTransaction, passing true for
 * reads and false for writes, with SQL from AppConfig. Writes go through bind, which fills a
 * missing trip id, sums adult and child counts, binds by ShortListColumn.index and runs the insert
 * itself. Reads go through readTrip, which reads by ShortListColumn.ordinal(), so the select
 * statements must return columns in the enum's declaration order.
 */
package com.norbevia.android.storage.shortlist;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import com.fasterxml.jackson.core.type.TypeReference;
import com.norbevia.android.config.AppConfig;
import com.norbevia.android.config.ConfigKey;
import com.norbevia.android.json.JacksonAdapter;
import com.norbevia.android.json.JsonAdapter;
import com.norbevia.android.logging.Logger;
import com.norbevia.android.modules.shortlist.search.ShortListSearchParams;
import com.norbevia.android.modules.shortlist.getshortlist.model.ShortListResponse;
import com.norbevia.android.modules.shortlist.getshortlist.model.ShortListRoom;
import com.norbevia.android.storage.db.DbUtil;
import com.norbevia.android.util.DateUtils;
import com.norbevia.android.util.ValueChecks;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class ShortListDao {

    private static final String TAG = ShortListDao.class.getSimpleName();

    private Context context;
    /**
     * Converts the room list to and from JSON for the shortlist_rooms column.
     */
    private JsonAdapter converter;

    public ShortListDao(final Context context) {
        this.context = context;
        this.converter = new JacksonAdapter();
    }

    public List<ShortListResponse> getAll() {
        return DbUtil.runInTransaction(context, true, new DbUtil.DatabaseOperation<List<ShortListResponse>>() {
            @Override
            public List<ShortListResponse> execute(SQLiteDatabase queryableDatabase) {
                return queryAll(queryableDatabase);
            }
        });
    }

    /**
     * Returns the first stored trip that matches the search parameters, or null when none matches.
     */
    public ShortListResponse findBySearchParams(final ShortListSearchParams searchParams) {
        return DbUtil.runInTransaction(context, true, new DbUtil.DatabaseOperation<ShortListResponse>() {
            @Override
            public ShortListResponse execute(SQLiteDatabase queryableDatabase) {
                return queryBySearchParams(searchParams, queryableDatabase);
            }
        });
    }

    /**
     * The given trip is changed in place when it has no id, because bind assigns it a generated
     * local id before storing it.
     */
    public void save(final ShortListResponse tripPlannerTrip) {
        DbUtil.runInTransaction(context, false, new DbUtil.DatabaseOperation<Void>() {
            @Override
            public Void execute(SQLiteDatabase database) {
                final SQLiteStatement insertOrUpdateStatement = database.compileStatement(AppConfig.getString(ConfigKey.DB_INSERT_OR_UPDATE_TP_TRIP_STATEMENT));
                try {
                    bind(tripPlannerTrip, insertOrUpdateStatement);
                } finally {
                    insertOrUpdateStatement.close();
                }
                return null;
            }
        });
    }

    /**
     * One compiled statement is reused for every trip, and each bind overwrites the previous
     * trip's values before its insert runs. All the trips share a single transaction.
     */
    public void saveAll(final List<ShortListResponse> trips) {
        DbUtil.runInTransaction(context, false, new DbUtil.DatabaseOperation<Void>() {
            @Override
            public Void execute(SQLiteDatabase queryableDatabase) {
                SQLiteStatement insertOrUpdateStatement = queryableDatabase.compileStatement(AppConfig
                        .getString(ConfigKey.DB_INSERT_OR_UPDATE_TP_TRIP_STATEMENT));
                try {
                    bindAll(trips, insertOrUpdateStatement);
                } finally {
                    insertOrUpdateStatement.close();
                }
                return null;
            }
        });
    }

    /**
     * Passing null as the where clause removes every row of the configured trip table.
     */
    public void deleteAll() {
        DbUtil.runInTransaction(context, false, new DbUtil.DatabaseOperation<Void>() {
            @Override
            public Void execute(SQLiteDatabase queryableDatabase) {
                queryableDatabase.delete(AppConfig.getString(ConfigKey.DB_TP_TRIP_CACHE_TABLE), null, null);
                return null;
            }
        });
    }

    public void deleteById(final String shortListId) {
        DbUtil.runInTransaction(context, false, new DbUtil.DatabaseOperation<Void>() {
            @Override
            public Void execute(SQLiteDatabase queryableDatabase) {
                final SQLiteStatement deleteByIdStatement = queryableDatabase.compileStatement(
                        AppConfig.getString(ConfigKey.DB_DELETE_TP_TRIP_BY_ID_STATEMENT));
                try {
                    DbUtil.bindStringOrNull(deleteByIdStatement, 1, shortListId);
                    deleteByIdStatement.execute();
                } finally {
                    deleteByIdStatement.close();
                }
                return null;
            }
        });
    }

    /**
     * True when the configured count query returns more than zero. The statement takes no
     * arguments, so the configured SQL alone decides which rows count as local.
     */
    public boolean hasLocalTrips() {
        return DbUtil.runInTransaction(context, true, new DbUtil.DatabaseOperation<Boolean>() {
            @Override
            public Boolean execute(SQLiteDatabase queryableDatabase) {
                return queryHasLocalTrips(queryableDatabase);
            }
        }).booleanValue();
    }

    /**
     * Runs the configured select with no arguments and returns a list, which is empty when the
     * table has no rows.
     */
    private List<ShortListResponse> queryAll(SQLiteDatabase database) {
        Cursor tripsCursor = null;
        try {
            tripsCursor = database.rawQuery(AppConfig.getString(ConfigKey.DB_SELECT_TP_TRIPS_STATEMENT), new String[] {});
            return readList(tripsCursor);
        } finally {
            if (tripsCursor != null && !tripsCursor.isClosed()) {
                tripsCursor.close();
            }
        }
    }

    /**
     * moveToFirst handles the empty cursor, and moveToNext then walks the remaining rows, giving
     * one trip per row in cursor order.
     */
    private List<ShortListResponse> readList(Cursor tripsCursor) {
        List<ShortListResponse> trips = new ArrayList<ShortListResponse>();
        if (tripsCursor.moveToFirst()) {
            trips.add(readTrip(tripsCursor));
            while (tripsCursor.moveToNext()) {
                trips.add(readTrip(tripsCursor));
            }
        }
        return trips;
    }

    /**
     * The five arguments are bound as strings in this order: destination id, check-in millis,
     * check-out millis, adults, children. The configured statement's placeholders must follow the
     * same order.
     */
    private ShortListResponse queryBySearchParams(final ShortListSearchParams searchParams, SQLiteDatabase database) {
        Cursor tripCursor = null;
        ShortListResponse result = null;
        try {
            tripCursor = database.rawQuery(AppConfig.getString(ConfigKey.DB_SELECT_TP_TRIP_BY_SEARCH_PARAMS_STATEMENT),
                    new String[] { searchParams.getDestinationId(), Long.toString(searchParams.getCheckInMillis()),
                            Long.toString(searchParams.getCheckOutMillis()), Integer.toString(searchParams.getNumAdults()),
                            Integer.toString(searchParams.getNumChildren()) });
            if (tripCursor.moveToFirst()) {
                result = readTrip(tripCursor);
            }
        } finally {
            if (tripCursor != null && !tripCursor.isClosed()) {
                tripCursor.close();
            }
        }
        return result;
    }

    /**
     * Reads by ordinal, which is 0-based: TRIP_ID has ordinal 0 and is the first result column,
     * while its bind index is 1. Reordering the enum constants changes which column each setter
     * reads. Dates are rebuilt from the stored epoch milliseconds, and the two aggregate columns
     * are not read back.
     */
    private ShortListResponse readTrip(Cursor cursor) {
        ShortListResponse trip = new ShortListResponse();
        trip.setTripId(cursor.getString(ShortListColumn.TRIP_ID.ordinal()));
        trip.setCheckInDate(new Date(cursor.getLong(ShortListColumn.CHECK_IN_DATE.ordinal())));
        trip.setCheckOutDate(new Date(cursor.getLong(ShortListColumn.CHECK_OUT_DATE.ordinal())));
        trip.setDestinationId(cursor.getString(ShortListColumn.DESTINATION_ID.ordinal()));
        trip.setNumRooms(cursor.getInt(ShortListColumn.NUMBER_OF_ROOMS.ordinal()));
        trip.setShortListRooms(converter.parseWithType(cursor.getString(ShortListColumn.SHORTLIST_ROOMS.ordinal()),
                new TypeReference<List<ShortListRoom>>() {}));
        trip.setTimestamp(new Date(cursor.getLong(ShortListColumn.TIMESTAMP.ordinal())));
        return trip;
    }

    /**
     * A failing executeInsert is caught and logged inside bind, so the loop goes on with the next
     * trip. Exceptions thrown while binding are not caught there and end the loop.
     */
    private void bindAll(List<ShortListResponse> trips, SQLiteStatement insertOrUpdateStatement) {
        for (ShortListResponse trip : trips) {
            bind(trip, insertOrUpdateStatement);
        }
    }

    /**
     * Rooms, number of rooms, check-in, check-out and timestamp must be non-null, since each is
     * dereferenced while binding. Check-in and check-out pass through DateUtils.getStartOfDay
     * before their milliseconds are stored.
     */
    private void bind(final ShortListResponse trip, SQLiteStatement statement) {
        ensureTripId(trip);
        DbUtil.bindStringOrNull(statement, ShortListColumn.TRIP_ID.index, trip.getTripId());
        bindAggregates(trip.getShortListRooms(), statement);
        statement.bindLong(ShortListColumn.CHECK_IN_DATE.index, DateUtils.getStartOfDay(trip.getCheckInDate()).getTime());
        statement.bindLong(ShortListColumn.CHECK_OUT_DATE.index, DateUtils.getStartOfDay(trip.getCheckOutDate()).getTime());
        DbUtil.bindStringOrNull(statement, ShortListColumn.DESTINATION_ID.index, trip.getDestinationId());
        DbUtil.bindStringOrNull(statement, ShortListColumn.NUMBER_OF_ROOMS.index, trip.getNumRooms().toString());
        DbUtil.bindStringOrNull(statement, ShortListColumn.SHORTLIST_ROOMS.index, converter.serialize(trip.getShortListRooms()));
        statement.bindLong(ShortListColumn.TIMESTAMP.index, trip.getTimestamp().getTime());

        try {
            statement.executeInsert();
        } catch (Exception e) {
            Logger.errorWithThrowable(TAG, "DB ERROR - couldn't store trip planner trip with id: " + trip.getTripId(), e);
        }
    }

    /**
     * Sums adults and children over all rooms and binds the totals as text. For example, rooms of
     * 2 adults with 1 child and 1 adult with 0 children give 3 and 1; an empty list gives 0 and 0.
     */
    private void bindAggregates(List<ShortListRoom> rooms, SQLiteStatement statement) {
        int adultsAggregate = 0;
        int childrenAggregate = 0;
        for (ShortListRoom room : rooms) {
            adultsAggregate += room.getNumAdults();
            childrenAggregate += room.getNumChildren();
        }
        DbUtil.bindStringOrNull(statement, ShortListColumn.ADULTS_AGGREGATE.index, Integer.toString(adultsAggregate));
        DbUtil.bindStringOrNull(statement, ShortListColumn.CHILDREN_AGGREGATE.index, Integer.toString(childrenAggregate));
    }

    /**
     * Generated ids are "LOCAL" followed by the current time in millis, raised where needed so that
     * each generated id is unique.
     */
    private void ensureTripId(final ShortListResponse trip) {
        if (ValueChecks.isBlankText(trip.getTripId())) {
            trip.setTripId("LOCAL" + Long.toString(nextLocalIdMillis()));
        }
    }

    /**
     * Last millisecond value handed out for a local id. It is shared by every instance in the
     * process and only touched inside the synchronized nextLocalIdMillis.
     */
    private static long lastLocalIdMillis;

    private static synchronized long nextLocalIdMillis() {
        // Uses the clock unless it has not moved past the last value. Two calls in millisecond
        // 1000 return 1000 and then 1001, and a clock that moves backwards still gives increasing
        // values.
        lastLocalIdMillis = Math.max(System.currentTimeMillis(), lastLocalIdMillis + 1);
        return lastLocalIdMillis;
    }

    private Boolean queryHasLocalTrips(SQLiteDatabase queryableDatabase) {
        final SQLiteStatement countTripsWithLocalIdStatement = queryableDatabase.compileStatement(AppConfig
                .getString(ConfigKey.DB_SELECT_NUMBER_OF_TP_TRIPS_WITH_LOCAL_ID_STATEMENT));
        try {
            return countTripsWithLocalIdStatement.simpleQueryForLong() > 0;
        } finally {
            countTripsWithLocalIdStatement.close();
        }
    }

    /**
     * index is the 1-based bind position in the insert-or-update statement, and readTrip uses
     * ordinal() as the 0-based result column. Both the bind order and the select column order are
     * tied to this declaration.
     */
    public enum ShortListColumn {
        TRIP_ID(1, "trip_id"), DESTINATION_ID(2, "destination_id"), NUMBER_OF_ROOMS(3, "nr_of_rooms"), TIMESTAMP(4, "ts"), CHECK_IN_DATE(5,
                "check_in_date"), CHECK_OUT_DATE(6, "check_out_date"), SHORTLIST_ROOMS(7, "shortlist_rooms"), ADULTS_AGGREGATE(8,
                "adults_aggregate"), CHILDREN_AGGREGATE(9, "children_aggregate");
        private final int index;
        private final String columnName;

        ShortListColumn(int index, String columnName) {
            this.index = index;
            this.columnName = columnName;
        }
    }

}
