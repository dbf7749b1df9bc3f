/*
 * Passes each received broadcast to two SDK receivers in turn, first Tune's tracker and then
 * Button's InstallReferrerReceiver. Each one is a fresh instance given the same context and
 * intent.
 */
package com.norbevia.android.modules.common.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.tune.TuneTracker;
import com.usebutton.sdk.internal.receivers.InstallReferrerReceiver;

public class HotelsInstallReferrerReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        // tune
        new TuneTracker().onReceive(context, intent);

        // button.io
        new InstallReferrerReceiver().onReceive(context, intent);

    }
}
