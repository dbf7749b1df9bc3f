/*
 * Sends the advertising ID, replaced by "OPTED-OUT" in setBean, plus the base device parameters
 * with the device ID masked.
 */
package com.norbevia.android.modules.common.session.adx.param.device;

import com.norbevia.android.modules.common.session.adx.param.ParamKey;

public class OptOutAdvertisingParamCollector extends DeviceParamCollector {

    @Override
    protected void addKeys() {
        getParamNames().add(ParamKey.ADVERTISING_ID.getParamName());
        setAdvertisingOptedOut(true);
    }
}
