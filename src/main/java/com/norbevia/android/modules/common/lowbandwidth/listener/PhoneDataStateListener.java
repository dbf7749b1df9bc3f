/*
 * Sends an app-wide CHECK_LOW_BANDWIDTH broadcast each time mobile data becomes connected; all
 * other data states are ignored.
 */
package com.norbevia.android.modules.common.lowbandwidth.listener;

import android.content.Intent;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;

import com.norbevia.android.modules.common.app.HotelsAndroidApplication;

public final class PhoneDataStateListener extends PhoneStateListener {

    @Override
    public void onDataConnectionStateChanged(int state, int newNetworkType) {
        if (state == TelephonyManager.DATA_CONNECTED) {
            broadcastCheckLowBandwidth();
        }
    }

    private void broadcastCheckLowBandwidth() {
        // Sent through the application context, so the broadcast does not depend on any activity
        // being alive.
        HotelsAndroidApplication.getAppContext().sendBroadcast(new Intent("com.norbevia.android.CHECK_LOW_BANDWIDTH"));
    }

}
