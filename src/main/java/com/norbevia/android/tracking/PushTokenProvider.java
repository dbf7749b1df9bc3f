/*
 * Returns the push system token from ETPush when Play Services is available. Otherwise, or if
 * ETPush throws ETException, it returns null; the exception is logged.
 */
package com.norbevia.android.tracking;

import android.content.Context;

import com.exacttarget.etpushsdk.ETException;
import com.exacttarget.etpushsdk.ETPush;
import com.norbevia.android.logging.Logger;
import com.norbevia.android.modules.common.googleapi.PlayServicesChecker;

public class PushTokenProvider {
    private static final String tag = PushTokenProvider.class.getSimpleName();

    public String fetchPushToken(Context context) {
        String token = null;
        // Play Services is checked first, so the token is never requested from ETPush on devices
        // without it.
        if (PlayServicesChecker.isPlayServicesAvailable(context)) {
            try {
                token = ETPush.pushManager().getSystemToken();
            }
            catch (ETException e) {
                Logger.debug(tag, "ETException in getGcmRegistrationId()");
            }
        }
        return token;
    }
}
