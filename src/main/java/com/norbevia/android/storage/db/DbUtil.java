/*
 * Serializes database work behind one static lock. runInTransaction acquires it, opens the shared
 * DatabaseHelper database, runs the caller's operation inside a transaction, then ends the
 * transaction, closes the database and releases the lock. When opening fails with corruption or
 * certain SQLite errors, the database files are deleted so that a later open recreates them
 * through DatabaseHelper.onCreate. Failures are logged and reach the caller as a null result.
 */
package com.norbevia.android.storage.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteDatabaseCorruptException;
import android.database.sqlite.SQLiteDiskIOException;
import android.database.sqlite.SQLiteException;
import android.database.sqlite.SQLiteStatement;

import com.norbevia.android.logging.Logger;
import com.norbevia.android.util.ValueChecks;

import java.util.concurrent.TimeUnit;
import java.util.concurrent.locks.ReentrantLock;

public final class DbUtil {

    /**
     * Work run with an open database already inside a transaction; its return value becomes
     * runInTransaction's result.
     */
    public interface DatabaseOperation<T> {
        T execute(SQLiteDatabase db);
    }

    private static final ReentrantLock _lock = new ReentrantLock();
    private static final String TAG = "DbUtil";

    public static <T> T runInTransaction(final Context appContext, boolean readOnly, DatabaseOperation<T> operation) {
        T output = null;

        try {
            // Takes the lock at once if it is free, otherwise waits up to 10 seconds; if it is
            // still held, nothing runs and null is returned.
            if (_lock.tryLock() || _lock.tryLock(10, TimeUnit.SECONDS)) {
                SQLiteDatabase db = null;
                try {
                    db = openDatabase(appContext, readOnly);
                    if (db != null) {
                        db.beginTransaction();
                        output = operation.execute(db);
                        // The transaction is marked successful only if the operation returned and
                        // left the database open; if it threw, closeDatabase's endTransaction
                        // rolls back instead.
                        if (db.isOpen()) {
                            db.setTransactionSuccessful();
                        }
                        return output;
                    } else {
                        Logger.error(TAG, "DATABASE ERROR: Could not open database");
                    }
                } catch (SQLiteDiskIOException ioErr) {
                    Logger.errorWithThrowable(TAG, "I/O error while execute transaction!", ioErr);
                } catch (SQLiteException se) {
                    Logger.errorWithThrowable(TAG, "SQLiteException while execute transaction!", se);
                } finally {
                    // Runs on every exit, including the return above, so each call closes the
                    // database it opened and releases the lock.
                    closeDatabase(db);
                    if (_lock.isLocked()) {
                        _lock.unlock();
                    }
                }
            }
        } catch (InterruptedException e) {
            Logger.warnWithThrowable(TAG, "DB thread was interrupted!", e);
        } catch (Throwable t) {
            Logger.warnWithThrowable(TAG, "Exception during the database operation", t);
        }
        return output;
    }

    public static void bindStringOrNull(SQLiteStatement statement, int argumentOrderNumber, String value) {
        if (value == null) {
            statement.bindNull(argumentOrderNumber);
        } else {
            statement.bindString(argumentOrderNumber, value);
        }
    }

    public static void bindBooleanOrNull(SQLiteStatement statement, int argumentOrderNumber, Boolean value) {
        if (value == null) {
            statement.bindNull(argumentOrderNumber);
        } else {
            // Booleans are stored as integers: true binds 1 and false binds 0.
            statement.bindLong(argumentOrderNumber, value ? 1 : 0);
        }
    }

    private static SQLiteDatabase openDatabase(Context appContext, boolean readOnly) {
        try {
            // Goes through the helper's getters, which create or upgrade the schema on demand, so
            // errors from those scripts are caught here too.
            return readOnly
                    ? DatabaseHelper.getInstance().getReadableDatabase()
                    : DatabaseHelper.getInstance().getWritableDatabase();
        } catch (SQLiteDatabaseCorruptException corruptEx) {
            deleteCorruptDatabase(appContext);
        } catch (SQLiteException x) {
            // Only these message fragments mark the file as unusable and trigger deletion; any
            // other SQLiteException is just logged. Either way null is returned, and the current
            // call does no work.
            if (ValueChecks.isNotBlankText(x.getMessage()) &&
                    (x.getMessage().contains("disk I/O error") ||
                            x.getMessage().contains("Can't upgrade") ||
                            x.getMessage().contains("file is encrypted or is not a database") ||
                            x.getMessage().contains("unsupported file format") ||
                            x.getMessage().contains("unable to open database file")
                    )) {
                deleteCorruptDatabase(appContext);
            } else {
                Logger.errorWithThrowable(TAG, "DATABASE ERROR: Could not open database", x);
            }
        } catch (Throwable t) {
            Logger.errorWithThrowable(TAG, "DATABASE ERROR: Could not open database", t);
        }
        return null;
    }

    private static void deleteCorruptDatabase(Context appContext) {
        Logger.error(TAG, "DATABASE ERROR: Deleting corrupt database file");
        // Deletes the files without reopening; a later open finds no database and builds it again
        // through the scripts.
        DatabaseHelper.getInstance().deleteDatabase();
    }

    private static synchronized void closeDatabase(SQLiteDatabase db) {
        if (db != null) {
            // endTransaction commits if setTransactionSuccessful was called and rolls back
            // otherwise; it runs before close.
            if (db.isOpen() && db.inTransaction()) {
                db.endTransaction();
            }
            if (db.isOpen()) {
                db.close();
            }
        }
    }

}
