/*
 * Coordinates hotel search for the result screens. It sends the initial, next-page and map-area
 * requests through the activity's spice manager and passes the outcomes to registered listeners.
 * It holds the current search params and the loaded result model, which the three callbacks
 * created in the constructor read and update through it. A new search clears the model and the
 * initial callback stores a fresh one; page and map loads then build on it, so loadNextPage needs
 * a completed initial search first. Searches by current location wait for a geolocation fix before
 * the request is sent.
 */
package com.norbevia.android.modules.search.result.flow;

import android.util.Pair;

import com.norbevia.android.R;
import com.norbevia.android.logging.Logger;
import com.norbevia.android.modules.common.app.HotelsAndroidApplication;
import com.norbevia.android.modules.common.model.geolocation.Geolocation;
import com.norbevia.android.modules.common.presenter.base.activity.HcomBaseActivity;
import com.norbevia.android.modules.search.form.common.presenter.HotelSearchRequestMapper;
import com.norbevia.android.modules.search.model.HotelSearchErrors;
import com.norbevia.android.modules.search.model.HotelSearchRequestParams;
import com.norbevia.android.modules.search.model.HotelSearchResponse;
import com.norbevia.android.modules.search.model.HotelSearchResult;
import com.norbevia.android.modules.search.result.callback.SearchFilterCallback;
import com.norbevia.android.modules.search.result.callback.SearchPageCallback;
import com.norbevia.android.modules.search.result.callback.SearchSuccessCallback;
import com.norbevia.android.modules.search.result.request.HotelSearchRequest;
import com.norbevia.android.modules.search.result.request.SearchParamsRequest;
import com.norbevia.android.modules.search.result.filter.helper.PriceRangeFormatter;
import com.norbevia.android.modules.search.result.filter.helper.SearchFilterHistory;
import com.norbevia.android.modules.search.result.listener.SearchResultListener;
import com.norbevia.android.modules.search.result.model.SearchResultModel;
import com.norbevia.android.modules.search.result.presenter.controller.GeolocationCallback;
import com.norbevia.android.modules.search.result.presenter.controller.GeolocationRequester;
import com.norbevia.android.modules.search.result.presenter.controller.SearchParamDTO;
import com.norbevia.android.modules.search.searchmodel.geolocation.GeolocationSearchBuilder;
import com.norbevia.android.modules.search.searchmodel.type.LocationSource;
import com.norbevia.android.modules.search.searchmodel.model.SearchModel;
import com.norbevia.android.util.ValueChecks;
import com.octo.android.robospice.request.listener.RequestListener;

import java.util.ArrayList;
import java.util.List;

public class SearchResultPresenter implements GeolocationCallback {

    private static final String TAG = SearchResultPresenter.class.getName();

    private List<SearchResultListener> listeners;
    private SearchParamDTO searchParams;
    /**
     * Null until an initial search succeeds, unless restored through the three-argument
     * constructor; startSearch resets it to null.
     */
    private SearchResultModel searchResultModel;

    /**
     * Each callback is created once and reused for every request of its kind, and each holds this
     * presenter.
     */
    private final RequestListener<HotelSearchResponse> initialSearchCallback;
    private final RequestListener<HotelSearchResponse> mapSearchCallback;
    private final RequestListener<HotelSearchResponse> pageSearchCallback;

    private HcomBaseActivity activity;


    public SearchResultPresenter(HcomBaseActivity activity) {
        super();
        this.activity = activity;
        this.listeners = new ArrayList<SearchResultListener>();
        this.initialSearchCallback = new SearchSuccessCallback(this);
        this.mapSearchCallback = new SearchFilterCallback(this);
        this.pageSearchCallback = new SearchPageCallback(this);
    }

    /**
     * Restores a presenter from saved params and results without sending a request.
     */
    public SearchResultPresenter(HcomBaseActivity activity, SearchParamDTO searchParams, SearchResultModel searchResultModel) {
        this(activity);
        this.searchParams = searchParams;
        this.searchResultModel = searchResultModel;
    }

    public void startSearch(SearchParamDTO searchParams) {
        this.searchParams = searchParams;
        searchResultModel = null; //remove old saved state, we start a new search
        // Filter history is updated before the request, because the success callback's no-hotels
        // check reads that history.
        applyFilters(searchParams.getSearchModel());

        final LocationSource searchOption = searchParams.getLocationOption();
        // For the current location, the request waits until onLocationResolved or
        // onLocationUnavailable is called back.
        if(LocationSource.CURRENT_LOCATION.equals(searchOption)) {
            GeolocationRequester geolocationRequester = new GeolocationRequester(activity, this);
            geolocationRequester.requestLocation();
        } else {
            performInitialSearch();
        }
        // Listeners hear of the new params right away, before any response, and in the location
        // case before the fix arrives.
        notifySearchParamsUpdated();
    }

    /**
     * Replaces the model on the existing params object and restarts the search, so the location
     * option already stored there still applies.
     */
    public void updateSearchModel(SearchModel searchModel) {
        searchParams.setSearchModel(searchModel);
        startSearch(searchParams);
    }

    public void loadNextPage() {
        HotelSearchRequestParams params = new HotelSearchRequestParams();
        // Asks for the page after the stored one, e.g. stored page 1 requests page 2; the page
        // callback appends it only if the response carries that number.
        params.setPn(searchResultModel.getSearchResult().getPage() + 1);
        HotelSearchRequestMapper.map(searchParams.getSearchModel(), params);
        HotelSearchRequest hotelSearchRequest = new HotelSearchRequest();
        hotelSearchRequest.setRequestParams(params);
        activity.getSpiceManager().execute(hotelSearchRequest, pageSearchCallback);
    }

