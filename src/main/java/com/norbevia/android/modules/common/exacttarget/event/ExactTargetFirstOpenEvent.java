/*
 * Extends the app-open event so that one send adds the common attributes, the open timestamp and a
 * first-open timestamp, in that order. It also widens sendGeneralAttributes to public.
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
 * Exact Target app open for the first time event
 */
public class ExactTargetFirstOpenEvent extends ExactTargetAppOpenEvent {

    private static final String TAG = ExactTargetFirstOpenEvent.class.getName();

    /**
     * Constructor
     *
     * @param activity
     * @param pos
     * @param pushManager
     */
    public ExactTargetFirstOpenEvent(Activity activity, POS pos, ETPush pushManager) {
        super(activity, pos, pushManager);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void sendGeneralAttributes() {

        // Runs the app-open and base steps, which also create the date format read below.
        super.sendGeneralAttributes();

        try {
            // Formatted separately from the open timestamp, with its own current date.
            String timeStamp = getDateFormat().format(new Date());
            getPushManager().addAttribute(SubscriberAttribute.FIRST_OPEN_TIME_STAMP.getValue(), timeStamp);

            Logger.debug(TAG, "EXACT_TARGET_FIRST_OPEN_TIME_STAMP: " + timeStamp);

        } catch (ETException e) {
            // Only logged; attributes added by the super calls remain.
            Logger.error(TAG, "Error at sending Exact Target first app open event attributes");
        }
    }
}
