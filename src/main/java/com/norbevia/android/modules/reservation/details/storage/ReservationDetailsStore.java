/*
 * Caches reservation details per itinerary in a SQLite table, storing the raw JSON, the
 * reservation state name and a last-updated time. save replaces the row inside one transaction by
 * deleting and then inserting, and load reads it back in a transaction through queryDetails and
 * readDetails. readDetails parses the JSON and overlays the stored state and timestamp. All SQL
 * text comes from AppConfig, so the column positions and names in ReservationDetailsColumn must
 * agree with those configured statements. The delete, insert and read steps each do nothing when
 * the current thread is interrupted.
 */
package com.norbevia.android.modules.reservation.details.storage;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import com.norbevia.android.appinfo.AppContextHolder;
import com.norbevia.android.config.AppConfig;
import com.norbevia.android.config.ConfigKey;
import com.norbevia.android.json.JacksonAdapter;
import com.norbevia.android.json.JsonAdapter;
import com.norbevia.android.modules.reservation.common.model.ReservationState;
import com.norbevia.android.modules.reservation.details.model.remote.ReservationDetailsResultContainer;
import com.norbevia.android.modules.reservation.details.model.remote.model.ReservationDetails;
import com.norbevia.android.storage.db.DbUtil;

public class ReservationDetailsStore {

    public enum ReservationDetailsColumn {

        /**
         * index is the 1-based bind position in the configured insert statement, and columnName is
         * how readDetails finds each value in a query cursor.
         */
        ITINERARY_NUMBER(1, "itinerary_number"),
        RESERVATION_DETAILS_JSON(2, "reservation_details_json"),
        RESERVATION_STATE(3, "reservation_state"),
        LAST_UPDATED(4, "last_updated");

        private final int index;
        private final String columnName;

        ReservationDetailsColumn(final int i, final String colName) {
            this.index = i;
            this.columnName = colName;
        }

    }

    private final JsonAdapter mapper = new JacksonAdapter();

    /**
     * Captured once from the application when the store is created and passed to every DbUtil
     * transaction.
     */
    private final Context context = AppContextHolder.getApplication();

    /**
     * Saves the reservation details JSON and state for the given itinerary,
     * replacing any previously stored entry.
     */
    public void save(final String itineraryNumber, final String detailsJson, final ReservationState state) {

        // Delete and insert run in one transaction, so each save leaves at most a single row for
        // the itinerary and no reader sees it missing in between.
        DbUtil.runInTransaction(context, false, new DbUtil.DatabaseOperation<Void>() {

            @Override
            public Void execute(SQLiteDatabase db) {
                deleteDetails(db, itineraryNumber);
                // The insert is skipped on an interrupted thread as well, since the delete may have been skipped.
                if (!Thread.currentThread().isInterrupted()) {
                    insertDetails(itineraryNumber, detailsJson, state, db);
                }

                return null;
            }
        });

    }

    /**
     * Loads the stored reservation details for the given itinerary.
     * @return the stored reservation details, or null if none could be read
     */
    public ReservationDetails load(final String itineraryNumber) {

        // Returns null when there is no row for the itinerary, when the thread is interrupted, or
        // when the JSON does not parse into a container.
        ReservationDetails details = DbUtil.runInTransaction(context, true, new DbUtil.DatabaseOperation<ReservationDetails>() {

            @Override
            public ReservationDetails execute(SQLiteDatabase db) {
                return queryDetails(itineraryNumber, db);
            }
        });

        return details;
    }

    /**
     * Public and taking the database directly so it can run inside a transaction the caller
     * already holds; the finally block closes the cursor even when reading or parsing throws.
     */
    public ReservationDetails queryDetails(final String itineraryNumber, SQLiteDatabase db) {
        Cursor cursor = null;
        try {
            cursor = db.rawQuery(AppConfig.getString(ConfigKey.DB_SELECT_RESERVATION_DETAILS_STATEMENT), new String[] { itineraryNumber });
            cursor.moveToFirst();
            return readDetails(cursor);
        }
        finally {
            if (cursor != null && !cursor.isClosed()) {
                cursor.close();
            }
        }
    }

    private void insertDetails(final String itineraryNumber, final String detailsJson, ReservationState state, SQLiteDatabase db) {
        SQLiteStatement insertStmt = null;
        try {

            insertStmt = db.compileStatement(AppConfig.getString(ConfigKey.DB_INSERT_RESERVATION_DETAILS_STATEMENT));
            DbUtil.bindStringOrNull(insertStmt, ReservationDetailsColumn.ITINERARY_NUMBER.index, itineraryNumber);
            DbUtil.bindStringOrNull(insertStmt, ReservationDetailsColumn.RESERVATION_DETAILS_JSON.index, detailsJson);
            // The state is stored by enum constant name and read back with
            // ReservationState.valueOf in readDetails.
            DbUtil.bindStringOrNull(insertStmt, ReservationDetailsColumn.RESERVATION_STATE.index, state.name());
            // The timestamp is stored as the decimal text of epoch milliseconds and handed back to
            // ReservationDetails as that same string, unparsed.
            DbUtil.bindStringOrNull(insertStmt, ReservationDetailsColumn.LAST_UPDATED.index, String.valueOf(System.currentTimeMillis()));

            insertStmt.executeInsert();
        }
        finally {
            if (insertStmt != null) {
                insertStmt.close();
            }

        }
    }

    private void deleteDetails(SQLiteDatabase db, final String itineraryNumber) {
        SQLiteStatement deleteStmt = null;
        if (!Thread.currentThread().isInterrupted()) {
            try {
                deleteStmt = db.compileStatement(AppConfig.getString(ConfigKey.DB_DELETE_RESERVATION_DETAILS_STATEMENT));
                // The configured delete statement takes the itinerary number as its only
                // parameter, at position 1.
                DbUtil.bindStringOrNull(deleteStmt, 1, itineraryNumber);
                deleteStmt.execute();
            }
            finally {
                if (deleteStmt != null) {
                    deleteStmt.close();
                }
            }
        }
    }

    private ReservationDetails readDetails(Cursor cursor) {
        if (!Thread.currentThread().isInterrupted()) {
            // Only the first row is read, so if several rows exist for an itinerary the rest are
            // ignored.
            if (cursor.moveToFirst()) {
                final String detailsJson = cursor.getString(cursor.getColumnIndex(ReservationDetailsColumn.RESERVATION_DETAILS_JSON.columnName));
                final ReservationState state = ReservationState
                        .valueOf(cursor.getString(cursor.getColumnIndex(ReservationDetailsColumn.RESERVATION_STATE.columnName)));
                final String lastUpdateTime = cursor.getString(cursor.getColumnIndex(ReservationDetailsColumn.LAST_UPDATED.columnName));

                ReservationDetailsResultContainer resultContailer = mapper.parse(detailsJson, ReservationDetailsResultContainer.class);

                if (resultContailer != null) {
                    ReservationDetails details = resultContailer.getReservationDetails();
                    // The state and time from the columns overwrite whatever the parsed JSON
                    // carried, so the row's columns are the source of truth for those two fields.
                    details.setReservationState(state);
                    details.setLastUpdated(lastUpdateTime);

                    return details;
                }
            }
        }

        return null;
    }
}
