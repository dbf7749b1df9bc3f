/*
 * Horizontal row of six equal-width text cells for ratings 0 to 5, where a cell's child index
 * equals its rating. A tap stores the rating in minGuestRating, re-bolds the cells and then tells
 * the listener. setMinGuestRating changes the state and the bold cell without telling the
 * listener. At most one cell is bold at a time.
 */
package com.norbevia.android.modules.common.widget;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.norbevia.android.R;

/**
 * A row of minimum guest ratings: any (0), then 1+ to 5. Tapping one makes it the minimum, shown
 * in bold and passed on.
 */
public class GuestRatingIntervalChooser extends LinearLayout {

    private static final int MAX_RATING = 5;

    /**
     * Told the chosen minimum guest rating after each tap.
     */
    public interface OnChooseListener {
        void onChoose(int guestRating);
    }

    private int minGuestRating;
    private OnChooseListener listener;

    public GuestRatingIntervalChooser(Context context) {
        this(context, null);
    }

    public GuestRatingIntervalChooser(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        for (int rating = 0; rating <= MAX_RATING; rating++) {
            // Width 0 with weight 1 splits the row evenly; adding the cells in rating order is
            // what lets refreshCells treat the child index as the rating.
            addView(createCell(context, rating), new LayoutParams(0, LayoutParams.MATCH_PARENT, 1f));
        }
        // minGuestRating starts at 0, so the "any" cell is bold at first.
        refreshCells();
    }

    private TextView createCell(Context context, final int rating) {
        TextView cell = new TextView(context);
        cell.setGravity(Gravity.CENTER);
        // Labels: 0 shows the "any" string, 5 shows "5" since no higher rating exists, and 1 to 4
        // show "1+" to "4+".
        cell.setText(rating == 0 ? context.getString(R.string.ser_res_p_guest_rating_any) : rating == MAX_RATING ? String.valueOf(rating) : rating + "+");
        cell.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // State and cells are updated before the listener runs, so a listener reading
                // getMinGuestRating sees the new value.
                minGuestRating = rating;
                refreshCells();
                if (listener != null) {
                    listener.onChoose(rating);
                }
            }
        });
        return cell;
    }

    public void setOnChooseListener(OnChooseListener listener) {
        this.listener = listener;
    }

    public int getMinGuestRating() {
        return minGuestRating;
    }

    /**
     * A null rating means no minimum.
     */
    public void setMinGuestRating(Integer minGuestRating) {
        // A value outside 0 to 5 is stored as given and leaves no cell bold.
        this.minGuestRating = minGuestRating != null ? minGuestRating : 0;
        refreshCells();
    }

    private void refreshCells() {
        for (int i = 0; i < getChildCount(); i++) {
            ((TextView) getChildAt(i)).setTypeface(null, i == minGuestRating ? Typeface.BOLD : Typeface.NORMAL);
        }
    }
}
