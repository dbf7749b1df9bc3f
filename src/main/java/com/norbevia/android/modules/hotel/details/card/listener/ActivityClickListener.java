/*
 * Click listener whose every tap passes the stored activity to CallUsHelper.callUs. The clicked
 * view is ignored, so one instance can serve any number of views.
 */
package com.norbevia.android.modules.hotel.details.card.listener;

import android.view.View;

import com.norbevia.android.util.CallUsHelper;
import com.norbevia.android.modules.common.listeners.ClickListener;
import com.norbevia.android.modules.common.presenter.base.activity.HcomBaseActivity;

public class ActivityClickListener extends ClickListener {
    private final HcomBaseActivity activity;

    public ActivityClickListener(final HcomBaseActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onViewClicked(View v) {
        CallUsHelper.callUs(activity);
    }

}
