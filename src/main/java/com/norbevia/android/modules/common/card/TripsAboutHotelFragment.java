/*
 * Trips variant of the about-hotel fragment with its own layout; onCreate creates a new
 * TripsAboutHotelComponent and injects the tracker before onCreateView needs it.
 */
package com.norbevia.android.modules.common.card;

import android.os.Bundle;

import com.norbevia.android.R;
import com.norbevia.android.di.trips.TripsAboutHotelComponent;

public class TripsAboutHotelFragment extends AboutHotelFragment {

    @Override
    protected int getLayoutResId() {
        return R.layout.trp_p_abouthotel_layout;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TripsAboutHotelComponent.Factory2.create().inject(this);
    }
}
