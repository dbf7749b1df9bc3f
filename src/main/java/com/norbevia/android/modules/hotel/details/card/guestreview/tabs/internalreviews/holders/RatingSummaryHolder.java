/*
 * Looks up a rating bar container and three rating text views inside the given view once, at
 * construction, and keeps them with the root view. Callers then fill them through the getters
 * without repeating view lookups.
 */
package com.norbevia.android.modules.hotel.details.card.guestreview.tabs.internalreviews.holders;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.norbevia.android.R;

public class RatingSummaryHolder {

    private final LinearLayout ratingBarHolder;

    private final TextView ratingText1;
    private final TextView ratingText3;
    private final TextView ratingText4;
    private final View rootView;

    public RatingSummaryHolder(View view) {
        rootView = view;
        // findViewById returns null when the id is not in the inflated layout, so any getter can
        // return null if the layout and these ids drift apart.
        ratingBarHolder = (LinearLayout) view.findViewById(R.id.pdp_guest_review_rating_bar_holder);
        ratingText1 = (TextView) view.findViewById(R.id.pdp_guest_review_rating_tv1);
        ratingText3 = (TextView) view.findViewById(R.id.pdp_guest_review_rating_tv3);
        ratingText4 = (TextView) view.findViewById(R.id.pdp_guest_review_rating_tv4);
    }

    public LinearLayout getRatingBarHolder() {
        return ratingBarHolder;
    }

    public TextView getRatingText1() {
        return ratingText1;
    }

    public TextView getRatingText3() {
        return ratingText3;
    }

    public TextView getRatingText4() {
        return ratingText4;
    }

    public View getRootView() {
        return rootView;
    }
}
