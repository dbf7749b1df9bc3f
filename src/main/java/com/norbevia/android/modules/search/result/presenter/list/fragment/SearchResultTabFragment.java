/*
 * Hosts the result list as a child fragment and drives the hotel search: SearchResultPresenter
 * runs the search and calls back here as SearchResultListener, and this fragment pushes results to
 * SearchResultActivity and keeps tracking current. Setup happens in onActivityCreated because it
 * casts and uses the host activity. It restores the saved result, creates the RefreshTimer and the
 * presenter, then starts a search with the params from the activity intent. The timer starts with
 * each search and stops when results load, location fails or the fragment stops. The filters
 * screen returns new params that start another search, and originalSearchResult carries facet data
 * across responses that lack it.
 */
package com.norbevia.android.modules.search.result.presenter.list.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import com.norbevia.android.R;
import com.norbevia.android.analytics.AnalyticsHelper;
import com.norbevia.android.analytics.GallerySwipeState;
import com.norbevia.android.search.themefilter.SearchFormController;
import com.norbevia.android.injection.component.SearchResultComponent;
import com.norbevia.android.modules.common.IntentExtraKey;
import com.norbevia.android.modules.common.navigation.intents.FiltersNavigation;
import com.norbevia.android.modules.common.navigation.intents.TabletFiltersNavigation;
import com.norbevia.android.modules.common.presenter.base.activity.HcomBaseActivity;
import com.norbevia.android.modules.common.presenter.base.fragment.HcomBaseFragment;
import com.norbevia.android.modules.common.presenter.dialog.DialogFactory;
import com.norbevia.android.modules.hoteldetails.model.local.HotelDetailsModifToResultListResultCode;
import com.norbevia.android.modules.hoteldetails.model.local.HotelDetailsRequestCode;
import com.norbevia.android.modules.search.form.common.history.HistoryKey;
import com.norbevia.android.modules.search.model.Hotel;
import com.norbevia.android.modules.search.model.HotelSearchErrors;
import com.norbevia.android.modules.search.model.HotelSearchResult;
import com.norbevia.android.modules.search.result.tracking.SearchResultChangeTracker;
import com.norbevia.android.modules.search.result.filter.helper.PriceRangeFormatter;
import com.norbevia.android.modules.search.result.flow.SearchResultPresenter;
import com.norbevia.android.modules.search.result.listener.SearchResultListener;
import com.norbevia.android.modules.search.result.model.SearchResultModel;
import com.norbevia.android.modules.search.result.presenter.SearchResultActivity;
import com.norbevia.android.modules.search.result.presenter.common.SearchResultView;
import com.norbevia.android.modules.search.result.presenter.common.card.CardMode;
import com.norbevia.android.modules.search.result.presenter.controller.SearchParamDTO;
import com.norbevia.android.modules.search.result.presenter.helper.SearchResultViewSwitcher;
import com.norbevia.android.modules.search.result.presenter.refresh.RefreshTimer;
import com.norbevia.android.modules.search.searchmodel.model.SearchModel;
import com.norbevia.android.util.DeviceUtils;
import com.norbevia.android.util.ValueChecks;

import javax.inject.Inject;

public class SearchResultTabFragment extends HcomBaseFragment implements SearchResultListener, SearchResultView {

    /**
     * Request code for the filters screen launched by openFilters; onActivityResult matches it to
     * restart the search.
     */
    private static final int REQUEST_CODE_SEARCH_PARAMS_CHANGED = 34234;

    @Inject
    AnalyticsHelper tripPlannerNavigator;
    @Inject
    GallerySwipeState navigationHelper;
    @Inject
    SearchFormController resultHelper;

    /**
     * The last result that carried facet lists; syncSearchResult maintains it and
     * onSaveInstanceState stores it.
     */
    private HotelSearchResult originalSearchResult;
    /**
     * Created in initialize, so it is null before onActivityCreated; startSearch starts it.
     */
    private RefreshTimer listController;
    private SearchResultPresenter presenter;
    private SearchResultModel searchResultModel;
    /**
     * The result model in place before a filter-driven search; it is compared with the new model
     * on page 1 and then cleared.
     */
    private SearchResultModel previousResultModel;
    private SearchResultListFragment listFragment;

