/*
 * Click listener that opens one of two guest review subpages on the property details fragment,
 * chosen by a flag fixed at construction.
 */
package com.norbevia.android.modules.hotel.details.card.listener;

import android.view.View;

import com.norbevia.android.modules.common.listeners.ClickListener;
import com.norbevia.android.modules.hotel.details.presenter.PropertyDetailsPageFragment;
import com.norbevia.android.modules.hotel.details.subpage.PropertyDetailsSubpageType;

public class ReviewsClickListener extends ClickListener {
    private final PropertyDetailsPageFragment fragment;
    private final boolean tripAdvisorReviews;

    public ReviewsClickListener(final PropertyDetailsPageFragment fragment, final boolean tripAdvisorReviews) {
        super();
        this.fragment = fragment;
        this.tripAdvisorReviews = tripAdvisorReviews;
    }

    @Override
    public void onViewClicked(final View v) {
        // True opens the TripAdvisor reviews subpage and false opens the hotel's own guest reviews
        // subpage. The flag is final, so a given listener always opens the same one.
        if (tripAdvisorReviews) {
            fragment.openSubpage(PropertyDetailsSubpageType.TRIPADVISOR_GUEST_REVIEWS);
        } else {
            fragment.openSubpage(PropertyDetailsSubpageType.HOTELS_GUEST_REVIEWS);
        }
    }

}
