/*
 * Creates, saves and finds the fragments of the search result screen. The map fragment type
 * depends on whether Play Services are available. saveFragment stores an added fragment in the
 * state bundle under its runtime class's simple name, and the two getters look fragments up again
 * under the simple names of SearchResultTabFragment and TripPlannerTabFragment. A fragment is only
 * found again when it was saved under exactly that key.
 */
package com.norbevia.android.modules.search.result.presenter.helper;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

import com.norbevia.android.modules.common.googleapi.PlayServicesChecker;
import com.norbevia.android.modules.search.result.presenter.SearchResultActivity;
import com.norbevia.android.modules.search.result.presenter.list.fragment.SearchResultTabFragment;
import com.norbevia.android.modules.search.result.presenter.list.fragment.TripPlannerTabFragment;
import com.norbevia.android.modules.search.result.presenter.map.common.fragment.BaseSearchResultMapFragment;
import com.norbevia.android.modules.search.result.presenter.map.nativemap.fragment.NativeSearchResultMapFragment;
import com.norbevia.android.modules.search.result.presenter.map.webbased.fragment.WebBasedSearchResultMapFragment;

public class SearchResultFragmentNavigator {

    private final SearchResultActivity activity;
    private final FragmentManager fragmentManager;

    public SearchResultFragmentNavigator(SearchResultActivity activity) {
        this.activity = activity;
        // The manager is read once, so the navigator must be created after the activity can hand
        // one out.
        this.fragmentManager = this.activity.getSupportFragmentManager();
    }

    public BaseSearchResultMapFragment createMapFragment() {
        // booleanValue unboxes the Boolean result, so a null result would throw a
        // NullPointerException here.
        return PlayServicesChecker.isPlayServicesAvailable(this.activity).booleanValue()
                ? new NativeSearchResultMapFragment()
                : new WebBasedSearchResultMapFragment();
    }

    public void saveFragment(Fragment fragment, Bundle outState) {
        // FragmentManager.putFragment rejects a fragment that is not attached to it, so a null or
        // detached fragment is skipped and nothing is written for it.
        if (fragment != null && fragment.isAdded()) {
            fragmentManager.putFragment(outState, fragment.getClass().getSimpleName(), fragment);
        }
    }

    public void removeFragment(Fragment fragment) {
        if (fragment != null) {
            // commit only schedules the removal, and it throws if it is called after the activity
            // state was saved.
            fragmentManager.beginTransaction().remove(fragment).commit();
        }
    }

    public SearchResultTabFragment getTabFragment(Bundle savedInstanceState) {
        return (SearchResultTabFragment) findFragment(savedInstanceState, SearchResultTabFragment.class.getSimpleName());
    }

    public TripPlannerTabFragment getTripPlannerFragment(Bundle savedInstanceState) {
        return (TripPlannerTabFragment) findFragment(savedInstanceState, TripPlannerTabFragment.class.getSimpleName());
    }

    private Fragment findFragment(Bundle savedInstanceState, String fragmentName) {
        // Returns null when nothing was stored under the name; the bundle itself has to be
        // non-null.
        return fragmentManager.getFragment(savedInstanceState, fragmentName);
    }
}
