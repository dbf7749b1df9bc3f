/*
 * Stateless shared dialog listener that closes the dialog through
 * ReservationNavigator.dismissDialog; the multiroom error dialog uses it as the cancel button
 * beside the call button.
 */
package com.norbevia.android.modules.trips.common.booking;

import android.content.DialogInterface;

/*package*/final class DismissClickListener implements DialogInterface.OnClickListener {

    private static final DismissClickListener INSTANCE = new DismissClickListener();

    private DismissClickListener() {
    }

    public static DialogInterface.OnClickListener getInstance() {
        return INSTANCE;
    }

    @Override public void onClick(final DialogInterface dialog, final int which) {
        ReservationNavigator.dismissDialog(dialog, which);
    }
}
