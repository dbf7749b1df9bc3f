package com.norbevia.android.modules.hotel.details.card.guestreview.tabs.internalreviews.holders;

import android.view.View;
import android.widget.TextView;

import com.norbevia.android.R;
import com.norbevia.android.modules.hotel.details.card.guestreview.GuestReviewItemHolder;

/**
 * Holder class representing the view for an individual guest review score and label within a list of reviews.
 */
public class ReviewScoreHolder extends GuestReviewItemHolder {

    private final TextView scoreView;
    private final TextView badgeView;

    /**
     * Looks up the score and qualitative badge views once, so rebinding a recycled row needs no
     * new lookups. A field is null if the layout lacks that id.
     */
    public ReviewScoreHolder(View rootView) {
        super(rootView);
        scoreView = (TextView) rootView.findViewById(R.id.pdp_p_guest_reviews_review_score);
        badgeView = (TextView) rootView.findViewById(R.id.pdp_p_guest_reviews_review_qualitative_badge);
    }

    public TextView getScoreView() {
        return scoreView;
    }

    public TextView getBadgeView() {
        return badgeView;
    }
}
