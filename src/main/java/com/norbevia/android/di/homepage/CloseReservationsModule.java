/*
 * Holds the layout resource id for the close-reservations homepage section.
 */
package com.norbevia.android.di.homepage;

import com.norbevia.android.R;

public class CloseReservationsModule {
    public int getLayoutId() {
        return R.layout.hp_close_reservations_module;
    }
}
