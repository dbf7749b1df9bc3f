package com.norbevia.android.modules.search.result.view.list;

import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * The views of the result list screen that the list helper works on.
 */
public interface SearchResultListView {

    RecyclerView getRecyclerView();

    View getLateNightBanner();
}
