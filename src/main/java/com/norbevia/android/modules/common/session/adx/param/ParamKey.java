/*
 * Maps each request parameter to the name used on the wire; several wire names differ from the
 * constant names, so keys must come from getParamName() rather than the enum name.
 */
package com.norbevia.android.modules.common.session.adx.param;

public enum ParamKey {

    MAC_ADDRESS("macAddress"),
    DEVICE_NAME("deviceName"),
    OS_VERSION("osVersion"),
    ANDROID_ID("androidId"),
    PLATFORM("platform"),
    FACEBOOK_ATTRIBUTION_ID("facebookAttributionId"),
    ADVERTISING_ID("idFa"),
    GCM_REGISTRATION_ID("etId"),
    BUNDLE_ID("bundleId"),
    CLIENT_ID("clientId"),
    REFERRAL_ID("rffrid"),
    SERVER_SIDE_REPORTING("serverSideReporting"),
    TRACKING_CODE_TYPE("trackingCodeType");


    private String paramName;

    ParamKey(String paramName) {
        this.paramName = paramName;
    }

    public String getParamName() {
        return paramName;
    }
}
