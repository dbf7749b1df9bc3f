/*
 * Binds the two review sections of the hotel card from one HotelSummary into views held by
 * TripHotelCardViews. Each bind method picks a path by review count. A positive count fills the
 * texts, plus the badge line for guest reviews or the rating bar for getTripAdvisorReviewSummary.
 * A count of zero shows the empty-state text and hides that section's holder.
 * hasTripAdvisorReviews reports whether the data that the second bind method reads is present.
 */
package com.norbevia.android.modules.trips.details.cards.hotel.view;

import android.content.res.Resources;
import android.view.View;

import com.norbevia.android.R;
import com.norbevia.android.util.NumberFormatter;
import com.norbevia.android.util.ValueChecks;
import com.norbevia.android.modules.common.text.ResourceTextFormatter;
import com.norbevia.android.modules.hoteldetails.model.HotelSummary;

public class ReviewSectionBinder {

    private TripHotelCardViews viewHolder;
    private HotelSummary summary;

    public ReviewSectionBinder(HotelSummary summary, TripHotelCardViews viewHolder) {
        this.summary = summary;
        this.viewHolder = viewHolder;
    }

    public void bindGuestReviews(final Resources resources) {
        if (summary.getReviewsTotalCount() > 0) {
            showGuestReviews(resources);
        } else {
            showNoGuestReviews();
        }
    }

    public void bindTripAdvisorReviews(final Resources resources) {
        // Reads the nested summary and its count without null checks, so it relies on both being
        // present.
        if (summary.getTripAdvisorReviewSummary().getTotalReviewCount() > 0) {
            showTripAdvisorReviews(resources);
        } else {
            showNoTripAdvisorReviews();
        }
    }

    /**
     * Count and score must both be non-null. A count of zero still returns true, and
     * bindTripAdvisorReviews then takes the empty-state path.
     */
    public boolean hasTripAdvisorReviews() {
        return
                ValueChecks.isNotNull(summary.getTripAdvisorReviewSummary()) &&
                        summary.getTripAdvisorReviewSummary().getTotalReviewCount() != null &&
                        summary.getTripAdvisorReviewSummary().getScore() != null;
    }

    public void showNoGuestReviews() {
        viewHolder.getNoGuestReviewsText().setVisibility(View.VISIBLE);
        viewHolder.getHcomReviewHolder().setVisibility(View.GONE);
    }

    /**
     * Sets only the texts; the holder and the empty-state text change visibility only in
     * showNoGuestReviews.
     */
    public void showGuestReviews(final Resources resources) {
        String hcomReviewsText = ResourceTextFormatter.format(resources,
                summary.getReviewsTotalCount(),
                R.plurals.pdp_verified_guest_review_text,
                R.string.pdp_p_hero_card_hotels_com_review_text);
        viewHolder.getHcomReviewText().setText(hcomReviewsText);
        bindGuestRatingText();
    }

    public void showTripAdvisorReviews(final Resources resources) {
        String tripAdvisorReviewText = ResourceTextFormatter.format(resources,
                summary.getTripAdvisorReviewSummary().getTotalReviewCount(),
                R.plurals.trip_advisor_reviews_text,
                R.string.pdp_p_hero_card_tripadvisor_review_text);
        viewHolder.getTripAdvisorReviewText().setText(tripAdvisorReviewText);
        viewHolder.getTripAdvisorRating().setRating(summary.getTripAdvisorReviewSummary().getScore());
    }

    private void bindGuestRatingText() {
        // Builds the badge line as the badge text, one space, and then the guest rating formatted
        // by NumberFormatter.formatDouble.
        StringBuilder rating = new StringBuilder(summary.getQualitativeBadgeText());
        rating.append(" ");
        rating.append(NumberFormatter.formatDouble(summary.getGuestRatingValue()));
        viewHolder.getQualitativeBadgeText().setText(rating);
    }

    public void showNoTripAdvisorReviews() {
        viewHolder.getNoTripAdvisorReviewsText().setVisibility(View.VISIBLE);
        viewHolder.getTripAdvisorReviewHolder().setVisibility(View.GONE);
    }
}
