/*
 * Extends the shared guest review holder with the tablet summary views: a LinearLayout that
 * receives the score bar rows, and three text views for the badge and score, the review count, and
 * the plural review label. PropertyDetailsTabletGuestReviewCard fills them from a
 * GuestReviewOverview.
 */
package com.norbevia.android.modules.hotel.details.card.guestreview.tablet.view;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.norbevia.android.R;
import com.norbevia.android.modules.hotel.details.card.guestreview.holder.GuestReviewViewHolder;

public class TabletGuestReviewViewHolder extends GuestReviewViewHolder {

    private final LinearLayout ratingBarHolder;
    private final TextView rating1Text;
    private final TextView rating3Text;
    private final TextView rating4Text;

    /**
     * super(view) resolves the base views first, from the same root.
     */
    public TabletGuestReviewViewHolder(View view) {
        super(view);
        ratingBarHolder = (LinearLayout) view.findViewById(R.id.pdp_guest_review_rating_bar_holder);
        rating1Text = (TextView) view.findViewById(R.id.pdp_guest_review_rating_tv1);
        rating3Text = (TextView) view.findViewById(R.id.pdp_guest_review_rating_tv3);
        rating4Text = (TextView) view.findViewById(R.id.pdp_guest_review_rating_tv4);
    }

    public LinearLayout getRatingBarHolder() {
        return ratingBarHolder;
    }

    public TextView getRating1Text() {
        return rating1Text;
    }

    public TextView getRating3Text() {
        return rating3Text;
    }

    public TextView getRating4Text() {
        return rating4Text;
    }
}
