/*
 * Stateless shared dialog listener that closes the dialog through
 * ReservationNavigator.dismissDialogAlt; the multiroom error dialog uses it for its single
 * acknowledgement button when the device cannot dial.
 */
package com.norbevia.android.modules.trips.common.booking;

import android.content.DialogInterface;

/*package*/final class DismissAltClickListener implements DialogInterface.OnClickListener {

    private static final DismissAltClickListener INSTANCE = new DismissAltClickListener();

    private DismissAltClickListener() {
    }

    public static DialogInterface.OnClickListener getInstance() {
        return INSTANCE;
    }

    @Override public void onClick(final DialogInterface dialog, final int which) {
        ReservationNavigator.dismissDialogAlt(dialog, which);
    }
}
