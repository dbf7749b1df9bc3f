/*
 * Sends the MAC address, the Facebook attribution ID and the unmasked device ID on top of the base
 * device parameters.
 */
package com.norbevia.android.modules.common.session.adx.param.device;

import com.norbevia.android.modules.common.session.adx.param.ParamKey;

public class MacAddressParamCollector extends DeviceParamCollector {

    public MacAddressParamCollector() {
        setDeviceIdHidden(false);
    }

    @Override
    protected void addKeys() {
        getParamNames().add(ParamKey.MAC_ADDRESS.getParamName());
        getParamNames().add(ParamKey.FACEBOOK_ATTRIBUTION_ID.getParamName());
    }
}
