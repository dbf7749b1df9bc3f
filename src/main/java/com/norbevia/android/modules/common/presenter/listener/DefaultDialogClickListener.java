package com.norbevia.android.modules.common.presenter.listener;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.provider.Settings;

/**
 * Button listener of the offline and network-error dialogs: the positive button opens the
 * device's network settings, any other button closes the dialog.
 */
public class DefaultDialogClickListener implements DialogInterface.OnClickListener {

    private final Activity activity;

    public DefaultDialogClickListener(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (which == DialogInterface.BUTTON_POSITIVE) {
            activity.startActivity(new Intent(Settings.ACTION_WIRELESS_SETTINGS));
        } else {
            dialog.dismiss();
        }
    }
}