    /**
     * The list fragment exists from construction, so getListFragment and the hotel-saved callbacks
     * have a target before onResume attaches it.
     */
    public SearchResultTabFragment() {
        createListFragment();
    }

    @Override
    public HcomBaseActivity getBaseActivity() {
        return getResultActivity();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Injection fills the three @Inject fields, which are used from onActivityCreated onward.
        SearchResultComponent.SearchResultComponentFactory.getInstance().inject(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.ser_res_p_fragment, container, false);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Initialization waits for this callback because it needs the SearchResultActivity host.
        initialize(savedInstanceState);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean resultToReturn = true;
        switch (item.getItemId()) {
            case R.id.ser_res_filters:
                openFilters();
                break;
            default:
                resultToReturn = super.onOptionsItemSelected(item);
                break;
        }
        return resultToReturn;
    }

    @Override
    public void onRefresh() {
        listFragment.getTabFragment();
    }

    @Override
    public boolean isFilterApplied() {
        // Reports only whether the child list can scroll.
        return listFragment != null && listFragment.isListScrollable();
    }

    @Override
    public void onResume() {
        super.onResume();
        // The child is replaced on every resume; commitAllowingStateLoss avoids the exception that
        // commit throws once state has been saved.
        showListFragment();
        reportSearchTracking();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // restoreState reads this same key back.
        outState.putSerializable(".originalSearchResult", originalSearchResult);
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // A change coming back from the detail screen reloads the search model. A successful
        // filters result instead keeps the old model in previousResultModel for change tracking,
        // clears the current one and searches with the returned params.
        if (HotelDetailsRequestCode.HOTEL_DETAILS_REQUEST_CODE.getCode() == requestCode
                && HotelDetailsModifToResultListResultCode.HOTEL_DETAILS_TO_RESULT_LIST_CHANGED.getCode() == resultCode) {
            handleSearchModelIntent(intent);
        } else if (REQUEST_CODE_SEARCH_PARAMS_CHANGED == requestCode && Activity.RESULT_OK == resultCode) {
            previousResultModel = searchResultModel;
            searchResultModel = null;

            SearchParamDTO searchParams = intent.getParcelableExtra(IntentExtraKey.CHANGED_SEARCH_PARAMS.getQualifiedName());
            startSearch(searchParams);
        }
    }

    @Override
    public void onStop() {
        listController.stop();
        super.onStop();
    }

    public void refreshFilterResults() {
        resultHelper.trackAllFiltersRemoved();
    }

    @Override
    public void onSearchParamsUpdated() {
    }

    @Override
    public void onResultsAvailable(HotelSearchResult result) {
    }

    /**
     * Order matters: the model is stored and handed to the activity before the timer stops. Only
     * page 1 runs change tracking against previousResultModel (null unless a filter search came
     * first) and updates result availability; later pages skip both. previousResultModel is then
     * dropped, facets are reconciled by syncSearchResult, and tracking reports the new model.
     */
    @Override
    public void onResultsLoaded(SearchResultModel model, HotelSearchResult paginationData) {
        searchResultModel = model;
        getResultActivity().updateSearchResult(searchResultModel, paginationData);
        listController.stop();

        if (1 == model.getSearchResult().getPage()) {
            SearchResultChangeTracker tracker = new SearchResultChangeTracker(previousResultModel, searchResultModel, resultHelper, PriceRangeFormatter.getInstance().getMaxPrice(getResultActivity()));
            tracker.checkChanges(presenter.getSearchParams().getSearchModel());

            showResult(searchResultModel.getSearchResult());
        }
        previousResultModel = null;
        syncSearchResult();
        reportSearchTracking();
    }

    @Override
    public void onErrors(HotelSearchErrors errors) {
        getResultActivity().getProgressIndicator().hide();
    }

    @Override
    public void onNoResults() {
        getResultActivity().getProgressIndicator().hide();
        final DialogFactory noHotels = new DialogFactory();
        noHotels.createDefaultDialog(getResultActivity());
    }

    /**
     * Skipped when ValueChecks reports no host activity, since every step goes through that
     * activity.
     */
    @Override
    public void onLocationFailed() {
        if (ValueChecks.isNotEmpty(getResultActivity())) {
            getResultActivity().getProgressIndicator().hide();
            listController.stop();
            DialogFactory locationError = new DialogFactory();
            locationError.showLocationErrorDialog(getResultActivity());
        }
    }

