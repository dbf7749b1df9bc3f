/*
 * Device collector that sends the MAC address and Facebook attribution ID and, by clearing
 * deviceIdHidden in its constructor, the real device ID.
 */
package com.norbevia.android.modules.common.session.adx.param.device;

import com.norbevia.android.modules.common.session.adx.param.ParamKey;

public class DeviceMacParamCollector extends DeviceParamCollector {

    public DeviceMacParamCollector() {
        setDeviceIdHidden(false);
    }

    @Override
    protected void addKeys() {
        getParamNames().add(ParamKey.MAC_ADDRESS.getParamName());
        getParamNames().add(ParamKey.FACEBOOK_ATTRIBUTION_ID.getParamName());
    }
}
