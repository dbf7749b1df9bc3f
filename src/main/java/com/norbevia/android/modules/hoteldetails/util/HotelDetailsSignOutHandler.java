package com.norbevia.android.modules.hoteldetails.util;

import android.content.Context;

import com.norbevia.android.modules.hoteldetails.cache.LastViewedHotelsSession;

/**
 * Hotel details state at sign-out: the last viewed hotels of the signed-out user end with a new
 * session, as a sign-in starts one.
 */
public final class HotelDetailsSignOutHandler {

    private HotelDetailsSignOutHandler() {
    }

    public static void handleSignOut(Context context) {
        LastViewedHotelsSession.startSession(context);
    }
}
