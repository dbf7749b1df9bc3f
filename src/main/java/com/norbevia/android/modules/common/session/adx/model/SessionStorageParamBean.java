/*
 * Mutable holder of seven device strings, each with a plain getter and setter and no checks. Every
 * field starts null and stays null until its setter runs, so a reader must handle values that were
 * never set. Nothing here ties the fields together or requires any order of calls.
 */
package com.norbevia.android.modules.common.session.adx.model;

/**
 * Device values posted to the session storage; built by SessionStorageParamBeanBuilder.
 */
public class SessionStorageParamBean {

    private String deviceId;
    private String macAddress;
    private String deviceName;
    private String osVersion;
    private String facebookAttributionId;
    private String advertisingId;
    private String gcmRegistrationId;

    public String getDeviceId() {
        return deviceId;
    }

    /**
     * Setters store the argument as given, including null or empty text; nothing here trims,
     * checks or rewrites it.
     */
    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public String getMacAddress() {
        return macAddress;
    }

    public void setMacAddress(String macAddress) {
        this.macAddress = macAddress;
    }

    public String getDeviceName() {
        return deviceName;
    }

    public void setDeviceName(String deviceName) {
        this.deviceName = deviceName;
    }

    public String getOsVersion() {
        return osVersion;
    }

    public void setOsVersion(String osVersion) {
        this.osVersion = osVersion;
    }

    public String getFacebookAttributionId() {
        return facebookAttributionId;
    }

    public void setFacebookAttributionId(String facebookAttributionId) {
        this.facebookAttributionId = facebookAttributionId;
    }

    public String getAdvertisingId() {
        return advertisingId;
    }

    public void setAdvertisingId(String advertisingId) {
        this.advertisingId = advertisingId;
    }

    public String getGcmRegistrationId() {
        return gcmRegistrationId;
    }

    public void setGcmRegistrationId(String gcmRegistrationId) {
        this.gcmRegistrationId = gcmRegistrationId;
    }
}
