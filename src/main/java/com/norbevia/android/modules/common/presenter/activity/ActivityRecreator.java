/*
 * Wraps one base activity so callers can trigger its recreate(), which the platform handles by
 * destroying and rebuilding it, and read back that same instance.
 */
package com.norbevia.android.modules.common.presenter.activity;

import com.norbevia.android.modules.common.presenter.base.activity.HcomBaseActivity;

public class ActivityRecreator {
    private HcomBaseActivity activity;

    public ActivityRecreator(HcomBaseActivity activity) {
        this.activity = activity;
    }

    public void recreateActivity() {
        activity.recreate();
    }

    public HcomBaseActivity getActivity() {
        return activity;
    }
}
