/*
 * Abstract map tab of the search results screen. It receives search outcomes through listener
 * callbacks, keeps the last result and its hotel list, and draws them through the MapCallback
 * methods, moving the camera when the result carries coordinates. When
 * PlannerStatus.isCheckSuccessful holds, it also keeps a MapHotelsHolder that marks hotels saved
 * in the planner and merges planner availability into them. A MapUpdateController, which must be
 * supplied through setMapUpdater, reports camera moves back here. Its reloads go through
 * getTabFragment, and its last location drives the current-location icon.
 */
package com.norbevia.android.modules.search.result.presenter.map.common.fragment;

import android.location.Location;
import android.os.Bundle;
import android.support.design.widget.FloatingActionButton;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.norbevia.android.R;
import com.norbevia.android.analytics.HotelDetailsTracker;
import com.norbevia.android.search.themefilter.SearchFormController;
import com.norbevia.android.analytics.AnalyticsHelper;
import com.norbevia.android.injection.component.SearchResultComponent;
import com.norbevia.android.modules.availability.listener.AvailabilityListener;
import com.norbevia.android.modules.availability.model.AvailabilityHotel;
import com.norbevia.android.modules.common.app.HotelsAndroidApplication;
import com.norbevia.android.modules.common.location.LocationCallback;
import com.norbevia.android.modules.common.model.geolocation.Geolocation;
import com.norbevia.android.modules.common.navigation.factory.NavigationFactory;
import com.norbevia.android.modules.hotel.details.presenter.model.PropertyDetailsPageParams;
import com.norbevia.android.modules.planner.status.PlannerStatus;
import com.norbevia.android.modules.search.model.Hotel;
import com.norbevia.android.modules.search.model.HotelSearchErrors;
import com.norbevia.android.modules.search.model.HotelSearchResult;
import com.norbevia.android.modules.search.result.flow.SearchResultHelper;
import com.norbevia.android.modules.search.result.view.map.MapCardLayouts;
import com.norbevia.android.modules.search.result.model.SearchResultModel;
import com.norbevia.android.modules.search.result.presenter.common.card.CardMode;
import com.norbevia.android.modules.search.result.presenter.common.fragment.BaseSearchResultFragment;
import com.norbevia.android.modules.search.result.presenter.list.actions.TripPlannerPresenter;
import com.norbevia.android.modules.search.result.presenter.map.common.card.SearchResultMapCardPresenter;
import com.norbevia.android.modules.search.result.presenter.map.common.controller.MapUpdateController;
import com.norbevia.android.modules.search.result.presenter.map.common.state.MapStateStore;
import com.norbevia.android.modules.search.result.presenter.map.common.view.MapCallback;
import com.norbevia.android.modules.search.result.presenter.map.common.view.MapState;
import com.norbevia.android.modules.search.searchmodel.model.SearchModel;
import com.norbevia.android.storage.preference.AppPreferences;
import com.norbevia.android.util.LocationUtils;
import com.norbevia.android.util.ValueChecks;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;

public abstract class BaseSearchResultMapFragment extends BaseSearchResultFragment implements AvailabilityListener, LocationCallback, MapState, MapCallback {

    /**
     * Filled in by BaseSearchResultMapFragmentMembersInjector during onCreate. These three fields
     * stay package-private so that the injector can assign them directly.
     */
    AnalyticsHelper analyticsHelper;

    SearchFormController navigator;

    HotelDetailsTracker locationHelper;

    /**
     * Created lazily by getMapController; read it only through that getter.
     */
    private SearchResultMapCardPresenter mapManager;
    private MapCardLayouts mapViews;
    /**
     * Dereferenced without a null check by onErrors, onNoResults, onLocationFailed and
     * updateLocationIcon, so it must be set before any of them run.
     */
    private MapUpdateController mapUpdater;
    private FloatingActionButton currentLocationButton;
    /**
     * Last device fix from onLocationFound, compared in updateLocationIcon against the map's last
     * center.
     */
    private Location currentLocation;

