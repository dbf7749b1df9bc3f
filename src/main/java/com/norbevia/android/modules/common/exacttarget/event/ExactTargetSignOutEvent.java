/*
 * Sends the common base attributes and then sets the sign-out flag attribute to 1, the value that
 * ExactTargetSignInEvent resets to 0. No timestamp is added.
 */
package com.norbevia.android.modules.common.exacttarget.event;

import android.app.Activity;

import com.exacttarget.etpushsdk.ETException;
import com.exacttarget.etpushsdk.ETPush;
import com.norbevia.android.logging.Logger;
import com.norbevia.android.modules.common.exacttarget.general.SubscriberAttribute;
import com.norbevia.android.modules.common.model.locale.POS;

/**
 * Exact Target user signed out event
 */
public class ExactTargetSignOutEvent extends ExactTargetBaseEvent {

    private static final String TAG = ExactTargetSignOutEvent.class.getName();

    /**
     * Constructor
     * 
     * @param activity
     * @param pos
     * @param pushManager
     */
    public ExactTargetSignOutEvent(Activity activity, POS pos, ETPush pushManager) {
        super(activity, pos, pushManager);
    }

    @Override
    void sendGeneralAttributes() {

        // Base attributes go first; a failure there is logged inside the base and does not stop
        // the flag below.
        super.sendGeneralAttributes();
        
        try {
            getPushManager().addAttribute(SubscriberAttribute.SIGN_OUT_FLAG.getValue(), "1");
            Logger.debug(TAG, "EXACT_TARGET_SIGN_OUT_FLAG: 1");
        } catch (ETException e) {
            Logger.error(TAG, "Error at sending Exact Target sign in event attributes");
        }
    }
}
