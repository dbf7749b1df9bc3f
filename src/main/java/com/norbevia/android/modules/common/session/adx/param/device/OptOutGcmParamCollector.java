/*
 * Sends the GCM registration ID and the advertising ID, the latter replaced by "OPTED-OUT",
 * alongside the masked base device parameters.
 */
package com.norbevia.android.modules.common.session.adx.param.device;

import com.norbevia.android.modules.common.session.adx.param.ParamKey;

public class OptOutGcmParamCollector extends DeviceParamCollector {

    @Override
    protected void addKeys() {
        getParamNames().add(ParamKey.GCM_REGISTRATION_ID.getParamName());
        getParamNames().add(ParamKey.ADVERTISING_ID.getParamName());
        setAdvertisingOptedOut(true);
    }
}
