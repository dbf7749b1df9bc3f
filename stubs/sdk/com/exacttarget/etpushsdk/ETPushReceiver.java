package com.exacttarget.etpushsdk;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.exacttarget.etpushsdk.data.Message;

/**
 * Stand-in for the ExactTarget ETPush SDK (no registry serves it): the SDK's receiver of the push
 * service's messages. A message that carries a cloud page (its URL under "_x", its id under "_m",
 * its text under "alert") is kept, unread, in the SDK's cloud-page inbox.
 */
public class ETPushReceiver extends BroadcastReceiver {

    public static final String ACTION_RECEIVE = "com.google.android.c2dm.intent.RECEIVE";

    @Override
    public void onReceive(Context context, Intent intent) {
        if (!ACTION_RECEIVE.equals(intent.getAction()) || intent.getStringExtra("_x") == null) {
            return;
        }
        String id = intent.getStringExtra("_m");
        CloudPageStore.save(context, new Message(id != null ? id : intent.getStringExtra("_x"),
                intent.getStringExtra("alert"), intent.getStringExtra("_x"), System.currentTimeMillis(), false));
    }
}
