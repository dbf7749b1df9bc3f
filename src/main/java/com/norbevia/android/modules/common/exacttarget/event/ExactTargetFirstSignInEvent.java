/*
 * Extends the sign-in event so that one send adds the common attributes, the sign-in timestamp and
 * a sign-out flag of 0, then a first-sign-in timestamp. ExactTargetActiveEventSet hands it out
 * only while its first-sign-in preference is still true.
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
 * Exact Target user signed in for the 1st time event
 */
public class ExactTargetFirstSignInEvent extends ExactTargetSignInEvent {

    private static final String TAG = ExactTargetFirstSignInEvent.class.getName();

    /**
     * Constructor
     *
     * @param activity
     * @param pos
     * @param pushManager
     */
    public ExactTargetFirstSignInEvent(Activity activity, POS pos, ETPush pushManager) {
        super(activity, pos, pushManager);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void sendGeneralAttributes() {

        // Must come first because it creates the date format used on the next lines.
        super.sendGeneralAttributes();

        try {
            String timeStamp = getDateFormat().format(new Date());
            getPushManager().addAttribute(SubscriberAttribute.FIRST_SIGN_IN_TIME_STAMP.getValue(), timeStamp);

            Logger.debug(TAG, "EXACT_TARGET_FIRST_SIGN_IN_TIME_STAMP: " + timeStamp);

        } catch (ETException e) {
            // Only logged; the earlier sign-in attributes are kept.
            Logger.error(TAG, "Error at sending Exact Target first time sign in event attributes");
        }
    }
}
