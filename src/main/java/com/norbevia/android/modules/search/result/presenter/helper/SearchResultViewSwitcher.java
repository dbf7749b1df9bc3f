/*
 * Switches the search result screen between the tabbed list and the map fragment. A mapMode flag
 * decides which toolbar controller refreshPresenter installs, so each show method sets the flag
 * before it refreshes. toggleView does not flip the flag; it shows whichever view the current flag
 * names. releaseMap saves the map state only while the map is shown, and showListView clears it.
 */
package com.norbevia.android.modules.search.result.presenter.helper;

import android.view.View;

import com.norbevia.android.R;
import com.norbevia.android.modules.planner.status.PlannerStatus;
import com.norbevia.android.modules.search.result.presenter.SearchResultActivity;
import com.norbevia.android.modules.search.result.presenter.common.toolbar.ResultToolbarController;
import com.norbevia.android.modules.search.result.presenter.list.menu.ListSearchResultPresenter;
import com.norbevia.android.modules.search.result.presenter.map.common.state.MapStateStore;
import com.norbevia.android.modules.search.result.presenter.map.common.controller.menu.MenuMapController;
import com.norbevia.android.modules.search.result.presenter.map.common.fragment.BaseSearchResultMapFragment;
import com.norbevia.android.util.ValueChecks;

public class SearchResultViewSwitcher {

    private SearchResultActivity activity;
    private boolean mapMode;
    private BaseSearchResultMapFragment mapFragment;

    public SearchResultViewSwitcher(SearchResultActivity activity, BaseSearchResultMapFragment mapFragment) {
        this.activity = activity;
        this.mapFragment = mapFragment;
    }

    public void showListView() {
        // The flag is set first so that refreshPresenter below builds the list presenter.
        setMapMode(false);
        activity.getViewPager().setSwipeEnabled(true);
        activity.getProgressIndicator().hide();

        //Hide Map fragment
        activity.getMapFragmentContainer().setVisibility(View.GONE);
        // Leaving the map discards the saved map state.
        MapStateStore.getInstance().clearMapState();

        //Show Tab container
        activity.getTabContainer().setVisibility(View.VISIBLE);
        refreshPresenter();
        // mapFragment must be non-null here; only showMapView fetches it lazily from the activity.
        mapFragment.onMapReady();

        activity.getSearchResultTabFragment().getListFragment().getTabFragment();

        // The trip planner toolbar is touched only when the planner check succeeded, and it is
        // shown only if the trip planner tab is the current one.
        if (PlannerStatus.isCheckSuccessful()) {
            activity.getTripPlannerToolbar().updateVisibility(activity.getTabTitles().isTripPlannerTabSelected());
        }

        activity.updateToolbarState();
    }

    public void showMapView() {
        // The fragment given to the constructor may be null, so it is fetched from the activity on
        // first use.
        if (ValueChecks.isNull(mapFragment)) {
            mapFragment = activity.getMapFragment();
        }

        setMapMode(true);
        activity.getViewPager().setSwipeEnabled(false);
        activity.updateToolbarState();

        if (activity.getSpiceManager() != null) {
            // Requests still pending from the list are cancelled before the map takes over.
            activity.getSpiceManager().cancelAllRequests();
        }

        if (activity.getMapFragmentContainer() != null) {
            // replace swaps in the map fragment, and commit applies it asynchronously.
            activity.getSupportFragmentManager().beginTransaction().replace(R.id.map_fragment_container, mapFragment).commit();
        }

        //Show map fragment
        activity.getMapFragmentContainer().setVisibility(View.VISIBLE);

        if (PlannerStatus.isCheckSuccessful()) {
            // The trip planner toolbar is hidden whenever the map is shown.
            activity.getTripPlannerToolbar().hide();
        }

        refreshPresenter();

        // The map views are handed over after the map presenter has been installed.
        mapFragment.setMapViews(activity.getMapViews());
        mapFragment.getTabFragment();
    }

    public void releaseMap() {
        // The state is saved only while the map is shown and a fragment exists.
        if (mapFragment != null && isMapMode()) {
            MapStateStore.getInstance().saveMapState(mapFragment);
        }
    }

    public ResultToolbarController createPresenter(SearchResultActivity activity) {
        // In map mode a MenuMapController is built, otherwise a ListSearchResultPresenter; a new
        // instance is made on every call.
        return isMapMode()
                ? new MenuMapController(activity)
                : new ListSearchResultPresenter(activity);
    }

    public void refreshPresenter() {
        ResultToolbarController presenter = createPresenter(activity);
        activity.setToolbarController(presenter);
        // The options menu is rebuilt so the new controller can supply its items, and only then is
        // the activity notified.
        activity.invalidateOptionsMenu();

        activity.onToolbarControllerChanged();
    }

    public boolean isMapMode() {
        return mapMode;
    }

    public void setMapMode(boolean mapMode) {
        this.mapMode = mapMode;
    }

    public void toggleView() {
        // Example: with mapMode true this shows the map, with false it shows the list.
        if (isMapMode()) {
            showMapView();
        } else {
            showListView();
        }
    }
}
