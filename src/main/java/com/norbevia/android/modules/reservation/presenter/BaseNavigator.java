/*
 * Holds the activity that subclasses use to start screens, reachable only through the protected
 * getActivity.
 */
package com.norbevia.android.modules.reservation.presenter;

import com.norbevia.android.modules.common.presenter.base.activity.HcomBaseActivity;

public class BaseNavigator {

    private final HcomBaseActivity activity;

    public BaseNavigator(HcomBaseActivity activity) {
        this.activity = activity;
    }

    protected HcomBaseActivity getActivity() {
        return activity;
    }

}
