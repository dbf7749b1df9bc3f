/*
 * Provides one process-wide SQLiteOpenHelper whose database name and schema version come from
 * AppConfig, and whose create and upgrade steps are delegated to DbUpgradeHelper's numbered
 * scripts. The instance is built lazily from the application context on the first getInstance
 * call, so the config keys must be readable by then. deleteDatabase removes the main file and its
 * SQLite side files, logging failures instead of throwing.
 */
package com.norbevia.android.storage.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.norbevia.android.appinfo.AppContextHolder;
import com.norbevia.android.config.AppConfig;
import com.norbevia.android.config.ConfigKey;
import com.norbevia.android.logging.Logger;

import java.io.File;
import java.io.FileFilter;

import org.acra.ACRA;

public final class DatabaseHelper extends SQLiteOpenHelper {

    /**
     * Volatile so the unsynchronized null check in getInstance sees a fully built helper; creation
     * itself is guarded by ensureInstance's lock.
     */
    private static volatile DatabaseHelper instance;
    private Context context;

    private DatabaseHelper() {
        // The version string goes through Integer.parseInt, so a missing or non-numeric config
        // value throws here and no helper is created.
        super(AppContextHolder.getApplication().getApplicationContext(), readDatabaseName(), null, getDatabaseVersion());
        context = AppContextHolder.getApplication().getApplicationContext();
    }

    public static DatabaseHelper getInstance() {
        if (instance == null) {
            ensureInstance();
        }
        return instance;
    }

    private static synchronized void ensureInstance() {
        // The second null check inside the class lock keeps two racing threads from building two
        // helpers.
        if (instance == null) {
            instance = new DatabaseHelper();
        }
    }

    private static Integer getDatabaseVersion() {
        return Integer.parseInt(AppConfig.getString(ConfigKey.DB_DATABASE_VERSION));
    }

    private static String readDatabaseName() {
        return AppConfig.getString(ConfigKey.DB_DATABASE_NAME);
    }

    @Override
    public void onCreate(SQLiteDatabase database) {
        // Runs every script from version 0 up to the configured version, so a fresh install
        // reaches the same schema as a chain of upgrades.
        DbUpgradeHelper.applyAllScripts(context, database, getDatabaseVersion());
    }

    @Override
    public void onUpgrade(SQLiteDatabase database, int oldVersion, int newVersion) {
        DbUpgradeHelper.applyScriptRange(context, database, oldVersion, newVersion);
    }

    public void deleteDatabase() {
        try {
            File file = context.getDatabasePath(AppConfig.getString(ConfigKey.DB_DATABASE_NAME));
            deleteFileIfExists(file);
            // These are the side files SQLite keeps beside the database for rollback journaling
            // and write-ahead logging, removed so a recreated database starts without them.
            deleteFileIfExists(new File(file.getPath() + "-journal"));
            deleteFileIfExists(new File(file.getPath() + "-shm"));
            deleteFileIfExists(new File(file.getPath() + "-wal"));
            File parentFile = file.getParentFile();
            if (parentFile != null) {
                final String fileName = file.getName() + "-mj";
                // Matches every file whose name starts with the database name plus -mj, the prefix
                // SQLite uses for master journals.
                File[] files = parentFile.listFiles(new FileFilter() {
                    @Override
                    public boolean accept(File file) {
                        return file.getName().startsWith(fileName);
                    }
                });
                for (File f : files) {
                    f.delete();
                }
            }
        } catch (Throwable t) {
            // Any failure is logged and sent as a silent ACRA report rather than thrown, so
            // callers cannot tell whether deletion succeeded.
            Logger.errorWithThrowable("CommonSQLiteOpenHelper", "DATABASE ERROR: Could not delete database", t);
            ACRA.getErrorReporter().handleSilentException(new Exception("Could not delete database files for " + AppConfig
                    .getString(ConfigKey.DB_DATABASE_NAME), t));
        }
    }

    private static void deleteFileIfExists(final File file) {
        if (file != null && file.exists()) {
            Logger.infoFormatted("CommonSQLiteOpenHelper", "Deleting database file: %s", file.getPath());
            file.delete();
        }
    }

}
