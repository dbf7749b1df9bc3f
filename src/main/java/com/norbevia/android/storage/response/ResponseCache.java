/*
 * Caches response text by URL in a SQLite table, with the write time in epoch milliseconds stored
 * beside each entry. Both methods run through DbUtil.runInTransaction, using SQL text from
 * AppConfig; the read passes true and the write passes false. putResponse binds url, response and
 * ts by ResponseColumn.index, and getResponse reads response and ts back by
 * ResponseColumn.columnName, so the configured statements must agree with the enum.
 */
package com.norbevia.android.storage.response;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;
import android.util.Pair;

import com.norbevia.android.appinfo.AppContextHolder;
import com.norbevia.android.config.AppConfig;
import com.norbevia.android.config.ConfigKey;
import com.norbevia.android.storage.db.DbUtil;
import com.norbevia.android.util.ValueChecks;

import java.util.Calendar;

public class ResponseCache {

    /**
     * Application context fetched once in the constructor and reused for every database call of
     * this instance.
     */
    private final Context context;

    public ResponseCache() {
        this.context = AppContextHolder.getApplication();
    }

    /**
     * Returns the cached response with its write time, or null when no row matches; if several
     * rows match, only the first row the query yields is used.
     */
    public Pair<String, Long> getResponse(final String url) {
        return DbUtil.runInTransaction(context, true, new DbUtil.DatabaseOperation<Pair<String, Long>>() {
            @Override
            public Pair<String, Long> execute(SQLiteDatabase queryableDatabase) {
                Pair<String, Long> result = null;
                String query = AppConfig.getString(ConfigKey.DB_SELECT_RESPONSE_STATEMENT);
                Cursor cursor = null;
                try {
                    cursor = queryableDatabase.rawQuery(query, new String[] { url });
                    if (cursor.moveToFirst()) {
                        String response = cursor.getString(cursor.getColumnIndexOrThrow(ResponseColumn.RESPONSE.columnName));
                        String tsString = cursor.getString(cursor.getColumnIndexOrThrow(ResponseColumn.TIMESTAMP.columnName));
                        // A blank stored timestamp is reported as 0, while text that is not a
                        // number makes Long.parseLong throw NumberFormatException, so no result is
                        // returned.
                        Long ts = ValueChecks.isNotBlankText(tsString) ? Long.parseLong(tsString) : 0L;
                        result = new Pair<String, Long>(response, ts);
                    }
                } finally {
                    if (cursor != null && !cursor.isClosed()) {
                        cursor.close();
                    }
                }
                return result;
            }
        });
    }

    public void putResponse(final String url, final String response) {
        DbUtil.runInTransaction(context, false, new DbUtil.DatabaseOperation<Void>() {
            @Override
            public Void execute(SQLiteDatabase queryableDatabase) {
                SQLiteStatement insertStatement = null;
                try {
                    insertStatement = queryableDatabase.compileStatement(AppConfig.getString(ConfigKey.DB_INSERT_RESPONSE_STATEMENT));
                    DbUtil.bindStringOrNull(insertStatement, ResponseColumn.URL.index, url);
                    DbUtil.bindStringOrNull(insertStatement, ResponseColumn.RESPONSE.index, response);
                    // The current epoch milliseconds are stored as decimal text, e.g.
                    // 1500000000000 becomes "1500000000000", which getResponse parses back into a
                    // Long.
                    DbUtil.bindStringOrNull(insertStatement, ResponseColumn.TIMESTAMP.index, Long.toString(Calendar.getInstance().getTimeInMillis()));
                    insertStatement.executeInsert();
                } finally {
                    if (null != insertStatement) {
                        insertStatement.close();
                    }
                }
                return null;
            }
        });
    }

    /**
     * index is the 1-based bind position used by putResponse and columnName the result column read
     * by getResponse, so the configured insert must take url, response and ts in that order.
     */
    private enum ResponseColumn {

        URL(1, "url"), RESPONSE(2, "response"), TIMESTAMP(3, "ts");

        private int index;
        private String columnName;

        ResponseColumn(int index, String columnName) {
            this.index = index;
            this.columnName = columnName;
        }
    }
}
