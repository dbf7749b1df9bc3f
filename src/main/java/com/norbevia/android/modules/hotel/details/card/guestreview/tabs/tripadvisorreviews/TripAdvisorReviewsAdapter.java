/*
 * Feeds TripAdvisor reviews to a list view. Reviews pile up in an in-memory list through
 * addReviews, and getCount and getItem read from that list. The overrides supply the row layout
 * and the holder type to GuestReviewsAdapter. bindReview adds the star rating and the
 * days-since-posting text after the base binding.
 */
package com.norbevia.android.modules.hotel.details.card.guestreview.tabs.tripadvisorreviews;

import android.content.Context;
import android.view.View;

import com.norbevia.android.R;
import com.norbevia.android.modules.hotel.details.card.guestreview.GuestReviewItemHolder;
import com.norbevia.android.modules.hotel.details.card.guestreview.GuestReviewsAdapter;
import com.norbevia.android.modules.hotel.details.card.guestreview.tabs.tripadvisorreviews.holders.TripAdvisorReviewHolder;
import com.norbevia.android.modules.review.model.GuestReviewItem;
import com.norbevia.android.util.DateUtils;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class TripAdvisorReviewsAdapter extends GuestReviewsAdapter {

    /**
     * Backing store for getCount and getItem; nothing in this class clears it, so each addReviews
     * call only appends.
     */
    private final List<GuestReviewItem> reviews = new ArrayList<GuestReviewItem>();

    public TripAdvisorReviewsAdapter(Context context) {
        super(context);
    }

    /**
     * The casts hold because createHolder always builds a TripAdvisorReviewHolder. The days text
     * formats the result of DateUtils.daysBetween, from the posted-on value to the current time,
     * into a string resource.
     */
    @Override
    protected void bindReview(GuestReviewItemHolder holder, int position, GuestReviewItem review) {
        super.bindReview(holder, position, review);

        ((TripAdvisorReviewHolder) holder).getRatingBar().setRating(review.getRating());

        ((TripAdvisorReviewHolder) holder).getDaysPassedView().setText(String.format(getContext().getString(R.string.pdp_p_reviews_tab_tripadvisor_days_passed_since_review), DateUtils.daysBetween(review.getPostedOn(), new Date().getTime())));
    }

    @Override
    public int getCount() {
        return reviews.size();
    }

    /**
     * Positions come straight from the list, so an out-of-range position throws
     * IndexOutOfBoundsException.
     */
    @Override
    public Object getItem(int position) {
        return reviews.get(position);
    }

    /**
     * An empty list still triggers a refresh, and a null list makes addAll throw
     * NullPointerException.
     */
    public void addReviews(List<GuestReviewItem> list) {
        reviews.addAll(list);
        notifyDataSetChanged();
    }

    @Override
    protected GuestReviewItemHolder createHolder(View itemView) {
        return new TripAdvisorReviewHolder(itemView);
    }

    @Override
    protected int getItemLayoutId() {
        return R.layout.pdp_p_guest_reviews_trip_advisor_review;
    }
}
