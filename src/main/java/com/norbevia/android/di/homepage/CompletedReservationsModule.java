/*
 * Provides the completed-reservations section's fixed values: status code 1 and its header string
 * resource id.
 */
package com.norbevia.android.di.homepage;

import com.norbevia.android.R;

public class CompletedReservationsModule {
    public int getStatusValue() {
        return 1;
    }

    public int getHeaderTextId() {
        return R.string.hp_completed_reservation_header_text;
    }
}
