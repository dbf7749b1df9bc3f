/*
 * Adds a rating bar and a days-since-review text to the base review row holder.
 * TripAdvisorReviewsAdapter builds it in createHolder and casts to it in bindReview.
 */
package com.norbevia.android.modules.hotel.details.card.guestreview.tabs.tripadvisorreviews.holders;

import android.view.View;
import android.widget.RatingBar;
import android.widget.TextView;

import com.norbevia.android.R;
import com.norbevia.android.modules.hotel.details.card.guestreview.GuestReviewItemHolder;

public class TripAdvisorReviewHolder extends GuestReviewItemHolder {

    private final RatingBar ratingBar;
    private final TextView daysPassedView;

    public TripAdvisorReviewHolder(View view) {
        super(view);
        ratingBar = (RatingBar) view.findViewById(R.id.pdp_p_guest_reviews_review_ratingbar);
        daysPassedView = (TextView) view.findViewById(R.id.pdp_p_guest_reviews_review_days_passed_since_review);
    }

    public RatingBar getRatingBar() {
        return ratingBar;
    }

    public TextView getDaysPassedView() {
        return daysPassedView;
    }
}
