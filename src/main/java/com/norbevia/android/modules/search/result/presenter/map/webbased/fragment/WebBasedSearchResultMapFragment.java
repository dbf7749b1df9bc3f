/*
 * Shows hotel search results on a map inside a MapWebView and talks to the page's JavaScript
 * through the inner WebMapBridge. onCreateView builds the ShortlistCardHost, installs a
 * WebBasedMapPresenter as the map updater, and picks the hotels used for the initial center: the
 * saved list first, otherwise the search result. It then loads the map with the bridge and a
 * screen offset. JavaScript callbacks arrive off the UI thread and are posted back with
 * runOnUiThread. There they record the visible bounds and center, pass viewport changes to the map
 * updater, and map marker clicks back to hotels through an id table that is rebuilt on every pin
 * render. hotelsOnMap holds the last list given to showHotels and survives recreation through the
 * saved instance state.
 */
package com.norbevia.android.modules.search.result.presenter.map.webbased.fragment;

import android.app.Activity;
import android.graphics.Point;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;

import com.norbevia.android.R;
import com.norbevia.android.json.JacksonAdapter;
import com.norbevia.android.json.JsonAdapter;
import com.norbevia.android.modules.common.location.map.EmbeddedMapHelper;
import com.norbevia.android.modules.common.location.model.ZoomedLocation;
import com.norbevia.android.modules.common.model.geolocation.Geolocation;
import com.norbevia.android.modules.common.widget.MapLoadedCallback;
import com.norbevia.android.modules.common.widget.MapWebView;
import com.norbevia.android.modules.planner.status.PlannerStatus;
import com.norbevia.android.modules.search.model.Hotel;
import com.norbevia.android.modules.search.result.view.map.MapCardLayouts;
import com.norbevia.android.modules.search.result.view.map.ShortlistCardHost;
import com.norbevia.android.modules.search.result.presenter.common.card.CardMode;
import com.norbevia.android.modules.search.result.presenter.map.common.state.MapStateStore;
import com.norbevia.android.modules.search.result.presenter.map.common.fragment.BaseSearchResultMapFragment;
import com.norbevia.android.modules.search.result.presenter.map.webbased.presenter.WebBasedLocationPresenter;
import com.norbevia.android.modules.search.result.presenter.map.webbased.presenter.WebBasedMapPresenter;
import com.norbevia.android.modules.search.result.presenter.map.webbased.helper.HotelPinBounds;
import com.norbevia.android.modules.web.embeddedmap.bridge.MapBridge;
import com.norbevia.android.modules.web.embeddedmap.bridge.MapJsBridge;
import com.norbevia.android.modules.web.embeddedmap.model.HotelPin;
import com.norbevia.android.modules.web.embeddedmap.presenter.EmbeddedMapView;
import com.norbevia.android.util.DeviceUtils;
import com.norbevia.android.util.ValueChecks;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class WebBasedSearchResultMapFragment extends BaseSearchResultMapFragment {
    /**
     * The last list passed to showHotels. Availability updates and mode changes redraw from it,
     * and it is saved under the key hotelsOnMap.
     */
    private List<Hotel> hotelsOnMap;
    private JsonAdapter jsonSerializer;
    /**
     * True when MapStateStore held a map state at creation. The first setupMarkers call restores
     * the stored center instead of fitting the hotel bounds, then resets the flag so later calls
     * fit bounds.
     */
    private boolean restoreCenter;
    private ShortlistCardHost mapHolder;
    private WebMapBridge bridge;

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        final View view = inflater.inflate(R.layout.ser_res_p_map_fragment_web_layout, container, false);
        // createMapHolder has to run first. requestLocationIfAllowed hands mapHolder to the
        // presenter, and fetchCurrentLocation builds the bridge from mapHolder's map view.
        setMapViews(createMapHolder(view));

        requestLocationIfAllowed();

        List<Hotel> hotels = null;
        if (savedInstanceState != null) {
            // onSaveInstanceState stores an ArrayList, so this cast matches what was saved.
            hotels = (ArrayList<Hotel>) savedInstanceState.getSerializable("hotelsOnMap");
        }
        // With no saved list, the initial center comes from the current search result's hotels.
        if (hotels == null) {
            hotels = getSearchResultModel().getSearchResult().getHotels();
        }

        Point cardOffset = createResultModelFromSearch();

        mapHolder.getMapView().loadMap(fetchCurrentLocation(),
                EmbeddedMapHelper.computeCenter(hotels), cardOffset);

        jsonSerializer = new JacksonAdapter();
        restoreCenter = MapStateStore.getInstance().hasMapState();
        return view;
    }

    @Override
    public void onSaveInstanceState(final Bundle outState) {
        super.onSaveInstanceState(outState);
        // The list is copied into an ArrayList because putSerializable needs a Serializable, and
        // List as a type does not guarantee one.
        if (hotelsOnMap != null) {
            outState.putSerializable("hotelsOnMap", new ArrayList<>(hotelsOnMap));
        }
    }

    /**
     * The current-location button is set up only after the web map reports it has loaded, through
     * the MapLoadedCallback.
     */
    public MapCardLayouts createMapHolder(final View view) {
        mapHolder = new ShortlistCardHost(view);
        mapHolder.setMapLoadedCallback(new MapLoadedCallback() {
            @Override
            public void onMapLoaded() {
                initCurrentLocationButton(view);
                showCurrentLocationButton();
            }
        });
        return mapHolder;
    }

    @Override
    public void onAvailabilityUpdated() {
        // Clears pins unless a card is shown, then redraws the last list, but only when the
        // planner check passed and that list is not empty.
        if (PlannerStatus.isCheckSuccessful() && ValueChecks.isNotEmptyCollection(hotelsOnMap)) {
            initMapState();
            showHotels(hotelsOnMap);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // A map filter that has just been applied resets the controls and pins before the map is
        // used again.
        if (isMapFilterJustApplied()) {
            initMapState();
        }

        getTabFragment();
    }

    @Override
    protected View.OnClickListener createLocationClickListener() {
        return new WebBasedLocationPresenter(getSearchResultActivity(), mapHolder);
    }

    @Override
    public void showHotels(final List<Hotel> hotels) {
        // The list is stored first, so it is kept even when the planner branch draws a different
        // list.
        hotelsOnMap = hotels;
        // With an active trip planner, the base class's hotel list is drawn, or the trip planner
        // card is shown when that list is empty. Otherwise the given hotels are drawn. addMarkers
        // ignores an empty list, which leaves the existing pins in place.
        if (PlannerStatus.isCheckSuccessful() && getSearchResultActivity().getTripPlannerState().isActive()) {
            if (ValueChecks.isNotEmptyCollection(getHotels())) {
                bridge.addMarkers(getHotels());
            } else {
                getMapController().showTripPlannerCard();
            }
        } else {
            bridge.addMarkers(hotels);
        }
    }

    @Override
    public void moveCamera(Geolocation location) {
        EmbeddedMapHelper.addMarker(mapHolder.getMapView(), location);
    }

    @Override
    public void updateLocation(Geolocation location) {
        EmbeddedMapHelper.addPin(mapHolder.getMapView(), location);
    }

    @Override
    public void onSearchTypeChanged(final CardMode mode) {
        super.onSearchTypeChanged(mode);
        // Unlike showHotels, this calls addHotelPins directly. In TRIP_PLANNER mode with an empty
        // getHotels(), the pins are cleared and none are rendered.
        if (ValueChecks.isNotEmptyCollection(hotelsOnMap)) {
            if (CardMode.TRIP_PLANNER == mode) {
                bridge.addHotelPins(getHotels());
            } else {
                bridge.addHotelPins(hotelsOnMap);
            }
        }
    }

    @Override
    public void onMapReady() {
        // The web map is refreshed and the controller's selected hotel, if any, is selected again.
        EmbeddedMapHelper.refreshMap(mapHolder.getMapView());
        if (getMapController().getSelectedHotel() != null) {
            EmbeddedMapHelper.selectHotel(mapHolder.getMapView(), getMapController().getSelectedHotel());
        }
        toggleMapControls();
    }

    @Override
    public void onHotelInfoClicked(final Hotel hotel, final int position) {
        // Removes all pins and then draws the trip planner hotels through onSearchTypeChanged, as
        // long as hotelsOnMap is not empty.
        mapHolder.getMapView().clearPins();
        onSearchTypeChanged(CardMode.TRIP_PLANNER);
    }

    @Override
    public Pair<Geolocation, Geolocation> getBounds() {
        // The bounds are the values onMapMoved last stored on the map view.
        MapWebView mapView = mapHolder.getMapView();
        return new Pair<>(mapView.getSwBound(), mapView.getNeBound());
    }

    @Override
    public float getZoom() {
        return mapHolder.getMapView().getZoomLevel();
    }

    @Override
    public Geolocation getCenter() {
        // The center is the value last stored on the map view, either the midpoint set by
        // onMapMoved or the center set by setupMarkers.
        return new Geolocation(mapHolder.getMapView().getMapCenter().getLat(),
                mapHolder.getMapView().getMapCenter().getLng());
    }

    @Override
    protected void initMapState() {
        toggleMapControls();
        // Pins stay in place while a card is shown.
        if (!getMapController().isCardShown()) {
            mapHolder.getMapView().clearPins();
        }
    }

    private void requestLocationIfAllowed() {
        // The map updater is what notifyMapMoved and addHotelPins go through.
        final WebBasedMapPresenter mapPresenter = new WebBasedMapPresenter(this);
        mapPresenter.setMapHolder(mapHolder);
        setMapUpdater(mapPresenter);
    }

    private MapBridge fetchCurrentLocation() {
        // The bridge is created once and reused. onCreateView passes it to loadMap and showHotels
        // draws through it.
        if (null == bridge) {
            bridge = new WebMapBridge(getActivity(), mapHolder.getMapView());
        }
        return bridge;
    }

    private Point createResultModelFromSearch() {
        // Starts at (0, 0) and is shifted horizontally on tablet UI and vertically otherwise.
        Point offset = new Point(0, 0);
        if (DeviceUtils.isTabletUi(getActivity())) {
            offsetForLandscape(offset);
        } else {
            offsetForPortrait(offset);
        }
        return offset;
    }

    private void offsetForPortrait(Point offset) {
        final DisplayMetrics metrics = getActivity().getResources().getDisplayMetrics();
        // Half the card height divided by density: a 300px card at density 2.0 gives 300 / 4 = 75.
        offset.offset(0, (int) ((double) getActivity().getResources().getDimension(R.dimen.srp_card_on_map_height) / (metrics.density * 2)));
    }

    private void offsetForLandscape(Point offset) {
        final DisplayMetrics metrics = getActivity().getResources().getDisplayMetrics();
        // The display width in pixels is divided by density and then by 6: 1200px at density 2.0
        // gives 600 / 6 = 100. With 16px padding the x shift is 16 - 100 = -84.
        int halfDisplayWidthDp = (int) (metrics.widthPixels / metrics.density / 6.0);
        offset.offset((int) getActivity().getResources().getDimension(R.dimen.single_padding_minus_shadow) - halfDisplayWidthDp, 0);
    }

    private class WebMapBridge extends MapJsBridge {

        /**
         * Viewport from the last notifyMapMoved call. It starts null, so the first refresh
         * compares a viewport with itself.
         */
        private ZoomedLocation previousViewport;
        /**
         * Rebuilt on every addHotelPins call and holds only hotels with both coordinates set. If
         * two hotels share an id, the later one wins.
         */
        private Map<Long, Hotel> hotelsById;

        WebMapBridge(Activity activity, EmbeddedMapView mapWebView) {
            super(activity, mapWebView);
        }

        @Override
        @JavascriptInterface
        public void setupMarkers() {
            // When the result has hotels and the spice manager has started, this restores the
            // stored center or fits the hotel bounds. When the spice manager has not started,
            // nothing happens. With no hotels, it centers on the result's coordinates, fits bounds
            // to that single point and zooms to 10.
            if (ValueChecks.isNotEmptyCollection(getSearchResultModel().getSearchResult().getHotels())) {
                if (getSpiceManager().isStarted()) {
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (restoreCenter) {
                                mapHolder.getMapView().setMapCenter(MapStateStore.getInstance().getCenter());
                                restoreCenter = false;
                            } else {
                                HotelPinBounds.computeHotelBounds(mapHolder, getSearchResultModel().getSearchResult().getHotels());
                            }

                        }
                    });
                }
            } else {
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Geolocation center = new Geolocation(getSearchResultModel().getSearchResult().getLat(), getSearchResultModel().getSearchResult().getLon());
                        mapHolder.getMapView().setMapCenter(center);
                        EmbeddedMapHelper.computeBounds(mapHolder.getMapView(), new Geolocation[]{center});
                        getMap().zoomTo(10);
                    }
                });
            }
        }

        @Override
        @JavascriptInterface
        public void onZoomChanged(int zoomLevel) {
            // The super call runs on the JavaScript thread, and only the viewport refresh is
            // posted to the UI thread.
            super.onZoomChanged(zoomLevel);
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    notifyMapMoved();
                }
            });
        }

        @Override
        @JavascriptInterface
        public void onMapMoved(final double southWestX, final double southWestY, final double northEastX, final double northEastY) {
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    mapHolder.getMapView().setNeBound(new Geolocation(northEastX, northEastY));
                    mapHolder.getMapView().setSwBound(new Geolocation(southWestX, southWestY));
                    // The center is the arithmetic midpoint of the two corners: SW (10, 20) and NE
                    // (12, 24) give (11, 22).
                    mapHolder.getMapView().setMapCenter(new Geolocation((northEastX + southWestX) / 2d, (northEastY + southWestY) / 2d));
                    notifyMapMoved();
                }
            });
        }

        @Override
        @JavascriptInterface
        public void onHotelMarkerClick(final String hotelId) {
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // A non-numeric id throws NumberFormatException here. An id that is not in the
                    // table is ignored.
                    Long id = Long.parseLong(hotelId);
                    Hotel hotel = findHotel(id);
                    if (hotel != null) {
                        getMapController().showHotel(hotel);
                    }
                }
            });
        }

        @Override
        @JavascriptInterface
        public void onMapClick() {
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // Reuses the fragment's onMapReady to refresh the map and reselect the hotel,
                    // then toggles the controls.
                    WebBasedSearchResultMapFragment.this.onMapReady();
                    toggleMapControls();
                }
            });
        }

        @Override
        public void addMarkers(List items) {
            // An empty list leaves the current pins and id table unchanged.
            if (ValueChecks.isNotEmptyCollection(items)) {
                addHotelPins(items);
            }
        }

        private void addHotelPins(List<Hotel> hotels) {
            // Clears all pins and the id table, then renders one JSON-serialized HotelPin per
            // hotel with coordinates, flagged with whether the trip planner is active.
            mapHolder.getMapView().clearPins();
            hotelsById = new HashMap<>();

            for (Hotel hotel : hotels) {
                if (hotel.getLat() != null && hotel.getLon() != null) {
                    hotelsById.put(hotel.getHotelId(), hotel);
                    mapHolder.getMapView().renderPins(jsonSerializer.serialize(new HotelPin(hotel, getSearchResultActivity().getTripPlannerState().isActive())));
                }
            }
            // The controller receives the full list, including hotels skipped because a coordinate
            // was missing.
            getMapUpdater().getFragment().getMapController().onHotelsUpdated(hotels);
        }

        private void notifyMapMoved() {
            getMapController().showHotelName();
            ZoomedLocation viewport = new ZoomedLocation(getMap().getMapCenter(), getMap().getZoomLevel());
            // On the first call the previous and current viewports are the same object.
            if (null == previousViewport) {
                previousViewport = viewport;
            }
            getMapUpdater().refreshMap(previousViewport, viewport);
            previousViewport = viewport;
        }

        private Hotel findHotel(Long hotelId) {
            return hotelsById.get(hotelId);
        }
    }
}
