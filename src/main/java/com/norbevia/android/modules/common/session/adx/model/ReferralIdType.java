package com.norbevia.android.modules.common.session.adx.model;

/**
 * Where a referral id came from; the param value is posted as trackingCodeType.
 */
public enum ReferralIdType {

    AD_X("adx"),
    DEEP_LINK("deeplink");

    private String paramValue;

    ReferralIdType(String paramValue) {
        this.paramValue = paramValue;
    }

    public String getParamValue() {
        return paramValue;
    }
}
