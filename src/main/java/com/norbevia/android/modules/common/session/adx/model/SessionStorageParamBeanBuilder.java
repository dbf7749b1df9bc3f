/*
 * Fills one SessionStorageParamBean through chained setters: the constructor creates the bean,
 * each setter writes one field and returns the builder, and build() hands the bean out.
 */
package com.norbevia.android.modules.common.session.adx.model;

public class SessionStorageParamBeanBuilder {

    /**
     * Created once per builder, and every setter writes into this same instance.
     */
    private SessionStorageParamBean bean;

    public SessionStorageParamBeanBuilder() {
        bean = new SessionStorageParamBean();
    }

    /**
     * Returns the same bean on every call, not a copy, so setter calls made after build() still
     * change the object already returned.
     */
    public SessionStorageParamBean build() {
        return bean;
    }

    public SessionStorageParamBeanBuilder deviceId(String deviceId) {
        bean.setDeviceId(deviceId);
        return this;
    }

    public SessionStorageParamBeanBuilder macAddress(String macAddress) {
        bean.setMacAddress(macAddress);
        return this;
    }

    public SessionStorageParamBeanBuilder deviceName(String deviceName) {
        bean.setDeviceName(deviceName);
        return this;
    }

    public SessionStorageParamBeanBuilder osVersion(String osVersion) {
        bean.setOsVersion(osVersion);
        return this;
    }

    public SessionStorageParamBeanBuilder facebookAttributionId(String facebookAttributionId) {
        bean.setFacebookAttributionId(facebookAttributionId);
        return this;
    }

    public SessionStorageParamBeanBuilder advertisingId(String advertisingId) {
        bean.setAdvertisingId(advertisingId);
        return this;
    }

    public SessionStorageParamBeanBuilder gcmRegistrationId(String gcmRegistrationId) {
        bean.setGcmRegistrationId(gcmRegistrationId);
        return this;
    }
}
