package com.norbevia.android.modules.homepage.modules.recommendeddestinations.view;

import android.view.View;
import android.widget.GridView;

import com.norbevia.android.R;

/**
 *
 * Recommended destinations holder for the cached views used by recommended destinations grid.
 */
public class RecommendedDestinationsHolder {

    private GridView gridView;

    /**
     * Looks up the grid once so later callers reuse the same reference.
     */
    public RecommendedDestinationsHolder(View container) {
        gridView = (GridView) container.findViewById(R.id.recommended_destinations_grid);
    }

    public GridView getGridView() {
        return gridView;
    }
}
