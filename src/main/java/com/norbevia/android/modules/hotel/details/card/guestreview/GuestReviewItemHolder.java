/*
 * Caches the five text views of one guest review row, each looked up once by resource id from the
 * row view. An adapter can then rebind a recycled row through the getters without searching the
 * view hierarchy again.
 */
package com.norbevia.android.modules.hotel.details.card.guestreview;

import android.view.View;
import android.widget.TextView;

import com.norbevia.android.R;
import com.norbevia.android.modules.common.widget.LayoutedTextView;

public class GuestReviewItemHolder {

    private final TextView titleText;
    private final TextView dateText;
    private final TextView locationText;
    private final TextView readMoreText;
    /**
     * This view is a LayoutedTextView rather than a plain TextView so the adapter can attach a
     * layout listener that decides whether the read-more label shows.
     */
    private final LayoutedTextView summaryText;

    /**
     * Each cast assumes the id resolves to the declared view type; an id absent from the given
     * view leaves that field null.
     */
    public GuestReviewItemHolder(View view) {
        titleText = (TextView) view.findViewById(R.id.pdp_p_guest_reviews_review_title);
        summaryText = (LayoutedTextView) view.findViewById(R.id.pdp_p_guest_reviews_review_text);
        readMoreText = (TextView) view.findViewById(R.id.pdp_p_guest_reviews_review_read_more);
        dateText = (TextView) view.findViewById(R.id.pdp_p_guest_reviews_review_date);
        locationText = (TextView) view.findViewById(R.id.pdp_p_guest_reviews_review_location);
    }

    public TextView getTitleText() {
        return titleText;
    }

    public LayoutedTextView getSummaryText() {
        return summaryText;
    }

    public TextView getDateText() {
        return dateText;
    }

    public TextView getLocationText() {
        return locationText;
    }

    public TextView getReadMoreText() {
        return readMoreText;
    }
}
