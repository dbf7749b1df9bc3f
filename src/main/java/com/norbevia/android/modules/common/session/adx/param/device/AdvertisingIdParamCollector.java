/*
 * Device collector that also sends the advertising ID and the Facebook attribution ID, with the
 * device ID masked because deviceIdHidden keeps its default.
 */
package com.norbevia.android.modules.common.session.adx.param.device;

import com.norbevia.android.modules.common.session.adx.param.ParamKey;

public class AdvertisingIdParamCollector extends DeviceParamCollector {

    @Override
    protected void addKeys() {
        getParamNames().add(ParamKey.ADVERTISING_ID.getParamName());
        getParamNames().add(ParamKey.FACEBOOK_ATTRIBUTION_ID.getParamName());
    }
}
