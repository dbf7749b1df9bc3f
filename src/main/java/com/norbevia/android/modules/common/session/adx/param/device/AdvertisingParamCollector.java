/*
 * Device collector that also sends the advertising, GCM registration and Facebook attribution IDs,
 * with the device ID masked by the inherited default.
 */
package com.norbevia.android.modules.common.session.adx.param.device;

import com.norbevia.android.modules.common.session.adx.param.ParamKey;

public class AdvertisingParamCollector extends DeviceParamCollector {

    @Override
    protected void addKeys() {
        getParamNames().add(ParamKey.ADVERTISING_ID.getParamName());
        getParamNames().add(ParamKey.GCM_REGISTRATION_ID.getParamName());
        getParamNames().add(ParamKey.FACEBOOK_ATTRIBUTION_ID.getParamName());
    }
}
