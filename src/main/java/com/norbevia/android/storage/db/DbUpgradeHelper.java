/*
 * Turns numbered raw resources named db_upgrade_N into SQL statements and runs them in version
 * order against a given database. applyScriptRange loops over the versions after the old one up to
 * the new one, reading each script and executing its lines; applyAllScripts does the same starting
 * from version 0. A missing script is logged and treated as empty, so that version changes
 * nothing.
 */
package com.norbevia.android.storage.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.norbevia.android.logging.Logger;
import com.norbevia.android.storage.R;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

public final class DbUpgradeHelper {

    public static void applyAllScripts(final Context context, final SQLiteDatabase database,
                                       int newVersion) {
        applyScriptRange(context, database, -1, newVersion);
    }

    public static void applyScriptRange(final Context context, final SQLiteDatabase database, int oldVersion,
                                        int newVersion) {
        // The old version is excluded and the new one included: upgrading 3 to 5 reads
        // db_upgrade_4 then db_upgrade_5, and equal versions run nothing.
        for (int i = oldVersion + 1; i <= newVersion; i++) {
            List<String> statements = readStatements(context, i);
            executeStatements(database, statements);
        }
    }

    public static void executeStatements(SQLiteDatabase db, List<String> statements) {
        for (String sql : statements) {
            // Statements run one by one, and the first failing statement throws, so the rest are
            // skipped.
            db.execSQL(sql);
        }
    }

    private static List<String> readStatements(Context context, int version) {
        Context applicationContext = context.getApplicationContext();
        List<String> statements = new ArrayList<String>();
        String resourceName = "db_upgrade_" + version;

        InputStream is = null;
        try {
            // The upgrade script is looked up as a raw resource by name
            Field rawField = R.raw.class.getField(resourceName);
            int resourceId = rawField.getInt(null);
            if (resourceId != 0) {
                is = applicationContext.getResources().openRawResource(resourceId);
                BufferedReader reader = new BufferedReader(new InputStreamReader(is));
                String line;
                while ((line = reader.readLine()) != null) {
                    line = line.trim();
                    // Each trimmed, non-empty line not starting with -- becomes one whole
                    // statement, so a script must keep each statement on a single line.
                    if (line.length() > 0 && !line.startsWith("--")) {
                        statements.add(line);
                    }
                }
                Logger.infoFormatted("DbUpgradeHelper", "Read %s statements from resource %s", statements.size(),
                        resourceName);
            } else {
                Logger.infoFormatted("DbUpgradeHelper", "Statements resource %s not found", resourceName);
            }
        } catch (IOException e) {
            // A read error is only logged, and the lines read before it are still returned.
            Logger.warnWithThrowable("DbUpgradeHelper", e.getMessage(), e);
        } catch (IllegalAccessException e) {
            // Unlike a missing or unreadable script, failing to read the field value aborts the
            // create or upgrade.
            throw new RuntimeException(e);
        } catch (NoSuchFieldException x) {
            Logger.infoFormatted("DbUpgradeHelper", "No such field %s", resourceName);
        } finally {
            // cleanup
            try {
                if (is != null) {
                    is.close();
                }
            } catch (IOException e) {
                Logger.errorWithThrowable("DbUpgradeHelper", e.getMessage(), e);
            }
        }
        return statements;
    }

}
