/*
 * Picks the event set from PlayServicesChecker each time createEventSet runs. It returns the
 * active set when Play Services are available, and otherwise the disabled set, which only returns
 * no-op events.
 */
package com.norbevia.android.modules.common.exacttarget.provider;

import android.app.Activity;

import com.norbevia.android.modules.common.googleapi.PlayServicesChecker;

public class ExactTargetEventSetFactory {

    private Activity activity;

    public ExactTargetEventSetFactory(Activity activity) {
        this.activity = activity;
    }

    public ExactTargetEventSet createEventSet() {

        return PlayServicesChecker.isPlayServicesAvailable(activity)
                ? new ExactTargetActiveEventSet(activity)
                : new ExactTargetDisabledEventSet();
    }
}
