/*
 * Adds sign-in attributes to the common ones sent by the base event: a timestamp in the base
 * month/day/year format and a sign-out flag cleared to 0. ExactTargetFirstSignInEvent builds on
 * this class, and ExactTargetSignOutEvent sets the same flag to 1.
 */
package com.norbevia.android.modules.common.exacttarget.event;

import android.app.Activity;

import com.exacttarget.etpushsdk.ETException;
import com.exacttarget.etpushsdk.ETPush;
import com.norbevia.android.logging.Logger;
import com.norbevia.android.modules.common.exacttarget.general.SubscriberAttribute;
import com.norbevia.android.modules.common.model.locale.POS;

import java.util.Date;

/**
 * Exact Target user signed in event
 */
public class ExactTargetSignInEvent extends ExactTargetBaseEvent {

    private static final String TAG = ExactTargetSignInEvent.class.getName();

    /**
     * Constructor
     *
     * @param activity
     * @param pos
     * @param pushManager
     */
    public ExactTargetSignInEvent(Activity activity, POS pos, ETPush pushManager) {
        super(activity, pos, pushManager);
    }

    @Override
    void sendGeneralAttributes() {

        // Creates the date format read by getDateFormat below, so it has to run first.
        super.sendGeneralAttributes();

        try {
            String timeStamp = getDateFormat().format(new Date());

            getPushManager().addAttribute(SubscriberAttribute.SIGN_IN_TIME_STAMP.getValue(), timeStamp);
            // Skipped when the timestamp attribute throws, leaving the flag as it was.
            getPushManager().addAttribute(SubscriberAttribute.SIGN_OUT_FLAG.getValue(), "0");

            Logger.debug(TAG, "EXACT_TARGET_SIGN_IN_TIME_STAMP: " + timeStamp);
            Logger.debug(TAG, "EXACT_TARGET_SIGN_OUT_FLAG: 0");
        } catch (ETException e) {
            Logger.error(TAG, "Error at sending Exact Target sign in event attributes");
        }
    }
}
