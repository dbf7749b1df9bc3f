/*
 * Chooses which device parameter collector describes a session from three inputs: the push flag,
 * the availability flag and the advertising ID status.
 */
package com.norbevia.android.tracking.session;

import com.norbevia.android.modules.common.session.adx.param.device.AdvertisingIdParamCollector;
import com.norbevia.android.modules.common.session.adx.param.device.AdvertisingParamCollector;
import com.norbevia.android.modules.common.session.adx.param.device.DeviceMacParamCollector;
import com.norbevia.android.modules.common.session.adx.param.device.DeviceParamCollector;
import com.norbevia.android.modules.common.session.adx.param.device.MacAddressParamCollector;
import com.norbevia.android.modules.common.session.adx.param.device.OptOutAdvertisingParamCollector;
import com.norbevia.android.modules.common.session.adx.param.device.OptOutGcmParamCollector;
import com.norbevia.android.tracking.advertising.AdvertisingIdStatus;

public class SessionTypeSelector {

    private boolean pushEnabled;
    private boolean networkAvailable;

    private AdvertisingIdStatus adStatus;

    public SessionTypeSelector(AdvertisingIdStatus ad, boolean pn, boolean network) {
        adStatus = ad;
        pushEnabled = pn;
        networkAvailable = network;
    }

    /**
     * With push on and available true, OPTED_OUT gives OptOutGcmParamCollector and any other
     * status gives AdvertisingParamCollector. Push on but unavailable gives
     * DeviceMacParamCollector. Push off and available gives OptOutAdvertisingParamCollector or
     * AdvertisingIdParamCollector by the same test. Push off and unavailable gives
     * MacAddressParamCollector. The status is read only when available is true, and NOT_AVAILABLE
     * or null count as not opted out. AdxSessionStarter passes Play Services availability as the
     * second flag.
     */
    public DeviceParamCollector selectSession() {
        return pushEnabled ?

                (networkAvailable ?

                        (AdvertisingIdStatus.OPTED_OUT.equals(adStatus) ?

                                new OptOutGcmParamCollector()

                                :

                                new AdvertisingParamCollector())

                        :

                        new DeviceMacParamCollector())

                :

                (networkAvailable ?

                        (AdvertisingIdStatus.OPTED_OUT.equals(adStatus) ?

                                new OptOutAdvertisingParamCollector()

                                :

                                new AdvertisingIdParamCollector())

                        :

                        new MacAddressParamCollector());
    }
}
