/*
 * Rebuilds a horizontal bar chart of review scores inside a LinearLayout, one inflated row per
 * score breakdown item. populateScoreBars clears the container and adds a row for each item. Each
 * row's bar is coloured by its rounded score and sized relative to the item with the most reviews.
 */
package com.norbevia.android.modules.hotel.details.card.guestreview.tablet.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.norbevia.android.R;
import com.norbevia.android.modules.review.model.GuestReviewOverview;
import com.norbevia.android.modules.review.model.GuestReviewScoreBreakdownItem;
import com.norbevia.android.util.DeviceUtils;
import com.norbevia.android.util.StringUtils;
import com.norbevia.android.util.ValueChecks;

import java.util.List;

public final class RatingBarsBuilder {

    // One colour per rounded score, from 1 to 5
    private static final int[] SCORE_BAR_COLORS = new int[] {
        R.color.pdp_guest_review_bar1,
        R.color.pdp_guest_review_bar2,
        R.color.pdp_guest_review_bar3,
        R.color.pdp_guest_review_bar4,
        R.color.pdp_guest_review_bar5
    };

    /**
     * Clearing first makes repeated calls replace the rows rather than append to them. A null or
     * empty breakdown leaves the container empty.
     */
    public static void populateScoreBars(Context context, GuestReviewOverview overview, LinearLayout container) {
        container.removeAllViews();
        List<GuestReviewScoreBreakdownItem> items = overview.getOverallScoreBreakdown();
        if (ValueChecks.isNotEmptyCollection(items)) {
            for (GuestReviewScoreBreakdownItem item : items) {
                addScoreBarRow(context, container, items, item);
            }
        }
    }

    private static void addScoreBarRow(Context context, LinearLayout container, List<GuestReviewScoreBreakdownItem> items,
                                       GuestReviewScoreBreakdownItem item) {
        View view = LayoutInflater.from(context).inflate(R.layout.pdp_p_guest_review_rating_bar_row, container, false);
        RatingBarRowHolder holder = new RatingBarRowHolder(view);

        holder.getRatingText().setText(item.getScore());
        // The score string is parsed, rounded and shifted to a zero-based index, so it must round
        // to 1 through 5; for example, 4.4 rounds to 4 and selects index 3, the fourth colour.
        holder.getBarView()
                .setBackgroundColor(
                        context.getResources().getColor(SCORE_BAR_COLORS[Math.round(StringUtils.parseFloatOrNull(item.getScore())) - 1]));
        // Bar width is relative to the largest amount
        int max = maxAmount(items);
        // For example, amounts 10, 40 and 20 give a max of 40, so the row with 10 gets weight 0.25
        // and its placeholder gets 0.75.
        float weight = max > 0 ? (float) item.getAmount() / max : 0f;
        holder.getBarView()
                .setLayoutParams(new LinearLayout.LayoutParams(0, DeviceUtils.dpToPx(context, 16), weight));
        // Zero widths with weights let the bar and the placeholder split the row between them. The
        // -1 height is MATCH_PARENT.
        holder.getPlaceholderView().setLayoutParams(new LinearLayout.LayoutParams(0, -1, 1 - weight));
        holder.getCountText().setText(String.valueOf(item.getAmount()));

        container.addView(view);
    }

    /**
     * Returns 0 for an empty list or when no amount is positive, and the weight calculation above
     * then gives every row a weight of 0.
     */
    private static int maxAmount(List<GuestReviewScoreBreakdownItem> items) {
        int max = 0;
        for (GuestReviewScoreBreakdownItem i : items) {
            max = (i.getAmount() > max) ? i.getAmount() : max;
        }
        return max;
    }
}
