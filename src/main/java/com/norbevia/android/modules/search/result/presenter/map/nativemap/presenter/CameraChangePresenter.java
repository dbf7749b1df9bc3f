/*
 * Reacts to each camera move of the native search map. While the filter is hidden, it shows the
 * hotel name and refreshes markers when shouldRefresh allows and no move is being ignored; while
 * the filter is visible, the move closes it. On every move it saves the camera state and location.
 * The static ignore flag is set by MarkerClickPresenter before its own camera move and is consumed
 * by the next onCameraChange, which then skips the refresh.
 */
package com.norbevia.android.modules.search.result.presenter.map.nativemap.presenter;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.CameraPosition;
import com.norbevia.android.modules.common.location.model.ZoomedLocation;
import com.norbevia.android.modules.common.model.geolocation.Geolocation;
import com.norbevia.android.modules.search.result.presenter.map.common.card.SearchResultMapCardPresenter;
import com.norbevia.android.modules.search.result.presenter.map.common.state.MapStateStore;
import com.norbevia.android.modules.search.result.presenter.map.common.controller.MapUpdateController;
import com.norbevia.android.modules.search.result.presenter.map.nativemap.marker.MarkerManager;
import com.norbevia.android.modules.search.result.presenter.map.nativemap.fragment.NativeSearchResultMapFragment;

/**
 * Executes actions based on camera changes
 */
public class CameraChangePresenter extends MapUpdateController implements GoogleMap.OnCameraChangeListener {

    private final GoogleMap map;
    private ZoomedLocation lastCameraPosition;
    private NativeSearchResultMapFragment fragment;
    /**
     * Static, so it is shared by every instance; it skips one camera change and is reset by that
     * change.
     */
    private static boolean ignoreCameraChange;

    public CameraChangePresenter(NativeSearchResultMapFragment fragment, GoogleMap map) {
        super(fragment);
        this.map = map;
        this.fragment = fragment;
    }

    @Override
    public void onCameraChange(CameraPosition position) {
        Geolocation geolocation = new Geolocation(position.target.latitude, position.target.longitude);
        ZoomedLocation newLocation = new ZoomedLocation(geolocation, position.zoom);
        // While the filter is visible no markers are refreshed; once the map is ready, the move
        // instead hides the filter and brings the toolbar back.
        if (!isFilterVisible()) {
            if (!ignoreCameraChange) {
                SearchResultMapCardPresenter mapCardPresenter = getFragment().getMapController();
                mapCardPresenter.showHotelName();
                if (shouldRefresh(lastCameraPosition, newLocation)) {
                    MarkerManager.getInstance().refreshMarkers(map, mapCardPresenter);
                    getFragment().getTabFragment();
                }
            } else {
                // Only the first camera change after setIgnoreCameraChange(true) is skipped.
                setIgnoreCameraChange(false);
            }
        } else if (isMapReady()) {
            setFilterVisible(false);
            hideToolbar(false);
        }
        // Runs for every change, skipped ones included, so the next shouldRefresh compares against
        // this position and MapViewportHelper restores this state on its next camera move.
        lastCameraPosition = newLocation;
        MapStateStore.getInstance().saveMapState(fragment);
        setLastLocation(newLocation.getLocation());
        fragment.updateLocationIcon();
    }

    public static void setIgnoreCameraChange(boolean ignore) {
        ignoreCameraChange = ignore;
    }

    @Override
    public void getToolbarMenuRes() {
        hideToolbar(true);
    }

    @Override
    protected boolean getActionBarMenuRes() {
        // True once any hotel marker is drawn; registered but undrawn items do not count.
        return MarkerManager.getInstance().getMarkerCount() > 0;
    }
}
