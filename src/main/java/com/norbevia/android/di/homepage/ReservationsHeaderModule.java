/*
 * Provides fixed values for the upcoming-reservations header: status code 0 and the header string
 * resource id.
 */
package com.norbevia.android.di.homepage;

import com.norbevia.android.R;

public class ReservationsHeaderModule {

    public int getStatusValue() {
        return 0;
    }

    public int getHeaderTextId() {
        return R.string.res_lis_p_reservationlist_txt_upcoming_reservation_text;
    }
}
