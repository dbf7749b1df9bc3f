/*
 * Looks up the TripAdvisor header's rating bar and count text once.
 * TripAdvisorReviewsListFragment.bindHeader writes the total review count and the overall rating
 * into them.
 */
package com.norbevia.android.modules.hotel.details.card.guestreview.tabs.tripadvisorreviews.holders;

import android.view.View;
import android.widget.RatingBar;
import android.widget.TextView;

import com.norbevia.android.R;

public class TripAdvisorHeaderHolder {
    private final RatingBar ratingBar;
    private final TextView ratingCountView;

    public TripAdvisorHeaderHolder(View view) {
        ratingBar = (RatingBar) view.findViewById(R.id.pdp_p_guest_reviews_tripadvisor_header_rating);
        ratingCountView = (TextView) view.findViewById(R.id.pdp_p_guest_reviews_tripadvisor_header_rating_count);
    }

    public RatingBar getRatingBar() {
        return ratingBar;
    }

    public TextView getRatingCountView() {
        return ratingCountView;
    }
}
