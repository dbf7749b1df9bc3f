/*
 * Reads the attribution ID published by the Facebook app's content provider, and separately keeps
 * a Facebook ID in app preferences. The static preference helpers do not use fetchAttributionId;
 * saving a fetched ID is left to callers.
 */
package com.norbevia.android.tracking;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

import com.norbevia.android.logging.Logger;
import com.norbevia.android.storage.preference.AppPreferences;
import com.norbevia.android.storage.preference.AppPreferences.PreferenceKey;
import com.norbevia.android.util.ValueChecks;

public class FacebookAttribution {
	private static final Uri ATTRIBUTION_URI = Uri.parse("content://com.facebook.katana.provider.AttributionIdProvider");

    /**
     * Returns null when the provider is absent (null cursor), has no rows, or any exception is
     * thrown. One such case is getColumnIndex returning -1 when there is no aid column.
     */
    public String fetchAttributionId(ContentResolver resolver) {
        String attributionId = null;
        try {

    		String columnName = "aid";
    		String[] projection = { columnName };

    		Cursor c = resolver.query(ATTRIBUTION_URI, projection, null, null, null);

    		if (c != null) {
                if (c.moveToFirst()) {
                    attributionId = c.getString(c.getColumnIndex(columnName));
                }
                c.close();
    		}
        } catch (Exception e) {
            Logger.debug("FacebookUtil", "Caught unexpected exception in getAttributionId(): "
                    + e.toString());
        }

        return attributionId;
    }

    /**
     * Clears the ID by storing an empty string rather than removing the key.
     */
    public static void clearFacebookId(Context context) {
        AppPreferences.getInstance().putString(PreferenceKey.FACEBOOK_ID, "", context);
    }

    public static void saveFacebookId(Context context, String fbId) {
        AppPreferences.getInstance().putString(PreferenceKey.FACEBOOK_ID, fbId, context);
    }

    public static boolean hasFacebookId(Context context) {
        return ValueChecks.isNotBlankText(getFacebookId(context));
    }

    public static String getFacebookId(Context context) {
        return AppPreferences.getInstance().getString(PreferenceKey.FACEBOOK_ID, context);
    }

}