    public void loadMapResults(Pair<Geolocation, Geolocation> locations) {
        HotelSearchRequestParams params = new HotelSearchRequestParams();
        // Map requests carry the MAP view type and an integer resource value alongside the visible
        // bounds.
        params.setVt("MAP");
        params.setMmh(HotelsAndroidApplication.getInstance().getResources().getInteger(R.integer.mmh));
        HotelSearchRequestMapper.map(searchParams.getSearchModel(), params);
        // The pair is taken as the minimum corner first and the maximum corner second; the bounds
        // are kept on the stored result when one exists.
        if (ValueChecks.isNotNull(searchResultModel) && ValueChecks.isNotNull(searchResultModel.getSearchResult())) {
            searchResultModel.getSearchResult().setMinLat(locations.first.getLat());
            searchResultModel.getSearchResult().setMinLon(locations.first.getLng());
            searchResultModel.getSearchResult().setMaxLat(locations.second.getLat());
            searchResultModel.getSearchResult().setMaxLon(locations.second.getLng());
        }
        params.setMapBounds(locations.first, locations.second);
        params.setExcludeFromCds(true);
        // If the spice manager is not started, no request is sent and listeners hear nothing.
        if (activity.getSpiceManager().isStarted()) {
            SearchParamsRequest mapSearchRequest = new SearchParamsRequest(params);
            activity.getSpiceManager().execute(mapSearchRequest, mapSearchCallback);
        }
    }



    /**
     * Duplicates are ignored, so each listener is notified once per event.
     */
    public void addListener(SearchResultListener listener) {
        if(!listeners.contains(listener)){
            listeners.add(listener);
        }
    }

    public void removeListener(SearchResultListener listener) {
        if(listeners.contains(listener)){
            listeners.remove(listener);
        }
    }


    /**
     * Passes the presenter's stored model together with the given result to each listener's
     * onResultsLoaded.
     */
    public void notifyResultsAvailable(HotelSearchResult result) {
        for(SearchResultListener listener: listeners) {
            listener.onResultsLoaded(searchResultModel, result);
        }
    }


    /**
     * Stores the submitted model as the current state before notifying, so listeners and later
     * page or map loads see it.
     */
    public void notifyResultsLoaded(SearchResultModel submittedModel, HotelSearchResult result) {
        searchResultModel = submittedModel;
        notifyResultsAvailable(result);
    }

    /**
     * Used for map results: listeners get only the result, and the stored model is left as it was.
     */
    public void notifyPageResults(HotelSearchResult currentResult) {
        for(SearchResultListener listener: listeners) {
            listener.onResultsAvailable(currentResult);
        }
    }

    public void notifyErrors(HotelSearchErrors errors) {
        for(SearchResultListener listener: listeners) {
            listener.onErrors(errors);
        }
    }

    public void notifyNoResults() {
        for(SearchResultListener listener: listeners) {
            listener.onNoResults();
        }
    }

    public void notifyLocationFailed() {
        for(SearchResultListener listener: listeners) {
            listener.onLocationFailed();
        }
    }

    public void notifySearchParamsUpdated() {
        for(SearchResultListener listener: listeners) {
            listener.onSearchParamsUpdated();
        }
    }


    @Override
    public void onLocationResolved(Geolocation location) {
        // Rebuilds the search model around the fix and switches the option to the given location,
        // so a later restart with these params does not ask for location again.
        final SearchModel model = searchParams.getSearchModel();
        final GeolocationSearchBuilder geolocationSearchBuilder = new GeolocationSearchBuilder(model, location);
        searchParams.setSearchModel(
                geolocationSearchBuilder.buildSearchModel(searchParams.getLateNightCheckInMethod(), searchParams.getSearchType()));
        searchParams.setLocationOption(LocationSource.GIVEN_LOCATION);
        performInitialSearch();
        Logger.debug(TAG, "Location Ready");
    }

    @Override
    public void onLocationUnavailable() {
        notifyLocationFailed();
        Logger.debug(TAG, "Get Location Failed!");
    }


    private void performInitialSearch() {
        HotelSearchRequestParams params = new HotelSearchRequestParams();
        HotelSearchRequestMapper.map(searchParams.getSearchModel(), params);
        HotelSearchRequest hotelSearchRequest = new HotelSearchRequest();
        hotelSearchRequest.setRequestParams(params);
        activity.getSpiceManager().execute(hotelSearchRequest, initialSearchCallback);
    }


    /**
     * Filters that count as unfiltered against the formatter's maximum price clear the whole
     * history; any other filters are pushed onto it.
     */
    private void applyFilters(SearchModel searchModel) {
        final int multiplier = PriceRangeFormatter.getInstance().getMaxPrice(activity);
        final SearchFilterHistory history = SearchFilterHistory.getInstance();
        if (searchModel.getFilters().isUnfiltered(multiplier)) {
            history.clear();
        } else {
            history.pushFilter(searchModel.getFilters(), multiplier);
        }
    }



    public HcomBaseActivity getActivity() {
        return activity;
    }

    public SearchResultModel getSearchResultModel() {
        return searchResultModel;
    }

    public SearchParamDTO getSearchParams() {
        return searchParams;
    }

}
