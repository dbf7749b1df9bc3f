/*
 * Startup step that compares the version code saved in preferences with the installed one. It
 * clears WebView cookies when the code went up, then, on any change, saves the new code and the
 * start time for that version, and marks the app as updated unless no code was saved before.
 */
package com.norbevia.android.modules.common.app.init.step;

import android.content.Context;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;

import com.norbevia.android.appinfo.AppInfoService;
import com.norbevia.android.modules.common.app.init.exception.InitException;
import com.norbevia.android.storage.preference.AppPreferences;
import com.norbevia.android.storage.preference.AppPreferences.PreferenceKey;

import java.util.Calendar;

public class VersionUpgradeStep implements StartupStep {

    @Override
    public void execute(Context context) throws InitException {
        // -1 is the default when no code has ever been saved, as on a first install.
        final int lastAppVersionCode = AppPreferences.getInstance().getInt(PreferenceKey.LAST_APP_VERSION_CODE, context, -1);
        final int currentAppVersionCode = AppInfoService.getInstance().getVersionCode(context);

        // Gets the old value before it is overwritten below. With 41 saved and 42 installed,
        // cookies are cleared, 42 and the time are saved and UPDATED_APP is set; on a first
        // install, -1 and 42, cookies are cleared but UPDATED_APP is not set.
        clearCookiesIfUpgraded(context, lastAppVersionCode, currentAppVersionCode);

        // A lower installed code also counts as a change: with 42 saved and 41 installed, cookies
        // stay, but the code, the date and UPDATED_APP are written.
        if (lastAppVersionCode != currentAppVersionCode) {
            // the current app version is different from the last saved one, so we save the current version code and
            // the app start date for the new version
            AppPreferences.getInstance().putInt(PreferenceKey.LAST_APP_VERSION_CODE, currentAppVersionCode, context);
            AppPreferences.getInstance().putLong(PreferenceKey.APP_NEW_VERSION_FIRST_START_DATE, Calendar.getInstance().getTimeInMillis(),
                    context);
            if (lastAppVersionCode != -1) { // distinguish between first installation of the app and an update
                AppPreferences.getInstance().putBoolean(PreferenceKey.UPDATED_APP, true, context);

            }
        }
    }

    private void clearCookiesIfUpgraded(Context context, int lastAppVersionCode, int currentAppVersionCode) {
        // Clears only on an increase and only when the installed code is at least ANDROID_1_1's
        // level of 2; CookieSyncManager is created before the cookies are removed.
        if (lastAppVersionCode < currentAppVersionCode && AndroidVersion.ANDROID_1_1.getLevel() <= currentAppVersionCode) {
            CookieSyncManager.createInstance(context);
            CookieManager.getInstance().removeAllCookie();
        }
    }

    private enum AndroidVersion {
        ANDROID_1_0(1),
        ANDROID_1_1(2);

        private final int level;

        AndroidVersion(int level) {
            this.level = level;
        }

        public int getLevel() {
            return level;
        }
    }

}
