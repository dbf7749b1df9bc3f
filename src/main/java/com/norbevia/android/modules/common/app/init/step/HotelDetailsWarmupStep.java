/*
 * Startup step that creates a fresh HotelsSeenStorage and clears its expired entries; the context
 * is unused.
 */
package com.norbevia.android.modules.common.app.init.step;

import android.content.Context;

import com.norbevia.android.modules.hoteldetails.cache.HotelsSeenStorage;

public class HotelDetailsWarmupStep implements StartupStep {

    @Override
    public void execute(final Context context) {
        new HotelsSeenStorage().clearExpired();
    }

}
