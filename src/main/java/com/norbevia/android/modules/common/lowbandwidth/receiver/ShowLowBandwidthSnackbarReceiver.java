/*
 * Passes every broadcast it receives to the owning activity's showLowBandwidthPopupIfNeeded and
 * ignores the intent contents; the activity decides whether anything is shown.
 */
package com.norbevia.android.modules.common.lowbandwidth.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.norbevia.android.modules.common.presenter.base.activity.HcomBaseActivity;

public class ShowLowBandwidthSnackbarReceiver extends BroadcastReceiver {

    private final HcomBaseActivity activity;

    public ShowLowBandwidthSnackbarReceiver(HcomBaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent originalIntent) {
    	activity.showLowBandwidthPopupIfNeeded();
    }

}
