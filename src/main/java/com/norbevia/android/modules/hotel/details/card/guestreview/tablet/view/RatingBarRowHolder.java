/*
 * Holds the four child views of one score bar row: the score label, the review count, the coloured
 * bar and the empty placeholder beside it. RatingBarsBuilder creates one holder per inflated row
 * and sets the weights of the bar and the placeholder so that together they fill the row.
 */
package com.norbevia.android.modules.hotel.details.card.guestreview.tablet.view;

import android.view.View;
import android.widget.TextView;

import com.norbevia.android.R;

public class RatingBarRowHolder {

    private final TextView ratingText;
    private final TextView countText;
    private final View barView;
    private final View placeholderView;

    public RatingBarRowHolder(View view) {
        ratingText = (TextView) view.findViewById(R.id.pdp_p_guest_reviews_rating_bar_row_rating);
        countText = (TextView) view.findViewById(R.id.pdp_p_guest_reviews_rating_bar_row_count);
        barView = view.findViewById(R.id.pdp_p_guest_reviews_rating_bar_row_bar);
        placeholderView = view.findViewById(R.id.pdp_p_guest_reviews_rating_bar_row_placeholder);
    }

    public TextView getRatingText() {
        return ratingText;
    }

    public TextView getCountText() {
        return countText;
    }

    public View getBarView() {
        return barView;
    }

    public View getPlaceholderView() {
        return placeholderView;
    }
}
