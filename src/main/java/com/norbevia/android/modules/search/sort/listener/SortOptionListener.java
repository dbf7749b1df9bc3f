/*
 * Callback that receives the sort option the user picked.
 */
package com.norbevia.android.modules.search.sort.listener;

import com.norbevia.android.modules.search.model.SortOption;

public interface SortOptionListener {

    void onSortOptionSelected(SortOption sortOption);
}
