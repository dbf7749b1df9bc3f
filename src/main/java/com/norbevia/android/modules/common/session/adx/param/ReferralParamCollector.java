/*
 * Builds the referral post's parameters from the values given to the constructor: rffrid,
 * serverSideReporting, trackingCodeType and androidId, with null or blank values left out.
 */
package com.norbevia.android.modules.common.session.adx.param;

import com.norbevia.android.modules.common.session.adx.model.ReferralIdType;

public class ReferralParamCollector extends ParamCollector {

    private String referralId;
    private ReferralIdType referralType;
    private String androidId;

    public ReferralParamCollector(String referralId, ReferralIdType referralType, String androidId) {
        this.referralId = referralId;
        this.referralType = referralType;
        this.androidId = androidId;
    }

    /**
     * Runs from the superclass constructor before the fields below are assigned, so it only lists
     * names and must read no field.
     */
    @Override
    protected void addKeys() {
        getParamNames().add(ParamKey.REFERRAL_ID.getParamName());
        getParamNames().add(ParamKey.SERVER_SIDE_REPORTING.getParamName());
        getParamNames().add(ParamKey.TRACKING_CODE_TYPE.getParamName());
        getParamNames().add(ParamKey.ANDROID_ID.getParamName());
    }

    @Override
    protected void fillValues() {
        put(ParamKey.REFERRAL_ID.getParamName(), referralId);
        put(ParamKey.SERVER_SIDE_REPORTING.getParamName(), "true");
        // referralType must be non-null here, or getParamValue() throws NullPointerException.
        put(ParamKey.TRACKING_CODE_TYPE.getParamName(), referralType.getParamValue());
        put(ParamKey.ANDROID_ID.getParamName(), androidId);
    }
}
