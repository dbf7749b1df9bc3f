/*
 * Adds an app-open timestamp to the common subscriber attributes that ExactTargetBaseEvent sends
 * through the push manager. sendEvent in the base calls the overridden sendGeneralAttributes,
 * which runs the base attributes first and then adds this one extra attribute.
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
 * Exact Target app open event
 */
public class ExactTargetAppOpenEvent extends ExactTargetBaseEvent {

    private static final String TAG = ExactTargetAppOpenEvent.class.getName();

    /**
     * Constructor
     *
     * @param activity
     * @param pos
     * @param pushManager
     */
    public ExactTargetAppOpenEvent(Activity activity, POS pos, ETPush pushManager) {
        super(activity, pos, pushManager);
    }


    @Override
    void sendGeneralAttributes() {

        // Must run first: the base method creates the date format that getDateFormat returns, and
        // that format is null before this call.
        super.sendGeneralAttributes();

        try {
            String timeStamp = getDateFormat().format(new Date());

            getPushManager().addAttribute(SubscriberAttribute.OPEN_TIME_STAMP.getValue(), timeStamp);

            Logger.debug(TAG, "EXACT_TARGET_OPEN_TIME_STAMP: " + timeStamp);

        } catch (ETException e) {
            // Only logged; the base attributes already added stay in place.
            Logger.error(TAG, "Error at sending Exact Target app open event attributes");
        }
    }
}
