/*
 * Looks up the first and second recent-search indicator views by id once and keeps them for the
 * fragment's binding code.
 */
package com.norbevia.android.modules.homepage.modules.recentsearches.viewholder;

import android.view.View;

import com.norbevia.android.R;
import com.norbevia.android.modules.common.widget.searchcriteriaindicator.homepage.HomePageSearchIndicatorView;

public class RecentSearchViewHolder {

    private final HomePageSearchIndicatorView firstSearchView;

    private final HomePageSearchIndicatorView secondSearchView;

    public RecentSearchViewHolder(View rootView) {
        // Both lookups cast, so the layout must provide these ids as HomePageSearchIndicatorView.
        // A missing id leaves the field null.
        firstSearchView = (HomePageSearchIndicatorView) rootView.findViewById(R.id.first_search);
        secondSearchView = (HomePageSearchIndicatorView) rootView.findViewById(R.id.second_search);
    }

    public HomePageSearchIndicatorView getFirstSearchView() {
        return firstSearchView;
    }

    public HomePageSearchIndicatorView getSecondSearchView() {
        return secondSearchView;
    }
}
