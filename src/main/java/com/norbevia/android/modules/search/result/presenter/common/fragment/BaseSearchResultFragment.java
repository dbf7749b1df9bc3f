/*
 * Shared base for the search result screen's fragments: it passes hotel, filter and sort actions
 * from the list on to the search presenter, the planner and the shortlist requests. The presenter,
 * the current result model and the tab fragment are not stored; each use looks them up again
 * through the hosting SearchResultActivity, so the host must be that activity and its tab fragment
 * must exist. onCreate injects the analytics helper and builds the availability cache.
 * onActivityCreated registers the fragment as a search listener and onDestroy removes it. Saving
 * or unsaving a hotel updates the planner, the shortlist counter and the tab fragment, and only
 * then queues a background request.
 */
package com.norbevia.android.modules.search.result.presenter.common.fragment;

import android.os.Bundle;

import com.norbevia.android.analytics.AnalyticsHelper;
import com.norbevia.android.injection.component.SearchResultComponent;
import com.norbevia.android.modules.common.app.HotelsAndroidApplication;
import com.norbevia.android.modules.common.navigation.factory.NavigationFactory;
import com.norbevia.android.modules.common.presenter.base.activity.HcomBaseActivity;
import com.norbevia.android.modules.common.presenter.base.fragment.HcomBaseFragment;
import com.norbevia.android.modules.hotel.details.presenter.model.PropertyDetailsPageParams;
import com.norbevia.android.modules.planner.manager.AvailabilityCacheManager;
import com.norbevia.android.modules.planner.status.PlannerStatus;
import com.norbevia.android.modules.search.model.FilterParams;
import com.norbevia.android.modules.search.model.Hotel;
import com.norbevia.android.modules.search.result.request.ShortlistFetchRequest;
import com.norbevia.android.modules.search.result.request.ShortlistSyncRequest;
import com.norbevia.android.modules.search.result.flow.SearchResultPresenter;
import com.norbevia.android.modules.search.result.filter.helper.SearchFilterHistory;
import com.norbevia.android.modules.search.result.listener.SearchResultListener;
import com.norbevia.android.modules.search.result.model.SearchResultModel;
import com.norbevia.android.modules.search.result.presenter.SearchResultActivity;
import com.norbevia.android.modules.search.result.presenter.common.callback.HotelActionListener;
import com.norbevia.android.modules.search.result.presenter.list.fragment.SearchResultTabFragment;
import com.norbevia.android.modules.search.searchmodel.model.SearchModel;
import com.norbevia.android.modules.search.searchmodel.model.SearchModelBuilder;
import com.norbevia.android.modules.shortlist.getshortlist.model.ShortListHotel;
import com.norbevia.android.util.ValueChecks;

import java.util.Date;
import java.util.List;

public abstract class BaseSearchResultFragment extends HcomBaseFragment implements SearchResultListener, HotelActionListener {

    /**
     * Analytics helper that the injector assigns during onCreate. It is package-visible so that
     * BaseSearchResultFragmentInjector, in the same package, can set it. It stays null until
     * injection runs.
     */
    AnalyticsHelper presenter;

    /**
     * Created in onCreate from the fragment's context. onHotelClicked caches saved hotels in it,
     * and getPlannerManager returns it.
     */
    private AvailabilityCacheManager plannerManager;

