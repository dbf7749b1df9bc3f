/*
 * Builds the event for each app moment from one activity, the pending point of sale and the push
 * manager obtained at construction. Every getter returns a new event, and each returns an
 * ExactTargetNoOpEvent instead when no push manager could be obtained. App-open events are also
 * suppressed while the first-open flag is set. The first-sign-in getter switches to plain sign-in
 * events after its first use.
 */
package com.norbevia.android.modules.common.exacttarget.provider;

import android.app.Activity;

import com.exacttarget.etpushsdk.ETException;
import com.exacttarget.etpushsdk.ETPush;
import com.norbevia.android.logging.Logger;
import com.norbevia.android.modules.common.exacttarget.event.ExactTargetAppOpenEvent;
import com.norbevia.android.modules.common.exacttarget.event.ExactTargetBaseEvent;
import com.norbevia.android.modules.common.exacttarget.event.ExactTargetFirstOpenEvent;
import com.norbevia.android.modules.common.exacttarget.event.ExactTargetFirstSignInEvent;
import com.norbevia.android.modules.common.exacttarget.event.ExactTargetNoOpEvent;
import com.norbevia.android.modules.common.exacttarget.event.ExactTargetSignInEvent;
import com.norbevia.android.modules.common.exacttarget.event.ExactTargetSignOutEvent;
import com.norbevia.android.modules.common.model.locale.POS;
import com.norbevia.android.modules.locale.pos.PosManager;
import com.norbevia.android.storage.preference.AppPreferences;

/**
 * Event set that sends Exact Target data through the push manager,
 * falling back to no-op events when the push manager is unavailable.
 */
public class ExactTargetActiveEventSet implements ExactTargetEventSet {

    private static final String TAG = ExactTargetActiveEventSet.class.getName();

    private Activity activity;

    private POS pos;

    private ETPush pushManager;

    /**
     * Constructor
     *
     * @param activity
     */
    public ExactTargetActiveEventSet(Activity activity) {
        this.activity = activity;
        // Taken from PosManager's pending point of sale once, so all events from this set share
        // it.
        pos = PosManager.getInstance().getPendingPos();
        try {
            pushManager = ETPush.pushManager();
        } catch (ETException e) {
            // pushManager stays null here, which makes every getter below fall back to a no-op
            // event.
            Logger.error(TAG, "Error at creating ETPush instance");
        }
    }

    @Override
    public ExactTargetBaseEvent getAppOpenEvent() {

        // The flag defaults to true when absent, so an app-open event is built only once the flag
        // has been stored as false and a push manager exists.
        return AppPreferences.getInstance().getBoolean(AppPreferences.PreferenceKey.FIRST_APP_OPEN_NEW_FLAG, activity, true) || pushManager == null
                ? new ExactTargetNoOpEvent()
                : new ExactTargetAppOpenEvent(activity, pos, pushManager);
    }

    @Override
    public ExactTargetBaseEvent getFirstOpenEvent() {

        return pushManager == null
                ? new ExactTargetNoOpEvent()
                : new ExactTargetFirstOpenEvent(activity, pos, pushManager);
    }

    @Override
    public ExactTargetBaseEvent getFirstSignInEvent() {

        ExactTargetBaseEvent toReturn;

        if (pushManager != null) {
            if (AppPreferences.getInstance().getBoolean(AppPreferences.PreferenceKey.FIRST_SIGN_IN, activity, true)) {
                toReturn = new ExactTargetFirstSignInEvent(activity, pos, pushManager);
                // Stored as false as soon as the event is built, whether or not it is later sent;
                // from then on this getter returns plain sign-in events. With no push manager, the
                // flag is left untouched.
                AppPreferences.getInstance().putBoolean(AppPreferences.PreferenceKey.FIRST_SIGN_IN, false, activity);
            } else {
                toReturn = new ExactTargetSignInEvent(activity, pos, pushManager);
            }
        } else {
            toReturn = new ExactTargetNoOpEvent();
        }

        return toReturn;
    }

    @Override
    public ExactTargetBaseEvent getSignOutEvent() {

        return pushManager == null
                ? new ExactTargetNoOpEvent()
                : new ExactTargetSignOutEvent(activity, pos, pushManager);
    }

    @Override
    public ExactTargetBaseEvent getGeneralEvent() {

        return pushManager == null
                ? new ExactTargetNoOpEvent()
                : new ExactTargetBaseEvent(activity, pos, pushManager);
    }
}
