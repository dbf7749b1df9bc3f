/*
 * Opens the private SharedPreferences file for a PreferenceFile, named with the app's package
 * name. getEditor builds on getPreferences, so reads and writes for one PreferenceFile reach the
 * same file.
 */
package com.norbevia.android.storage.preference;

import android.content.Context;
import android.content.SharedPreferences;

public class PreferenceFileAccessor {

    public SharedPreferences.Editor getEditor(Context context, AppPreferences.PreferenceFile preferenceFile) {
        return getPreferences(context, preferenceFile).edit();
    }

    public SharedPreferences getPreferences(Context context, AppPreferences.PreferenceFile preferenceFile) {
        String fileKey = preferenceFile.qualify(context.getPackageName());
        return context.getSharedPreferences(fileKey, Context.MODE_PRIVATE);
    }
}
