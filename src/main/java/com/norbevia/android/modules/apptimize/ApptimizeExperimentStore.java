/*
 * Stores and reads experiment names per app version in a SQLite table whose name and insert
 * statement come from AppConfig. Reads go through DbUtil.runInTransaction, load every row and keep
 * the experiment values whose app version matches. Writes compile the configured insert and bind
 * the two values by parameter position. The column enum gives each column two positions: its
 * 1-based index for statement binding and its ordinal for reading from the query cursor.
 */
package com.norbevia.android.modules.apptimize;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;
import android.text.TextUtils;

import com.norbevia.android.appinfo.AppContextHolder;
import com.norbevia.android.config.AppConfig;
import com.norbevia.android.config.ConfigKey;
import com.norbevia.android.storage.db.DbUtil;

import java.util.ArrayList;
import java.util.List;

public class ApptimizeExperimentStore {

    /**
     * index is the 1-based SQLite bind position in the configured insert. ordinal() (0 or 1) is
     * the column's position in the projection built in getExperiments, so the order of the
     * constants must match both.
     */
    private enum ExperimentColumn {
        APP_VERSION(1, "appversion"),
        EXPERIMENT(2, "experiment");

        private int index;
        private String columnName;

        ExperimentColumn(int columnIndex, String name) {
            this.index = columnIndex;
            this.columnName = name;
        }
    }

    private final Context context = AppContextHolder.getApplication();

    /**
     * Filtering happens in Java, not in the query: every row is read and compared with
     * TextUtils.equals, so a null appVersion matches rows whose stored version is null. Returns an
     * empty list when nothing matches, and the order follows the cursor.
     */
    public List<String> getExperiments(String appVersion) {

        return DbUtil.runInTransaction(context, true, new DbUtil.DatabaseOperation<List<String>>() {
            @Override
            public List<String> execute(SQLiteDatabase db) {
                String tableName = AppConfig.getString(ConfigKey.DB_APPTIMIZE_EXPERIMENT_TABLE);
                String[] columns = new String[] {
                        ExperimentColumn.APP_VERSION.columnName,
                        ExperimentColumn.EXPERIMENT.columnName };

                List<String> experiments = new ArrayList<>();
                Cursor cursor = null;
                try {
                    cursor = db.query(tableName, columns, null, null, null, null, null);

                    if (cursor.moveToFirst()) {
                        do {
                            if (TextUtils.equals(cursor.getString(ExperimentColumn.APP_VERSION.ordinal()), appVersion)) {
                                experiments.add(cursor.getString(ExperimentColumn.EXPERIMENT.ordinal()));
                            }
                        } while (cursor.moveToNext());
                    }
                } finally {
                    if (cursor != null && !cursor.isClosed()) {
                        cursor.close();
                    }
                }

                return experiments;
            }

        }
        );
    }

    public void saveExperiment(final String appVersion, final String experiment) {

        DbUtil.runInTransaction(context, false, new DbUtil.DatabaseOperation() {

            @Override
            public Void execute(SQLiteDatabase db) {
                insertExperiment(appVersion, experiment, db);
                return null;
            }
        });
    }

    private void insertExperiment(String appVersion, String experiment, SQLiteDatabase database) {
        SQLiteStatement statement = null;
        try {
            statement = database.compileStatement(AppConfig
                    .getString(ConfigKey.DB_INSERT_APPTIMIZE_EXPERIMENT_STATEMENT));

            DbUtil.bindStringOrNull(statement, ExperimentColumn.APP_VERSION.index, appVersion);
            DbUtil.bindStringOrNull(statement, ExperimentColumn.EXPERIMENT.index, experiment);

            statement.executeInsert();

        } finally {
            if (statement != null) {
                statement.close();
            }
        }
    }

}