    /**
     * Marks results as available unless isResultEmpty holds.
     */
    @Override
    public void showResult(HotelSearchResult result) {
        getResultActivity().getResultsStateController().setResultsAvailable(!isResultEmpty(result));
    }

    /**
     * Cancels pending requests and releases the map before leaving. It tracks the entry point by
     * map or list mode and picks the tablet or phone navigation. It then launches with
     * REQUEST_CODE_SEARCH_PARAMS_CHANGED so that onActivityResult restarts the search.
     */
    public void openFilters() {
        getSpiceManager().cancelAllRequests();
        getHelper().releaseMap();

        if (getHelper().isMapMode()) {
            resultHelper.trackMapFilters(searchResultModel);
        } else {
            resultHelper.trackListFilters(searchResultModel);
        }

        DialogFactory dialogFactory = new DialogFactory();

        (DeviceUtils.isTabletUi(getResultActivity())
                ? new TabletFiltersNavigation(this, new Intent(), dialogFactory, getResultActivity().isDealsSearch())
                : new FiltersNavigation(this, new Intent(), dialogFactory, getResultActivity().isDealsSearch()))
                  .setSearchResultModel(searchResultModel)
                  .setOnMap(getHelper().isMapMode())
                  .setSearchParams(presenter.getSearchParams())
                  .setRequestCode(REQUEST_CODE_SEARCH_PARAMS_CHANGED)
                  .enableResult()
                  .launch();
    }

    public void onHotelUnsaved(Hotel hotel) {
        listFragment.updateSavedTime(hotel.getHotelId(), false);
    }

    /**
     * The saved flag is true only for ShortlistSavedState.SAVED.
     */
    public void onHotelSavedStateChanged(Hotel hotel) {
        listFragment.updateSavedTime(hotel.getHotelId(), Hotel.ShortlistSavedState.SAVED == hotel.getSavedState());
    }

    public void onHotelSaved(Hotel hotel) {
        listFragment.updateSavedTime(hotel.getHotelId(), true);
    }

    /**
     * A cast of getActivity, which is null while the fragment is detached.
     */
    public SearchResultActivity getResultActivity() {
        return (SearchResultActivity) getActivity();
    }

    public SearchResultPresenter getPresenter() {
        return presenter;
    }

    private SearchResultViewSwitcher getHelper() {
        return getResultActivity().getViewSwitcher();
    }

    public SearchResultListFragment getListFragment() {
        return listFragment;
    }

    /**
     * Replaces the child instance; the next onResume swaps the new one in.
     */
    public void createListFragment() {
        listFragment = new SearchResultListFragment();
    }

    /**
     * Does nothing without a view switcher or in map mode. Trip planner mode tracks the planner
     * tab. Otherwise, once a result model exists, it tracks a list when the result has hotels, or
     * a no-result event when it does not. It then sets both reported flags in the search form
     * history extras.
     */
    public void reportSearchTracking() {
        if (null == getHelper() || getHelper().isMapMode()) {
            return;
        }

        if (CardMode.TRIP_PLANNER.equals(getResultActivity().getCardMode())) {
            tripPlannerNavigator.trackPlannerTab();
        } else if (null != searchResultModel) {
            if (ValueChecks.isNotEmpty(searchResultModel.getSearchResult()) && ValueChecks.isNotEmpty(searchResultModel.getSearchResult().getHotels())) {
                resultHelper.trackList(searchResultModel);
            } else {
                resultHelper.trackNoResult();
            }

            searchResultModel.getSearchFormHistory().getExtras().putBoolean(HistoryKey.CDS_SEARCH_REPORTED.getKey(), true);
            searchResultModel.getSearchFormHistory().getExtras().putBoolean(HistoryKey.VOICE_SEARCH_REPORTED.getKey(), true);
        }
    }

    private void showListFragment() {
        FragmentManager m = getChildFragmentManager();
        FragmentTransaction listTransaction = m.beginTransaction();
        listTransaction.replace(R.id.fragment_container, listFragment);
        listTransaction.commitAllowingStateLoss();
    }

