/*
 * Startup step that asks the NearMeHotelsCache singleton to restore its cached contents, passing
 * the context it receives.
 */
package com.norbevia.android.modules.common.app.init.step;

import android.content.Context;

import com.norbevia.android.modules.common.app.init.exception.InitException;
import com.norbevia.android.modules.hoteldetails.cache.NearMeHotelsCache;

public class HotelDetailsSetupStep implements StartupStep {

    @Override
    public void execute(Context context) throws InitException {
        NearMeHotelsCache.getInstance().restoreCache(context);
    }

}
