/*
 * Supplies the search-results ViewPager with two prebuilt tab fragments, picked by matching the
 * page position against CardMode values, with titles read from the given list. getCount exposes
 * one page per title only when PlannerStatus reports a successful check, and otherwise exposes a
 * single page at position 0.
 */
package com.norbevia.android.modules.search.result.presenter.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

import com.norbevia.android.modules.common.presenter.base.fragment.HcomBaseFragment;
import com.norbevia.android.modules.common.widget.viewpager.adapters.ReversibleFragmentStatePagerAdapter;
import com.norbevia.android.modules.planner.status.PlannerStatus;
import com.norbevia.android.modules.search.result.presenter.common.card.CardMode;
import com.norbevia.android.modules.search.result.presenter.list.fragment.SearchResultTabFragment;
import com.norbevia.android.modules.search.result.presenter.list.fragment.TripPlannerTabFragment;

import java.util.ArrayList;
import java.util.List;

public class SearchResultPagerAdapter extends ReversibleFragmentStatePagerAdapter {

    private List<String> pageTitles = new ArrayList<>();
    private SearchResultTabFragment searchResultFragment;
    private TripPlannerTabFragment tripPlannerFragment;

    public SearchResultPagerAdapter(FragmentManager fm, List<String> pageTitles, SearchResultTabFragment searchResultFragment,
            TripPlannerTabFragment tripPlannerFragment) {
        super(fm);
        this.pageTitles = pageTitles;
        this.searchResultFragment = searchResultFragment;
        this.tripPlannerFragment = tripPlannerFragment;
    }

    @Override
    protected Fragment createFragment(int position) {
        // A position that matches neither mode returns null.
        HcomBaseFragment fragment = null;
        if (position == CardMode.ALL.getValue()) {
            fragment = searchResultFragment;
        } else if (position == CardMode.TRIP_PLANNER.getValue()) {
            fragment = tripPlannerFragment;
        }
        return fragment;
    }

    @Override
    public int getCount() {
        // Example: with two titles, 2 pages appear after a successful planner check and 1 page
        // otherwise.
        return PlannerStatus.isCheckSuccessful() ? pageTitles.size() : 1;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // The titles list must have an entry for every position the pager asks for.
        return pageTitles.get(position);
    }
}
