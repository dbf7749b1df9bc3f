/*
 * Forwards the sort dialog's selected option to onSortChanged.
 */
package com.norbevia.android.modules.search.result.filter.listener;

import com.norbevia.android.modules.search.model.SortOption;
import com.norbevia.android.modules.search.sort.listener.SortOptionListener;

public class SortListener implements SortOptionListener {

    private FilterChangeListener listener;

    public SortListener(FilterChangeListener listener) {
        this.listener = listener;
    }

    @Override
    public void onSortOptionSelected(SortOption item) {
        listener.onSortChanged(item);
    }

}
