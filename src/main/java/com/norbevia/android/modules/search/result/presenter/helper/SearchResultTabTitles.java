/*
 * Keeps the tab titles of the search result pager in a list indexed by CardMode values. It also
 * tells which tab is selected by comparing the pager's current item with those values. initTitles
 * must run before updateTripPlannerTitle, because set only replaces an index that already exists.
 */
package com.norbevia.android.modules.search.result.presenter.helper;

import com.norbevia.android.R;
import com.norbevia.android.modules.search.result.presenter.SearchResultActivity;
import com.norbevia.android.modules.search.result.presenter.common.card.CardMode;

import java.util.ArrayList;
import java.util.List;

public class SearchResultTabTitles {

    private SearchResultActivity activity;
    private List<String> titles;

    public SearchResultTabTitles(SearchResultActivity activity) {
        this.activity = activity;
        titles = new ArrayList<>();
    }

    public void updateTripPlannerTitle(int size) {
        // Example: a size of 3 gives the trip planner title followed by " (3)".
        String titleWithSize = String.format("%s (%s)", activity.getString(R.string.trip_planner_page_title), size);
        // Throws IndexOutOfBoundsException if initTitles has not filled the list yet.
        titles.set(CardMode.TRIP_PLANNER.getValue(), titleWithSize);

        // The tab container is refreshed so it reads the changed title.
        activity.getTabContainer().refreshTabs();
    }

    public void initTitles() {
        // The order of the adds decides each title's index, and updateTripPlannerTitle later
        // overwrites the entry at CardMode.TRIP_PLANNER's value.
        titles.add(activity.getString(R.string.trip_planner_all_page_title));
        titles.add(activity.getString(R.string.trip_planner_page_title));
    }

    public boolean isAllTabSelected() {
        return activity.getViewPager().getCurrentItem() == CardMode.ALL.getValue();
    }

    public boolean isTripPlannerTabSelected() {
        return activity.getViewPager().getCurrentItem() == CardMode.TRIP_PLANNER.getValue();
    }

    /**
     * Returns the live list, so later title updates show up for whoever holds it.
     */
    public List<String> getTitles() {
        return titles;
    }
}
