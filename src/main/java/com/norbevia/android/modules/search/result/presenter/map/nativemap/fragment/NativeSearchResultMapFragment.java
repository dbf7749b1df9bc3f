/*
 * Shows hotel search results on a Google Maps SupportMapFragment nested in this fragment's layout.
 * Nearly every map operation goes through getMapAsync on that child fragment, so the work waits
 * until the GoogleMap is ready. Markers are drawn through the MarkerManager singleton and through
 * this fragment's MapViewportHelper. onViewCreated builds the SearchResultMapPresenter and
 * attaches it together with the viewport helper, and showHotels, onSearchTypeChanged and
 * onResultsLoaded depend on both fields being set there. In trip planner mode the shortlisted
 * hotels of the current result are marked and a pin is placed at the result's coordinates. Bounds,
 * zoom and center are read from the presenter's map and fall back to null or zero until a map
 * exists.
 */
package com.norbevia.android.modules.search.result.presenter.map.nativemap.fragment;

import android.os.Bundle;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.norbevia.android.R;
import com.norbevia.android.modules.common.app.HotelsAndroidApplication;
import com.norbevia.android.modules.common.location.listener.MapLocationClickListener;
import com.norbevia.android.modules.common.model.geolocation.Geolocation;
import com.norbevia.android.modules.planner.status.PlannerStatus;
import com.norbevia.android.modules.search.model.Hotel;
import com.norbevia.android.modules.search.model.HotelSearchResult;
import com.norbevia.android.modules.search.result.view.map.MapCardLayouts;
import com.norbevia.android.modules.search.result.view.map.SearchResultMapPresenter;
import com.norbevia.android.modules.search.result.model.SearchResultModel;
import com.norbevia.android.modules.search.result.presenter.common.card.CardMode;
import com.norbevia.android.modules.search.result.presenter.map.common.card.SearchResultMapCardPresenter;
import com.norbevia.android.modules.search.result.presenter.map.common.model.HotelMapItem;
import com.norbevia.android.modules.search.result.presenter.map.common.fragment.BaseSearchResultMapFragment;
import com.norbevia.android.modules.search.result.presenter.map.nativemap.marker.MapViewportHelper;
import com.norbevia.android.modules.search.result.presenter.map.nativemap.marker.MarkerManager;
import com.norbevia.android.util.ValueChecks;

import java.util.List;

public class NativeSearchResultMapFragment extends BaseSearchResultMapFragment {