    @Override
    public HcomBaseActivity getBaseActivity() {
        // getSearchResultActivity casts the base activity, so any other host activity fails with a
        // ClassCastException.
        return getSearchResultActivity();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Injection must run before any hotel action, because onHotelClicked and
        // onHotelDetailsRequested both call the injected analytics helper.
        SearchResultComponent.SearchResultComponentFactory.getInstance().inject(this);
        plannerManager = new AvailabilityCacheManager(this.getContext());
        setHasOptionsMenu(true);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Registration waits until the activity exists, because the presenter is found through the
        // activity's tab fragment. onDestroy removes the listener, so the presenter stops calling
        // this fragment once it is gone.
        getSearchPresenter().addListener(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        getSearchPresenter().removeListener(this);
    }

    public SearchResultActivity getSearchResultActivity() {
        return ((SearchResultActivity) super.getBaseActivity());
    }

    @Override
    public void onHotelClickedAt(final Hotel hotel, final int hotelIndex) {
        // Navigation happens only for an available hotel, and only when a result model with search
        // params exists. Otherwise the click is ignored.
        if (!hotel.isUnavailable() && !ValueChecks.isNull(getSearchResultModel()) && !ValueChecks.isNull(getSearchResultModel().getSearchParams())) {
            PropertyDetailsPageParams params = new PropertyDetailsPageParams.Builder()
                    .setSearchModel(getSearchResultModel().getSearchParams())
                    .setSearchFormHistory(getSearchResultModel().getSearchFormHistory())
                    .setHotelId(hotel.getHotelId()).build();
            // The details navigation receives the params built above together with the presenter's
            // current search params and result model.
            new NavigationFactory().createPropertyDetailsWithResultsNavigation(this.getActivity(), params,
                    getSearchPresenter().getSearchParams(), getSearchResultModel()).start();
        }
    }

    @Override
    public void onHotelClicked(Hotel hotel) {
        // Nothing is saved unless the planner check has succeeded.
        if(PlannerStatus.isCheckSuccessful()) {
            // Order matters. The hotel is cached and given its save time before the planner stores
            // it. updateSavedCount reads from the planner, so it must run after the save for this
            // hotel to be counted.
            plannerManager.cacheHotel(hotel);
            presenter.saveHotel(hotel.getHotelId());
            hotel.setSavedTime(new Date());
            HotelsAndroidApplication.getInstance().getPlanner().saveHotel(hotel, getSearchResultActivity().getSearchParamDTO().getSearchModel());
            updateSavedCount();

            SearchResultTabFragment searchResultTabFragment = getSearchResultActivity().getSearchResultTabFragment();
            // The tab fragment is told only after the planner and the counter have been updated.
            searchResultTabFragment.onHotelSaved(hotel);

            // The sync request is queued last, so local state is already updated whatever the
            // request's outcome.
            executeSaveRequest(hotel);
        }
    }

    @Override
    public void onHotelDetailsRequested(Hotel hotel) {
        if(PlannerStatus.isCheckSuccessful()) {
            // This reverses onHotelClicked with the same planner-check guard: it removes the
            // analytics entry, clears the saved time, deletes the hotel from the planner and
            // recounts, then tells the tab fragment and queues a request.
            presenter.removeHotel(hotel.getHotelId());
            hotel.setSavedTime(null);
            HotelsAndroidApplication.getInstance().getPlanner().deleteHotel(hotel, getSearchResultActivity().getSearchParamDTO().getSearchModel());
            updateSavedCount();

            getSearchResultActivity().getSearchResultTabFragment().onHotelUnsaved(hotel);

            executeRemoveRequest(hotel);
        }
    }

    @Override
    public void onFilterClicked() {
        // The tab fragment refreshes first. Then an empty FilterParams replaces the current
        // filters in a new search model.
        getTabFragment().refreshFilterResults();
        applyFilters(new FilterParams());
    }

    @Override
    public void onSortClicked() {
        // Drops the newest filter history entry and reapplies the snapshot of the entry now on
        // top. The history must still hold an entry after the pop.
        SearchFilterHistory.getInstance().pop();
        applyFilters(SearchFilterHistory.getInstance().peek().getSnapshot());
    }

    protected void updateSavedCount() {
        List<ShortListHotel> shortListHotels = HotelsAndroidApplication.getInstance().getPlanner()
                .getHotelsForSearch(getSearchResultActivity().getSearchParamDTO().getSearchModel());
        // A null list counts as zero. For example, three saved hotels for the current search set
        // the counter to 3.
        int shortListSize = shortListHotels != null ? shortListHotels.size() : 0;
        getSearchResultActivity().getShortlistCounter().setCount(shortListSize);
    }

    private void applyFilters(FilterParams filterParams) {
        if (getSearchResultModel() != null) {
            // Copies the current search params with only the filters replaced and hands the copy
            // to the presenter. If there is no result model, nothing happens.
            SearchModel newSearchModel = new SearchModelBuilder(getSearchResultModel().getSearchParams()).setFilters(filterParams).build();
            getSearchPresenter().updateSearchModel(newSearchModel);
        }
    }

    private SearchResultTabFragment getTabFragment() {
        return getSearchResultActivity().getSearchResultTabFragment();
    }

    public SearchResultPresenter getSearchPresenter() {
        // Looked up on every call through the activity and its tab fragment, not cached.
        return getTabFragment().getPresenter();
    }

    public SearchResultModel getSearchResultModel() {
        return getSearchPresenter().getSearchResultModel();
    }

    private void executeSaveRequest(Hotel hotel) {
        ShortlistSyncRequest shortlistSyncRequest = new ShortlistSyncRequest(hotel.getHotelId(),
                getSearchResultActivity(), getSearchResultActivity().getSearchParamDTO().getSearchModel());
        // Runs on the activity's request manager with a null listener, so no listener receives the
        // result.
        getSearchResultActivity().getSpiceManager().execute(shortlistSyncRequest, null);
    }

    public AvailabilityCacheManager getPlannerManager() {
        return plannerManager;
    }

    private void executeRemoveRequest(Hotel hotel) {
        ShortlistFetchRequest shortlistFetchRequest = new ShortlistFetchRequest(hotel.getHotelId(),
                getSearchResultActivity(), getSearchResultActivity().getSearchParamDTO().getSearchModel());
        // Queues the request for the unsaved hotel the same way, also with no listener.
        getSearchResultActivity().getSpiceManager().execute(shortlistFetchRequest, null);
    }
}
