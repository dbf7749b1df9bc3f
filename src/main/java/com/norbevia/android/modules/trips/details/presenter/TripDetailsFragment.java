package com.norbevia.android.modules.trips.details.presenter;

import com.norbevia.android.modules.common.presenter.base.fragment.HcomBaseFragment;

/**
 * Base of the trip details cards: a fragment hosted by the trip details screen.
 */
public class TripDetailsFragment extends HcomBaseFragment {

    /**
     * Only valid while attached to the trip details screen.
     */
    public TripDetailsActivity getTripDetailsActivity() {
        return (TripDetailsActivity) getActivity();
    }

    public TripDetailsActivity getHostActivity() {
        return getTripDetailsActivity();
    }
}
