/*
 * Holds the layout resource id for the reservations homepage section.
 */
package com.norbevia.android.di.homepage;

import com.norbevia.android.R;

public class ReservationsModule {

    public int getLayoutId() {
        return R.layout.hp_reservations_module;
    }
}
