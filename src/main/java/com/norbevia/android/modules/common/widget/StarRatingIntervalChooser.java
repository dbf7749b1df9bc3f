/*
 * Horizontal row of five equal-width cells for 1 to 5 stars, where child index i stands for i + 1
 * stars. The chosen list is the shared state. A tap toggles its cell's rating in that list, keeps
 * the list sorted, re-bolds the cells and hands the listener a copy. setStarRatingValues replaces
 * the list without telling the listener.
 */
package com.norbevia.android.modules.common.widget;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * A row of the star ratings 1 to 5. Tapping a rating adds it to or removes it from the chosen
 * ratings, which are shown in bold and passed on in ascending order.
 */
public class StarRatingIntervalChooser extends LinearLayout {

    private static final int MAX_STARS = 5;

    /**
     * Told the chosen star ratings after each tap.
     */
    public interface OnChooseListener {
        void onChoose(List<Integer> chosenStars);
    }

    /**
     * Kept in ascending order; a tap adds a rating only when it is absent, so taps never create
     * duplicates.
     */
    private final List<Integer> chosen = new ArrayList<>();
    private OnChooseListener listener;

    public StarRatingIntervalChooser(Context context) {
        this(context, null);
    }

    public StarRatingIntervalChooser(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        for (int stars = 1; stars <= MAX_STARS; stars++) {
            addView(createCell(context, stars), new LayoutParams(0, LayoutParams.MATCH_PARENT, 1f));
        }
    }

    private TextView createCell(Context context, final int stars) {
        TextView cell = new TextView(context);
        cell.setGravity(Gravity.CENTER);
        // The label is the number followed by a black star character, e.g. "3★".
        cell.setText(stars + "\u2605");
        cell.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (chosen.contains(stars)) {
                    // Integer.valueOf makes this call remove(Object); remove(int) would treat the
                    // rating as an index, so tapping 5 would throw.
                    chosen.remove(Integer.valueOf(stars));
                } else {
                    chosen.add(stars);
                    Collections.sort(chosen);
                }
                refreshCells();
                if (listener != null) {
                    // A copy, so a listener that keeps or edits the list cannot change the
                    // chooser's state.
                    listener.onChoose(new ArrayList<>(chosen));
                }
            }
        });
        return cell;
    }

    public void setOnChooseListener(OnChooseListener listener) {
        this.listener = listener;
    }

    public void setStarRatingValues(List<Integer> starRatings) {
        chosen.clear();
        // Values are taken as given: duplicates and numbers outside 1 to 5 are kept, and numbers
        // outside that range bold no cell; a null list throws.
        chosen.addAll(starRatings);
        Collections.sort(chosen);
        refreshCells();
    }

    private void refreshCells() {
        for (int i = 0; i < getChildCount(); i++) {
            ((TextView) getChildAt(i)).setTypeface(null, chosen.contains(i + 1) ? Typeface.BOLD : Typeface.NORMAL);
        }
    }
}
