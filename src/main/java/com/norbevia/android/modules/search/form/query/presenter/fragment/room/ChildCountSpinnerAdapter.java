package com.norbevia.android.modules.search.form.query.presenter.fragment.room;

import android.content.Context;

/**
 * Custom adapter for the children count spinner in rooms section (0 to 3)
 */
public class ChildCountSpinnerAdapter extends NumberSpinnerAdapter {

        /**
         * Uses the two-argument constructor, so rows are unstyled.
         */
        public ChildCountSpinnerAdapter(final Context context, final int textViewResourceId) {
        super(context, textViewResourceId);
    }


    /**
     * With the minimum of 0 this gives "0" to "3". A spinner index equals the child count.
     */
    @Override
    protected int getMaxValue() {
        return 3;
    }

    @Override
    protected int getMinValue() {
        return 0;
    }


}
