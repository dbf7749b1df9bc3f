/*
 * Dialog button handler that tells LocationFinder the location settings were enabled, whichever
 * button was pressed.
 */
package com.norbevia.android.modules.common.listeners;

import android.content.DialogInterface;

import com.norbevia.android.modules.common.location.LocationFinder;

public class SearchDialogClickListener implements DialogInterface.OnClickListener {

    private final LocationFinder dialogHelper;

    public SearchDialogClickListener(LocationFinder dialogHelper) {
        this.dialogHelper = dialogHelper;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        this.dialogHelper.onLocationSettingsEnabled();
    }
}
