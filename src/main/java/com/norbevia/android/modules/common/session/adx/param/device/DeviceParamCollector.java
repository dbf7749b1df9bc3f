/*
 * Device-level collector: setBean supplies a bean of raw device values and applies masking,
 * fillValues offers all seven bean fields, and the names registered here (device name, OS version,
 * Android ID) plus those from a subclass's addKeys decide which of them go out. setBean must come
 * before collect, which otherwise throws IllegalStateException.
 */
package com.norbevia.android.modules.common.session.adx.param.device;

import com.norbevia.android.modules.common.session.adx.model.SessionStorageParamBean;
import com.norbevia.android.modules.common.session.adx.param.ParamCollector;
import com.norbevia.android.modules.common.session.adx.param.ParamKey;

import java.util.Map;

public abstract class DeviceParamCollector extends ParamCollector {

    private SessionStorageParamBean bean;
    /**
     * Must keep no initializer: subclasses set it from addKeys, which runs in the superclass
     * constructor before this class's initializers, and an explicit initializer would reset it.
     */
    private boolean advertisingOptedOut;
    /**
     * Subclasses change this in their constructor, not in addKeys, because this initializer runs
     * after addKeys and would overwrite the value.
     */
    private boolean deviceIdHidden = true;

    public DeviceParamCollector() {
        addDeviceKeys();
    }

    // Masks the device id and advertising id on the given bean when configured to.
    public void setBean(SessionStorageParamBean bean) {
        this.bean = bean;
        if (deviceIdHidden) {
            bean.setDeviceId("none");
        }
        if (advertisingOptedOut) {
            bean.setAdvertisingId("OPTED-OUT");
        }
    }

    @Override
    public Map<String, String> collect() throws IllegalStateException {
        if (bean == null) {
            throw new IllegalStateException("Please call setBean() first");
        }

        return super.collect();
    }

    @Override
    protected void fillValues() {
        put(ParamKey.MAC_ADDRESS.getParamName(), bean.getMacAddress());
        put(ParamKey.ANDROID_ID.getParamName(), bean.getDeviceId());
        put(ParamKey.DEVICE_NAME.getParamName(), bean.getDeviceName());
        put(ParamKey.OS_VERSION.getParamName(), bean.getOsVersion());
        put(ParamKey.FACEBOOK_ATTRIBUTION_ID.getParamName(), bean.getFacebookAttributionId());
        put(ParamKey.ADVERTISING_ID.getParamName(), bean.getAdvertisingId());
        put(ParamKey.GCM_REGISTRATION_ID.getParamName(), bean.getGcmRegistrationId());
    }

    protected void setDeviceIdHidden(boolean deviceIdHidden) {
        this.deviceIdHidden = deviceIdHidden;
    }

    protected void setAdvertisingOptedOut(boolean advertisingOptedOut) {
        this.advertisingOptedOut = advertisingOptedOut;
    }

    private void addDeviceKeys() {
        getParamNames().add(ParamKey.DEVICE_NAME.getParamName());
        getParamNames().add(ParamKey.OS_VERSION.getParamName());
        getParamNames().add(ParamKey.ANDROID_ID.getParamName());
    }

}
