/*
 * Wraps two UserSessionManager queries, hasStoredUser and isWrEnabled, as instance methods taking
 * the context and manager, which StorageFlagAFactory and StorageFlagBFactory call through a module
 * object.
 */
package com.norbevia.android.di.providers;

import android.content.Context;
import com.norbevia.android.storage.UserSessionManager;

public class StorageHelper {

    public boolean isFirstStorageReady(Context context, UserSessionManager userSessionManager) {
        return userSessionManager.hasStoredUser(context);
    }

    public boolean isSecondStorageReady(Context context, UserSessionManager userSessionManager) {
        return userSessionManager.isWrEnabled(context);
    }

}
