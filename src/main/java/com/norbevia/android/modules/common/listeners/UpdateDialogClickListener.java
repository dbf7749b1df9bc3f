/*
 * Handles the update prompt's buttons by recording in AppPreferences whether an update is still
 * needed. On the positive button it also opens this app's store listing.
 */
package com.norbevia.android.modules.common.listeners;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

import com.norbevia.android.storage.preference.AppPreferences;

public class UpdateDialogClickListener implements DialogInterface.OnClickListener {

    private Context context;

    /**
     * Instantiates a new update dialog click listener.
     */
    public UpdateDialogClickListener(Context context) {
        this.context = context;
    }

    @Override
    public void onClick(DialogInterface dialog, final int which) {
        switch (which) {
        case DialogInterface.BUTTON_POSITIVE:
            // Cleared before launching the store, so the update no longer counts as pending once
            // the user chose to update.
            AppPreferences.getInstance().putBoolean(AppPreferences.PreferenceKey.UPDATE_NEEDED, false, context);
            // if user likes to update send him to market
            final Intent intent = new Intent(Intent.ACTION_VIEW);
            // The store URI is built from this app's own package name.
            intent.setData(Uri.parse("market://details?id=" + context.getPackageName()));
            context.startActivity(intent);
            break;
        // Falls through to default, so the negative button and any other button both set
        // UPDATE_NEEDED to true and cancel the dialog.
        case DialogInterface.BUTTON_NEGATIVE:
            // cancel button clicked
        default:
            AppPreferences.getInstance().putBoolean(AppPreferences.PreferenceKey.UPDATE_NEEDED, true, context);
            dialog.cancel();
            break;
        }
    }
}
