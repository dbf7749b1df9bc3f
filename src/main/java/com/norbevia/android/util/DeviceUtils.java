package com.norbevia.android.util;

import android.content.Context;

import com.norbevia.android.storage.R;

/**
 * Device and screen checks.
 */
public final class DeviceUtils {

    private DeviceUtils() {
    }

    /**
     * @return true when the tablet layouts apply (resource bool isTablet, set per screen size)
     */
    public static boolean isTabletUi(Context context) {
        return context.getResources().getBoolean(R.bool.isTablet);
    }
}