    /**
     * Order matters: restoreState runs first, and the timer and presenter must exist before
     * loadSearchParams, because startSearch starts the timer and calls the presenter.
     */
    private void initialize(final Bundle savedInstanceState) {
        restoreState(savedInstanceState);
        listController = new RefreshTimer(getResultActivity());
        createPresenter();
        loadSearchParams();
    }

    private void createPresenter() {
        presenter = new SearchResultPresenter(getResultActivity());
    }

    private void restoreState(final Bundle savedInstanceState) {
        if (null != savedInstanceState) {
            originalSearchResult = (HotelSearchResult) savedInstanceState.getSerializable(".originalSearchResult");
        }
    }

    private void loadSearchParams() {
        SearchParamDTO params = getResultActivity().getIntent().getParcelableExtra(IntentExtraKey.SEARCH_PARAMS.getQualifiedName());
        startSearch(params);
    }

    /**
     * The activity is prepared and the timer started before the presenter begins. This fragment is
     * registered as a listener on every call, and the params are stored on the activity
     * afterwards.
     */
    private void startSearch(SearchParamDTO params) {
        getResultActivity().prepareForSearch();
        listController.start();
        presenter.addListener(this);
        presenter.startSearch(params);
        getResultActivity().setSearchParams(params);
    }

    /**
     * Ignores intents without a search model extra. Otherwise the model loses any hotel id and is
     * written back into both the activity intent and the result model. The view is then toggled,
     * and the presenter receives the model only if the toggle leaves list mode.
     */
    private void handleSearchModelIntent(final Intent intent) {
        if (null != intent && intent.hasExtra(IntentExtraKey.SEARCH_MODEL_EXTRA_KEY.getQualifiedName())) {
            final SearchModel searchModel = ((SearchModel) intent.getExtras().get(IntentExtraKey.SEARCH_MODEL_EXTRA_KEY.getQualifiedName()));
            if (ValueChecks.isNotEmpty(searchModel.getDestinationData().getHotelId())) {
                searchModel.getDestinationData().setHotelId(null);
            }
            getResultActivity().getIntent().putExtra(IntentExtraKey.SEARCH_MODEL_EXTRA_KEY.getQualifiedName(), searchModel);
            searchResultModel.setSearchParams(searchModel);
            getHelper().toggleView();

            if (!getHelper().isMapMode()) {
                presenter.updateSearchModel(searchModel);
            }
        }
    }

    /**
     * A response whose five facet lists are all empty counts as short. A short response, when an
     * original exists, only copies its tracking data, page, more-results flag and hotels onto the
     * original, and the model is pointed at the original so its facets survive. For example, a
     * page 2 response without facets keeps page 1's filters but shows page 2's hotels. Any other
     * response becomes the new original.
     */
    private void syncSearchResult() {
        final HotelSearchResult newSearchResult = searchResultModel.getSearchResult();

        final boolean shortSearchResultResponse = ValueChecks.isEmpty(newSearchResult.getAccommodations())
                && ValueChecks.isEmpty(newSearchResult.getAmenities())
                && ValueChecks.isEmpty(newSearchResult.getNeighborhoods())
                && ValueChecks.isEmpty(newSearchResult.getLandmarks())
                && ValueChecks.isEmpty(newSearchResult.getThemes());

        if (shortSearchResultResponse && null != originalSearchResult) {
            originalSearchResult.setOmniture(newSearchResult.getOmniture());
            originalSearchResult.setPage(newSearchResult.getPage());
            originalSearchResult.setMoreResultsAvailable(newSearchResult.getMoreResultsAvailable());
            originalSearchResult.setHotels(newSearchResult.getHotels());
            searchResultModel.setSearchResult(originalSearchResult);
        } else {
            originalSearchResult = newSearchResult;
        }
    }

    /**
     * && binds before ||, so the result is empty when it is absent, or when it has no hotels and
     * is page 1 or has no page. An empty page 2 is not treated as empty.
     */
    private boolean isResultEmpty(final HotelSearchResult result) {
        return ValueChecks.isEmpty(result) || ValueChecks.isEmpty(result.getHotels())
                && (result.getPage() == null || result.getPage() == 1);
    }
}
