/*
 * Trips variant of the guest review fragment with its own layout; onCreate creates a new
 * TripsGuestReviewComponent and injects the tracker before tracking uses it.
 */
package com.norbevia.android.modules.common.card;

import android.os.Bundle;

import com.norbevia.android.R;
import com.norbevia.android.di.trips.TripsGuestReviewComponent;

public class TripsGuestReviewFragment extends GuestReviewFragment {

    @Override
    protected int getLayoutId() {
        return R.layout.trp_p_guest_reviews_fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TripsGuestReviewComponent.Factory2.create().inject(this);
    }

}
