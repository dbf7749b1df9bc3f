/*
 * Helpers for app-specific external storage: a mount check, and creating directories under the
 * app's external files directory.
 */
package com.norbevia.android.storage;

import android.content.Context;
import android.os.Environment;

import java.io.File;
import java.io.IOException;

public final class StorageUtils {

    public static boolean isExternalStorageMounted() {
        // True only for read-write mounts; a read-only mount reports a different state.
        return Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);
    }

    public static File getAppDirectory(String pathFromRoot, Context context) {
        File file = new File(context.getExternalFilesDir(null) + File.separator + pathFromRoot);
        if (!file.exists()) {
            file.mkdirs();
        }
        return file;
    }

    public static File createNoMediaDirectory(String pathFromRoot, Context context) throws IOException {
        File file = getAppDirectory(pathFromRoot, context);
        // createNewFile leaves an existing .nomedia file alone.
        new File(file, ".nomedia").createNewFile();
        return file;
    }
}
