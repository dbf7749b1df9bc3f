/*
 * Behaves like HotelsSpiceService except that its network checker always reports the network as
 * available. As a result, RoboSpice never treats the device as offline for this service.
 */
package com.norbevia.android.modules.common.presenter.robospice.service;

import com.norbevia.android.modules.common.presenter.robospice.AlwaysOnlineSpiceConfig;
import com.octo.android.robospice.networkstate.NetworkStateChecker;

/**
 * Spice Service providing offline support.
 */
public class OfflineHotelSpiceService extends HotelsSpiceService {

    @Override
    protected NetworkStateChecker getNetworkStateChecker() {
        return new AlwaysOnlineSpiceConfig();
    }

}
