/*
 * Sends a referral id through ReferralSessionStorage only when it is new or changed, or when the
 * app is a fresh install and the id was not yet sent. Its state lives in AppPreferences as a pair:
 * the last stored referral id and a flag saying it was sent. The ReferralIdType picks either the
 * AD_X pair of keys or the deeplink pair, so the two types are tracked independently.
 */
package com.norbevia.android.modules.common.session;

import android.content.Context;

import com.norbevia.android.appinfo.AppInfoService;
import com.norbevia.android.modules.common.session.adx.model.ReferralIdType;
import com.norbevia.android.modules.common.session.adx.storage.ReferralSessionStorage;
import com.norbevia.android.storage.preference.AppPreferences;
import com.norbevia.android.storage.preference.AppPreferences.PreferenceKey;
import com.norbevia.android.util.ValueChecks;

public class ReferralTracker {

    private Context context;
    private ReferralSessionStorage adxClient;
    private ReferralIdType referralIdType;

    public ReferralTracker(Context context, ReferralIdType referralIdType, boolean trackingOptOut) {
        this.context = context;
        this.referralIdType = referralIdType;
        this.adxClient = new ReferralSessionStorage(context, referralIdType, trackingOptOut);
    }

    /**
     * Returns the status code from the storage's send; trackBrand treats only 200 as delivered.
     */
    public int sendReferral(String referralId) {
        adxClient.setReferralId(referralId);
        return adxClient.send();
    }

    public void trackBrand() {
        final String brandReferral = "Mob :: Brand";
        if (shouldSendReferral(brandReferral)) {
            // The id is stored before sending, so a failed send leaves it stored without a sent
            // flag. The next call then sees no change and resends only on a fresh install.
            AppPreferences.getInstance().putString(getReferralStorageKey(), brandReferral, context);
            int statusCode = sendReferral(brandReferral);
            if (statusCode == 200) {
                AppPreferences.getInstance().putBoolean(getSentFlagKey(), true, context);
            }
        }
    }

    /**
     * Example: stored id "Mob :: Brand", same id passed, type not AD_X, not a fresh install, so
     * the result is false and nothing is sent.
     */
    boolean shouldSendReferral(String referralId) {
        boolean shouldSend;
        boolean hasReferralIdChanged = isReferralChanged(referralId);
        // A changed id clears the sent flag, so the new id counts as unsent until a later 200.
        if (hasReferralIdChanged) {
            AppPreferences.getInstance().remove(getSentFlagKey(), context);
            shouldSend = true;
        } else if (AppInfoService.getInstance().isFreshInstall(context) && !hasBeenSent()) {
            shouldSend = true;
        } else {
            shouldSend = false;
        }
        return shouldSend;
    }

    private boolean isReferralChanged(String referralId) {
        return ValueChecks.isBlankText(getStoredReferralId()) || //no referral so far
                !getStoredReferralId().equals(referralId) || // different referral
                isAdxUpdated(); // ADX referral updated
    }

    /**
     * This class never clears ADX_REFERRAL_ID_WAS_UPDATED, so while that flag stays set every AD_X
     * check counts as changed.
     */
    private boolean isAdxUpdated() {
        return ReferralIdType.AD_X.equals(referralIdType) &&
                AppPreferences.getInstance().getBoolean(PreferenceKey.ADX_REFERRAL_ID_WAS_UPDATED, context, false);
    }

    private boolean hasBeenSent() {
        return AppPreferences.getInstance().getBoolean(getSentFlagKey(), context, false);
    }

    private String getStoredReferralId() {
        PreferenceKey preferenceKey = getReferralStorageKey();
        return AppPreferences.getInstance().getString(preferenceKey, context);
    }

    private PreferenceKey getReferralStorageKey() {
        return ReferralIdType.AD_X.equals(referralIdType) ?
                PreferenceKey.ADX_REFERRAL_ID :
                PreferenceKey.DEEPLINK_REFERRER_ID;
    }

    private PreferenceKey getSentFlagKey() {
        return ReferralIdType.AD_X.equals(referralIdType) ?
                PreferenceKey.ADX_REFERRAL_SENT_TO_RLT :
                PreferenceKey.DEEPLINK_REFERRER_SENT_TO_RLT;
    }
}
