/*
 * Decides, each time the map camera moves, whether the owning fragment should reload results, and
 * records the new position. refreshMap takes the previous and current zoomed locations. Unless a
 * refresh is pending, it asks shouldRefresh and, on yes, calls the fragment's getTabFragment to
 * request results for the current bounds. It always saves the map state, stores the new center as
 * lastLocation and refreshes the fragment's location icon. Two flags, set through setFilterVisible
 * and hideToolbar, hold reloads back until both are true, and the next call then clears them.
 */
package com.norbevia.android.modules.search.result.presenter.map.common.controller;

import com.norbevia.android.modules.common.location.model.ZoomedLocation;
import com.norbevia.android.modules.common.model.geolocation.Geolocation;
import com.norbevia.android.modules.search.result.presenter.map.common.fragment.BaseSearchResultMapFragment;
import com.norbevia.android.modules.search.result.presenter.map.common.state.MapStateStore;

public abstract class MapUpdateController {

    private final BaseSearchResultMapFragment fragment;
    /**
     * Read and written through isFilterVisible and setFilterVisible; while true, refreshMap never
     * reloads.
     */
    private boolean pendingRefresh;

    /**
     * Set through hideToolbar, and to true by getToolbarMenuRes; cleared by refreshMap together
     * with pendingRefresh.
     */
    private boolean ready;

    private Geolocation lastLocation;

    public MapUpdateController(BaseSearchResultMapFragment fragment) {
        this.fragment = fragment;
    }

    public void refreshMap(ZoomedLocation oldLocation, ZoomedLocation currentLocation) {
        if(!pendingRefresh) {
            if(shouldRefresh(oldLocation, currentLocation)) {
                getFragment().getTabFragment();
            }
        } else if(ready) {
            pendingRefresh = false;
            ready = false;
        }
        // Runs on every call, whether or not a reload happened, so the saved state and
        // lastLocation always follow the latest camera position.
        MapStateStore.getInstance().saveMapState(fragment);
        setLastLocation(currentLocation.getLocation());
        fragment.updateLocationIcon();
    }

    /**
     * With no previous location both tests are true, so the first call reloads. A zoom-in reloads
     * when getActionBarMenuRes is false or the camera moved far. A zoom-out or an unchanged zoom
     * reloads only on a far move. Example: zoom 10 to 12 with a short pan reloads only if
     * getActionBarMenuRes is false.
     */
    protected boolean shouldRefresh(ZoomedLocation oldLocation, ZoomedLocation zoomedLocation) {
        boolean zoomedIn = oldLocation == null || zoomedLocation.getZoom() > oldLocation.getZoom();
        boolean movedFar = oldLocation == null || zoomedLocation.isFarFrom(oldLocation);
        boolean hasActionBarItem = getActionBarMenuRes();

        if (zoomedIn) {
            return !hasActionBarItem || movedFar;
        } else {
            return movedFar;
        }
    }

    protected abstract boolean getActionBarMenuRes();

    /**
     * Sets the ready flag to true; the fragment calls this after errors, no results or a failed
     * location lookup.
     */
    public void getToolbarMenuRes() {
        hideToolbar(true);
    }

    public BaseSearchResultMapFragment getFragment() {
        return fragment;
    }

    public boolean isFilterVisible() {
        return pendingRefresh;
    }

    public void setFilterVisible(boolean filterVisible) {
        this.pendingRefresh = filterVisible;
    }

    public boolean isMapReady() {
        return ready;
    }

    public void hideToolbar(boolean mapReady) {
        this.ready = mapReady;
    }

    public Geolocation getLastLocation() {
        return lastLocation;
    }

    public void setLastLocation(Geolocation lastLocation) {
        this.lastLocation = lastLocation;
    }
}
