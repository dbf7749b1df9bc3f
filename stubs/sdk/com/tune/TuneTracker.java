package com.tune;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Stand-in for the Tune SDK (no registry serves it): its install-referrer receiver. Attribution is
 * not rebuilt; the referrer of the INSTALL_REFERRER broadcast is stored in the SDK's preferences.
 */
public class TuneTracker extends BroadcastReceiver {

    static final String PREFS_NAME = "com.tune.prefs";
    static final String KEY_REFERRER = "install_referrer";

    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent != null && "com.android.vending.INSTALL_REFERRER".equals(intent.getAction())) {
            context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE).edit()
                    .putString(KEY_REFERRER, intent.getStringExtra("referrer")).apply();
        }
    }
}