    /**
     * Created in initPresenter during onViewCreated and null before that, which is why getBounds,
     * getZoom and getCenter check it first.
     */
    private SearchResultMapPresenter searchPresenter;
    /**
     * Passed to the presenter on every attach call and used to redraw hotel markers in showHotels
     * and fetchCurrentLocation.
     */
    private MapViewportHelper markerRenderer;

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        return inflater.inflate(R.layout.ser_res_p_map_fragment_mapv2_layout, container, false);
    }

    @Override
    public void onViewCreated(final View view, final Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // initPresenter sets searchPresenter, and the attach call below needs both it and
        // markerRenderer, so this order has to stay.
        setMapViews(initPresenter(getView()));
        markerRenderer = new MapViewportHelper();
        searchPresenter.attach(this, markerRenderer);
    }

    @Override
    public void onResume() {
        super.onResume();
        // When the trip planner conditions hold, this redraws the shortlist markers. The following
        // calls then drop the location and pin options kept by the MarkerManager singleton, which
        // would otherwise outlive this fragment instance.
        fetchCurrentLocation();
        MarkerManager.getInstance().clearLocationOptions();
        MarkerManager.getInstance().clearPinOptions();
    }

    /**
     * Returns the presenter typed as MapCardLayouts so the base class can take it through
     * setMapViews. It also wires and shows the current-location button with the inflated view.
     */
    public MapCardLayouts initPresenter(View view) {
        searchPresenter = new SearchResultMapPresenter(view, createResultModelFromSearch());
        initCurrentLocationButton(view);
        showCurrentLocationButton();
        return searchPresenter;
    }

    @Override
    protected View.OnClickListener createLocationClickListener() {
        // The click listener gets the child SupportMapFragment, so it works on the same map as
        // this fragment.
        return new MapLocationClickListener(getSearchResultActivity(), createResultModelFromSearch());
    }

    @Override
    protected void initMapState() {
        toggleMapControls();
        MarkerManager.getInstance().clearSelection();
        createResultModelFromSearch().getMapAsync(new OnMapReadyCallback() {
            @Override
            public void onMapReady(final GoogleMap googleMap) {
                MarkerManager.getInstance().clearMarkers(googleMap, true);
            }
        });
    }

    /**
     * Skipped when the fragment is not added to an activity. The cast picks which refreshMarkers
     * overload receives the null card presenter.
     */
    private void requestLocationIfAllowed() {
        if (isAdded()) {
            createResultModelFromSearch().getMapAsync(new OnMapReadyCallback() {
                @Override
                public void onMapReady(final GoogleMap googleMap) {
                    MarkerManager.getInstance().refreshMarkers(googleMap, (SearchResultMapCardPresenter) null);
                }
            });
        }
    }

    private void fetchCurrentLocation() {
        // All four checks must pass: the planner status check succeeded, the activity exists, the
        // card mode is TRIP_PLANNER, and a current result is present. The result is read again
        // inside the callback once the map is ready.
        if (PlannerStatus.isCheckSuccessful() && ValueChecks.isNotNull(getSearchResultActivity()) &&
                CardMode.TRIP_PLANNER.equals(getSearchResultActivity().getCardMode()) &&
                getCurrentSearchResult() != null) {
            createResultModelFromSearch().getMapAsync(new OnMapReadyCallback() {
                @Override
                public void onMapReady(final GoogleMap googleMap) {
                    // With an empty hotel list no markers are redrawn, but the pin at the result's
                    // coordinates is still placed below.
                    if (ValueChecks.isNotEmptyCollection(getCurrentSearchResult().getHotels())) {
                        List<Hotel> shortlistedHotels = getCurrentSearchResult().getHotels();
                        // Marks shortlist state on the result hotels using the activity's current
                        // search params, then redraws them next to the base class's hotel list.
                        getMarkerHelper().applyShortlistState(shortlistedHotels,
                                getSearchResultActivity().getSearchModel().getSearchParams(), getContext());
                        markerRenderer.refreshMarkers(googleMap, shortlistedHotels, getHotels(),
                                getMapController());
                    }
                    // moveCamera here only shows a pin at the result's latitude and longitude
                    // through MarkerManager.
                    moveCamera(new Geolocation(getCurrentSearchResult().getLat(), getCurrentSearchResult().getLon()));
                }
            });
        }
    }

    @Override
    public void onAvailabilityUpdated() {
        // Redraws only when the planner check passed and the current result has at least one
        // hotel.
        if (PlannerStatus.isCheckSuccessful() && ValueChecks.isNotNull(getCurrentSearchResult()) &&
                ValueChecks.isNotEmptyCollection(getCurrentSearchResult().getHotels())) {
            showHotels(getCurrentSearchResult().getHotels());
        }
    }

    @Override
    public void onMapReady() {
        MarkerManager.getInstance().clearSelection();
        toggleMapControls();
    }

    @Override
    public void onHotelInfoClicked(final Hotel hotel, final int position) {
        // Once the map is ready, the hotel is marked as not deleted in the planner for the current
        // search params and gets a marker. The saved count is refreshed, and the current card mode
        // is re-applied through onSearchTypeChanged.
        createResultModelFromSearch().getMapAsync(new OnMapReadyCallback() {
            @Override
            public void onMapReady(final GoogleMap googleMap) {
                HotelsAndroidApplication.getInstance().getPlanner()
                        .setHotelDeleted(hotel, getSearchResultActivity().getSearchModel().getSearchParams(), false);
                MarkerManager.getInstance().addMarker(googleMap, new HotelMapItem(hotel), true);
                updateSavedCount();
                onSearchTypeChanged(getSearchResultActivity().getCardMode());
            }
        });
    }

    @Override
    public void onDestroyView() {
        // The map controls, selection and markers are reset before the base class tears the view
        // down.
        initMapState();
        super.onDestroyView();
    }

    @Override
    public void onResultsLoaded(SearchResultModel searchResultModel, HotelSearchResult hotelListResponse) {
        super.onResultsLoaded(searchResultModel, hotelListResponse);
        // Re-attaching after new results makes the presenter pick up the updated search state.
        searchPresenter.attach(this, markerRenderer);
    }

    @Override
    public void showHotels(final List<Hotel> hotels) {
        createResultModelFromSearch().getMapAsync(new OnMapReadyCallback() {
            @Override
            public void onMapReady(final GoogleMap googleMap) {
                // The given hotels are drawn alongside getHotels(). requestLocationIfAllowed then
                // refreshes the MarkerManager markers, but only if the fragment is still added.
                markerRenderer.refreshMarkers(googleMap, hotels, getHotels(),
                        getMapController());
                requestLocationIfAllowed();
            }
        });
    }

    @Override
    public void moveCamera(Geolocation location) {
        // When either coordinate is null, nothing is shown.
        if (ValueChecks.isNotNull(location.getLat()) && ValueChecks.isNotNull(location.getLng())) {
            final LatLng latLng = new LatLng(location.getLat(), location.getLng());
            createResultModelFromSearch().getMapAsync(new OnMapReadyCallback() {
                @Override
                public void onMapReady(final GoogleMap googleMap) {
                    MarkerManager.getInstance().showPinMarker(googleMap, latLng);
                }
            });
        }

    }

    @Override
    public void updateLocation(Geolocation location) {
        final LatLng latLng = new LatLng(location.getLat(), location.getLng());
        createResultModelFromSearch().getMapAsync(new OnMapReadyCallback() {
            @Override
            public void onMapReady(final GoogleMap googleMap) {
                MarkerManager.getInstance().showLocationMarker(googleMap, latLng);
            }
        });
    }

    @Override
    public void onSearchTypeChanged(CardMode mode) {
        super.onSearchTypeChanged(mode);
        // Shortlist mode is true only for TRIP_PLANNER. The presenter is re-attached only in that
        // mode and only when a current result exists.
        MarkerManager.getInstance().setShortlistMode(CardMode.TRIP_PLANNER == mode);
        requestLocationIfAllowed();
        if (CardMode.TRIP_PLANNER == mode && getCurrentSearchResult() != null) {
            searchPresenter.attach(this, markerRenderer);
        }
    }

    @Override
    public Pair<Geolocation, Geolocation> getBounds() {
        if (searchPresenter != null && searchPresenter.getMap() != null) {
            // The visible region's corners become a southwest and northeast pair. The result is
            // null when no presenter or map exists yet.
            final LatLngBounds bounds = searchPresenter.getMap().getProjection().getVisibleRegion().latLngBounds;

            final Geolocation southWest = new Geolocation(bounds.southwest.latitude, bounds.southwest.longitude);
            final Geolocation northEast = new Geolocation(bounds.northeast.latitude, bounds.northeast.longitude);

            return new Pair<>(southWest, northEast);
        }
        return null;
    }

    @Override
    public float getZoom() {
        // Returns 0 when there is no presenter or map to read the camera from.
        return (searchPresenter != null && searchPresenter.getMap() != null) ?
                 searchPresenter.getMap().getCameraPosition().zoom : 0.0f;
    }

    @Override
    public Geolocation getCenter() {
        if (searchPresenter != null && searchPresenter.getMap() != null) {
            final LatLng center = searchPresenter.getMap().getCameraPosition().target;
            return new Geolocation(center.latitude, center.longitude);
        }
        return null;
    }

    private SupportMapFragment createResultModelFromSearch() {
        // Looks up the child fragment with id map in this fragment's layout, so it can be found
        // only after onCreateView has inflated that layout.
        return (SupportMapFragment) getChildFragmentManager().findFragmentById(R.id.map);
    }
}
