/*
 * Builds referral parameters for the session storage post by handing the referral ID, the type and
 * a device ID to a new ReferralParamCollector on each collect.
 */
package com.norbevia.android.modules.common.session.adx.storage;

import android.content.ContentResolver;
import android.content.Context;
import android.provider.Settings;

import com.norbevia.android.modules.common.session.adx.model.ReferralIdType;
import com.norbevia.android.modules.common.session.adx.param.ReferralParamCollector;

import java.util.Map;

public class ReferralSessionStorage extends SessionStoragePoster {

    private String referralId;
    private ReferralIdType referralType;
    private ContentResolver contentResolver;
    private boolean deviceIdHidden;

    public ReferralSessionStorage(Context context, ReferralIdType referralType, boolean deviceIdHidden) {
        super(context);
        this.referralType = referralType;
        this.contentResolver = context.getContentResolver();
        this.deviceIdHidden = deviceIdHidden;
    }

    @Override
    public Map<String, String> collect() {
        // With deviceIdHidden the literal "none" replaces the Android ID, matching the masking
        // done by DeviceParamCollector.
        String deviceId = deviceIdHidden ? "none" : Settings.Secure.getString(contentResolver, Settings.Secure.ANDROID_ID);
        ReferralParamCollector referralParamCollector = new ReferralParamCollector(referralId, referralType, deviceId);
        return referralParamCollector.collect();
    }

    /**
     * Must be called before send() for a referral ID to be included; otherwise the collector
     * receives null.
     */
    public void setReferralId(String referralId) {
        this.referralId = referralId;
    }
}