    /**
     * Replaced only when a result carries a non-null hotel list; otherwise the previous list is
     * kept.
     */
    private List<Hotel> hotels;
    /**
     * Created in onCreate only when the planner check passes and null otherwise, so every path
     * that uses it needs that same check first.
     */
    private MapHotelsHolder markerHelper;
    private HotelSearchResult searchResult;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Injection has to come before anything that reads analyticsHelper, navigator or
        // locationHelper.
        SearchResultComponent.SearchResultComponentFactory.getInstance().inject(this);
        if(PlannerStatus.isCheckSuccessful()) {
            markerHelper = new MapHotelsHolder();
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        // Only when the map reports bounds does it restore map state and request results for those
        // bounds.
        if (getBounds() != null) {
            initMapState();
            getTabFragment();
        }

        if (PlannerStatus.isCheckSuccessful()) {
            // In trip-planner mode with hotels already loaded, this re-applies the shortlist
            // state, reloads availability and refreshes the card. The card mode is picked from
            // whether the planner state is active.
            if(CardMode.TRIP_PLANNER.equals(getSearchResultActivity().getCardMode())) {
                if (ValueChecks.isNotEmptyCollection(hotels)) {
                    updateMarkers();
                    onSearchTypeChanged(getSearchResultActivity().getPlannerState().isActive() ? CardMode.TRIP_PLANNER : CardMode.ALL);
                }
            }
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        // Drops the stored map state when the fragment stops; refreshMap saves it again on the
        // next camera move.
        MapStateStore.getInstance().clearMapState();
    }

    @Override
    public void onResultsLoaded(SearchResultModel result, HotelSearchResult searchResult) {
        // noop
    }

    @Override
    public void onSearchParamsUpdated() {
        // noop
    }

    @Override
    public void onResultsAvailable(HotelSearchResult result) {
        // Stored before the activity check, so later analytics and detail navigation use this
        // result even when the activity is gone.
        this.searchResult = result;
        if (ValueChecks.isNotNull(getSearchResultActivity())) {
            getSearchResultActivity().getResultHeader().show();
            getSearchResultActivity().getProgressIndicator().hide();
            getSearchResultActivity().getResultHolder().setResult(result);
            requestLocationIfAllowed();
            // This check must come before updateSearchResults, because that path builds the result
            // model and removes both filter-applied flags outside trip-planner mode.
            if(isMapFilterJustApplied()) {
                initMapState();
            }
            if(result.getHotels() != null) {
                hotels = result.getHotels();
                updateHotelMarkers();
                showHotels(hotels);
            }
            // The camera moves only when both latitude and longitude are present.
            if (ValueChecks.isNotNull(result.getLat()) && ValueChecks.isNotNull(result.getLon())) {
                moveCamera(new Geolocation(result.getLat(), result.getLon()));
            }
            updateSearchResults();
            // Runs after hotels is assigned, so the shortlist state and the availability request
            // use the fresh list.
            if (PlannerStatus.isCheckSuccessful() && ValueChecks.isNotEmptyCollection(hotels)) {
                updateMarkers();
            }
        }
    }

    @Override
    public void onErrors(HotelSearchErrors errors) {
        // The progress indicator shown by getTabFragment is hidden here, and getToolbarMenuRes
        // sets the updater's ready flag. onNoResults and onLocationFailed do the same.
        getSearchResultActivity().getProgressIndicator().hide();
        mapUpdater.getToolbarMenuRes();
    }

    @Override
    public void onNoResults() {
        getSearchResultActivity().getProgressIndicator().hide();
        mapUpdater.getToolbarMenuRes();
    }

    @Override
    public void onLocationFailed() {
        getSearchResultActivity().getProgressIndicator().hide();
        mapUpdater.getToolbarMenuRes();
    }


    public abstract void onHotelInfoClicked(Hotel hotel, int adapterPosition);

    public abstract void onAvailabilityUpdated();

    public abstract void onMapReady();

    protected abstract View.OnClickListener createLocationClickListener();

    @Override
    public void onHotelClickedAt(Hotel hotel, int adapterPosition) {
        // Opens property details only for an available hotel and only when the result model and
        // its search params exist. The navigation also gets a freshly filtered copy of the result
        // model.
        if(!hotel.isUnavailable() && ValueChecks.isNotNull(getSearchResultModel())
                && ValueChecks.isNotNull(getSearchResultModel().getSearchParams())) {
            PropertyDetailsPageParams params = new PropertyDetailsPageParams.Builder().setSearchModel(getSearchResultModel().getSearchParams())
                    .setSearchFormHistory(getSearchResultModel().getSearchFormHistory())
                    .setHotelId(hotel.getHotelId())
                    .build();
            new NavigationFactory().createPropertyDetailsWithResultsNavigation(getActivity(), params,
                    getSearchPresenter().getSearchParams(), createResultModelFromSearch()).start();
        }
    }

    @Override
    public void onLocationFound(Location location) {
        // A null location is ignored, and the icon and location are then left as they were.
        if (ValueChecks.isNotNull(location)) {
            currentLocation = location;
            updateLocationIcon();
            updateLocation(new Geolocation(location.getLatitude(), location.getLongitude()));
        }
    }

    public void onSearchTypeChanged(CardMode cardMode) {
        // Guarded so that a detached fragment does not reach the card presenter.
        if(getSearchResultActivity() != null) {
            getMapController().refreshCard();
        }
    }

    public void onHotelSelected(int position) {
        // The position indexes the holder's list of planner-saved hotels, not the search hotels.
        // After the planner call, the saved count, card, map controls and availability display are
        // refreshed in that order.
        HotelsAndroidApplication.getInstance().getPlanner().setHotelDeleted(getMarkerHelper().getHotels().get(position),
                getSearchResultActivity().getSearchModelHolder().getSearchModel(), true);
        updateSavedCount();
        onSearchTypeChanged(getSearchResultActivity().getCardMode());
        toggleMapControls();
        onAvailabilityUpdated();
    }

    @Override
    public void onHotelsLoaded(Map<Long, AvailabilityHotel> availability) {
        // The holder applies the new availability to its saved hotels before the subclass redraws.
        getMarkerHelper().setAvailability(availability);
        onAvailabilityUpdated();
    }

    private void requestLocationIfAllowed() {
        if(LocationUtils.isLocationUsageAllowed()) {
            fetchCurrentLocation();
        }
    }

    private void fetchCurrentLocation() {
        // Uses the application's cached location if there is one. Otherwise it registers this
        // fragment once with the activity's location request manager.
        Location location = HotelsAndroidApplication.getInstance().getLocation();
        if(location != null) {
            onLocationFound(location);
        } else {
            getSearchResultActivity().getLocationRequestManager().addOneShotListener(this);
        }
    }

    public void updateSearchResults() {
        // Trip-planner mode tracks only the planner map. Every other path builds the model, which
        // clears the filter-applied flags even when searchResult is null, and tracks the map only
        // when a result exists.
        if(PlannerStatus.isCheckSuccessful()
                && CardMode.TRIP_PLANNER.equals(getSearchResultActivity().getCardMode())) {
            analyticsHelper.trackPlannerMap();
        } else {
            SearchResultModel searchResultModel = buildSearchResultModel(searchResult);
            if (searchResult != null) {
                // track the analytics stuff
                navigator.trackMap(searchResultModel);
            }
        }
    }

    /**
     * Shows progress and asks the search presenter for map results inside the current bounds. The
     * result callbacks above hide the progress indicator again.
     */
    public void getTabFragment() {
        if (ValueChecks.isNotNull(getSearchResultActivity())) {
            getSearchResultActivity().getProgressIndicator().show();
            getSearchPresenter().loadMapResults(getBounds());
        }
    }

    /**
     * Needs markerHelper, so callers check PlannerStatus first. It marks the hotels that are saved
     * in the planner and collects the saved ids. It then asks the planner manager to load
     * availability for those ids, passing this fragment as the listener argument.
     */
    public void updateMarkers() {
        SearchModel searchModel = getSearchResultActivity().getSearchModelHolder().getSearchModel();
        if(ValueChecks.isNotEmptyCollection(hotels)) {
            Set<Long> savedIds = markerHelper.applyShortlistState(hotels, searchModel, this.getContext());
            getPlannerManager().loadAvailability(getSearchResultActivity(), this, searchModel, savedIds);
        }
    }

    /**
     * One TripPlannerPresenter gets the injected analytics and tracker; the card presenter
     * receives this fragment in both of its first two roles.
     */
    protected void initMapController() {
        TripPlannerPresenter tripPlanner = new TripPlannerPresenter(this, analyticsHelper, locationHelper);
        mapManager = new SearchResultMapCardPresenter(this, this, tripPlanner);
    }

    /**
     * The button starts invisible and becomes visible only through showCurrentLocationButton, with
     * the scale-and-fade animation.
     */
    protected void initCurrentLocationButton(View layout) {
        currentLocationButton
                = (FloatingActionButton) layout.findViewById(R.id.ser_res_p_map_fragment_current_location_button);
        currentLocationButton.setOnClickListener(createLocationClickListener());
        currentLocationButton.setVisibility(View.INVISIBLE);
    }

    protected abstract void initMapState();

    protected void showCurrentLocationButton() {
        Animation zoomIn = AnimationUtils.loadAnimation(getSearchResultActivity(), R.anim.scale_and_fade_in);
        currentLocationButton.setAnimation(zoomIn);
        currentLocationButton.setVisibility(View.VISIBLE);

    }

    public void updateLocationIcon() {
        // Skipped until both the device fix and the map's last center are known.
        if(getMapUpdater().getLastLocation() != null && currentLocation != null) {
            Location currLoc = new Location("");

            currLoc.setLatitude(getMapUpdater().getLastLocation().getLat());
            currLoc.setLongitude(getMapUpdater().getLastLocation().getLng());

            // Location.distanceTo measures in meters, so the icon is active only when the map
            // center is within 1 m of the device. Example: 0.4 m gives the active icon; 25 m gives
            // the plain map icon.
            float accuracy = 1;
            float distance = currentLocation.distanceTo(currLoc);
            boolean currLocationActive = (distance <= accuracy);
            currentLocationButton.setImageResource(currLocationActive
                    ? R.drawable.icn_current_location_active
                    : R.drawable.icn_map_location);
        }
    }

    public void toggleMapControls() {
        // When no trip-planner card is visible, both map cards are removed from layout with GONE
        // rather than just hidden.
        if(getMapController().isTripPlannerVisible()) {
            getMapController().showTripPlannerCard();
        } else {
            mapViews.getMainCard().setVisibility(View.GONE);
            mapViews.getSecondaryCard().setVisibility(View.GONE);
        }
    }

    @Override
    public void onHotelClicked(Hotel hotel) {
        super.onHotelClicked(hotel);
        getPlannerManager().cacheHotel(hotel);
    }

    public void updateHotelMarkers() {
        // The same shortlist pass as updateMarkers, but without requesting availability.
        if(PlannerStatus.isCheckSuccessful() && ValueChecks.isNotEmptyCollection(hotels)) {
            markerHelper.applyShortlistState(hotels, getSearchResultActivity().getSearchModelHolder().getSearchModel(), this.getContext());
        }
    }

    public List<Hotel> getHotels() {
        // When the planner check fails, the result is a new empty list. Otherwise it re-applies
        // the shortlist state and returns the holder's own list, not a copy.
        List<Hotel> markerHotels = new ArrayList<>();
        if(PlannerStatus.isCheckSuccessful()) {
            updateHotelMarkers();
            markerHotels = markerHelper.getHotels();
        }
        return markerHotels;
    }

    private SearchResultModel buildSearchResultModel(HotelSearchResult result) {
        // Tracks a just-applied filter once and then removes both filter flags, so the next result
        // is not counted again.
        if (isMapFilterJustApplied()) {
            navigator.trackSearchFilterApplied();
            AppPreferences.getInstance().remove(AppPreferences.PreferenceKey.FILTER_JUST_APPLIED, getActivity().getApplicationContext());
            AppPreferences.getInstance().remove(AppPreferences.PreferenceKey.MAP_FILTER_JUST_APPLIED, getActivity().getApplicationContext());
        }
        SearchResultModel model = new SearchResultModel();
        model.setSearchResult(result);
        return model;
    }

    private SearchResultModel createResultModelFromSearch() {
        SearchResultHelper resultHelper = new SearchResultHelper();
        // The result and price filters are applied to the stored result before the detail page's
        // model is built from it.
        resultHelper.applyResultFilters(searchResult, getSearchPresenter().getSearchParams());
        resultHelper.applyPriceFilter(searchResult);
        return resultHelper.buildSearchResultModel(searchResult, getSearchPresenter().getSearchParams());
    }

    protected Boolean isMapFilterJustApplied() {
        return AppPreferences.getInstance().getBoolean(AppPreferences.PreferenceKey.MAP_FILTER_JUST_APPLIED, getActivity().getApplicationContext(), false);
    }

    public MapCardLayouts getMapViews() {
        return mapViews;
    }

    public void setMapViews(MapCardLayouts mapViews) {
        this.mapViews = mapViews;
    }

    public SearchResultMapCardPresenter getMapController() {
        // Lazily creates the card presenter on first use; initMapController needs the injected
        // fields, so this must run after onCreate.
        if(mapManager == null) {
            initMapController();
        }
        return mapManager;
    }

    public MapUpdateController getMapUpdater() {
        return mapUpdater;
    }

    public void setMapUpdater(MapUpdateController mapUpdater) {
        this.mapUpdater = mapUpdater;
    }

    public MapHotelsHolder getMarkerHelper() {
        return markerHelper;
    }

    public HotelSearchResult getCurrentSearchResult() {
        return searchResult;
    }
}
