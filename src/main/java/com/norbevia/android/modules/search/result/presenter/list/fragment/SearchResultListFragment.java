/*
 * Hosts the paged hotel result list of the search result screen and keeps it in step with the
 * search presenter. The view holder is created in onCreateView, and the controller and helper only
 * in onActivityCreated, so methods using them depend on that order. A search requested while the
 * activity is unavailable is stored and replayed in onActivityCreated. The controller's pagination
 * flag serves as the loading flag: onLoadMore sets it before asking for the next page, and the
 * result, error, no-result, location and pause callbacks clear it. Each resume also requests hotel
 * ids and passes them to the controller's selected ids.
 */
package com.norbevia.android.modules.search.result.presenter.list.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.norbevia.android.R;
import com.norbevia.android.modules.common.app.HotelsAndroidApplication;
import com.norbevia.android.modules.common.http.NetworkConnectionService;
import com.norbevia.android.modules.common.model.checkin.LateNightCheckInProvider;
import com.norbevia.android.modules.common.model.time.CurrentTimeProviderImpl;
import com.norbevia.android.modules.common.model.time.SpecialMoments;
import com.norbevia.android.modules.common.presenter.dialog.DialogFactory;
import com.norbevia.android.modules.planner.status.PlannerStatus;
import com.norbevia.android.modules.search.form.common.history.SearchFormHistoryChecks;
import com.norbevia.android.modules.search.model.Hotel;
import com.norbevia.android.modules.search.model.HotelSearchErrors;
import com.norbevia.android.modules.search.model.HotelSearchResult;
import com.norbevia.android.modules.search.result.model.SearchResultModel;
import com.norbevia.android.modules.search.result.presenter.common.fragment.BaseSearchResultFragment;
import com.norbevia.android.modules.search.result.request.HotelIdsRequest;
import com.norbevia.android.modules.search.result.viewholder.list.SearchResultListViewHolder;
import com.norbevia.android.modules.search.searchmodel.model.SearchModel;
import com.norbevia.android.storage.preference.AppPreferences;
import com.norbevia.android.util.DateUtils;
import com.norbevia.android.util.ListUtils;
import com.norbevia.android.util.ValueChecks;
import com.octo.android.robospice.persistence.exception.SpiceException;
import com.octo.android.robospice.request.listener.RequestListener;
import com.paginate.Paginate;

import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class SearchResultListFragment extends BaseSearchResultFragment implements Paginate.Callbacks {
    /**
     * Set by applySearch when the activity is null or finishing; pendingModel holds the search to
     * replay in onActivityCreated.
     */
    private boolean pendingSearch;
    private SearchModel pendingModel;

    /**
     * Created in onCreateView; null before that, which isListScrollable checks.
     */
    private SearchResultListViewHolder headerBinding;
    /**
     * Created in onActivityCreated; holds the pagination flag, the adapter, the shortlist and the
     * selected ids.
     */
    private SearchResultListController loadingState;
    /**
     * Created in onActivityCreated from the activity, view holder and controller; null before, as
     * bindView checks.
     */
    private SearchResultListHelper listPresenter;

    /**
     * <pre>
     * ########################
     * ------------------------
     *        Lifecycle        |
     * ------------------------
     * ########################
     * </pre>
     */

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.ser_res_p_list_fragment_base_layout, container, false);
        headerBinding = new SearchResultListViewHolder(view);
        return view;
    }
    
    public void getTabFragment() {
    	// listPresenter must already exist, so this only works after onActivityCreated; the list
    	// then stays disabled until updateState enables it.
    	listPresenter.refreshAdapter();
    	headerBinding.getListView().setEnabled(false);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // The helper takes the view holder set in onCreateView, so this must run after it.
        loadingState = new SearchResultListController();
        listPresenter = new SearchResultListHelper(getSearchResultActivity(), headerBinding, loadingState);
        refreshPresenter();
        // Replays a search stored by applySearch while the activity was unavailable.
        if (pendingSearch) {
            applySearch(pendingModel);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Also runs after onActivityCreated on first display, so layout setup and scroll restore
        // then happen twice.
        refreshPresenter();
        // Clears the just-applied filter flag on every resume.
        AppPreferences.getInstance().remove(AppPreferences.PreferenceKey.FILTER_JUST_APPLIED, getActivity().getApplicationContext());
        loadResults();
        // The shortlist is refreshed only when the planner check succeeded, using the hotel map
        // for the current search model.
        if (PlannerStatus.isCheckSuccessful()) {
            loadingState.updateShortlist(HotelsAndroidApplication.getInstance().getPlanner()
                    .getHotelMap(getSearchResultActivity().getSearchContext().getSearchModel()));
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Saves the scroll offset that refreshPresenter restores on the next resume.
        listPresenter.saveScrollPosition();
        // Clears the loading flag so a request interrupted by the pause does not leave onLoadMore
        // blocked.
        loadingState.setPaginationEnabled(false);
    }

    /**
     * Load more success
     *
     * @param result search response
     */
    @Override
    public void onResultsLoaded(SearchResultModel searchModel, HotelSearchResult result) {
        // Results that arrive after the activity is gone are dropped.
        if (!ValueChecks.isNotNull(getSearchResultActivity())) {
            return;
        }
        // Cleared first so onLoadMore can ask for another page.
        loadingState.setPaginationEnabled(false);
        // Page 1 rebuilds the whole list, header and hotel ids; any later page, e.g. page 2, is
        // appended and only the shortlist is refreshed.
        if (result.getPage() == 1) {
            updateState();
            updateHeaderVisibility();
            loadResults();
        } else {
            listPresenter.appendResults(result);
            if (PlannerStatus.isCheckSuccessful()) {
                loadingState.updateShortlist(HotelsAndroidApplication.getInstance().getPlanner()
                        .getHotelMap(getSearchResultActivity().getSearchContext().getSearchModel()));
            }
        }
        getSearchResultActivity().onResultsUpdated();
    }

    @Override
    public void onSearchParamsUpdated() {
        getSearchResultActivity().onSearchReset();
        listPresenter.addLateNightPlaceholder();
    }

    /**
     * No-op: results are handled in onResultsLoaded.
     */
    @Override
    public void onResultsAvailable(HotelSearchResult result) {
    }

    @Override
    public void onErrors(HotelSearchErrors errors) {
        // Each failure callback ends loading, so onLoadMore is not left waiting on a finished
        // request.
        loadingState.setPaginationEnabled(false);
    }

    @Override
    public void onNoResults() {
        loadingState.setPaginationEnabled(false);
    }

    @Override
    public void onLocationFailed() {
        loadingState.setPaginationEnabled(false);
    }

    @Override
    public void onHotelClicked(Hotel hotel) {
        // Offline, the default dialog is shown and the base handling is skipped; online the
        // adapter and the result view controller are refreshed after it.
        if (NetworkConnectionService.getInstance().isNetworkAvailable()) {
            super.onHotelClicked(hotel);
            notifyDataChanged();
            getSearchResultActivity().getResultViewController().refresh(false);
        } else {
            new DialogFactory().createDialogWithDefaultListener(getSearchResultActivity());
        }
    }

    @Override
    public void onHotelDetailsRequested(Hotel hotel) {
        if (NetworkConnectionService.getInstance().isNetworkAvailable()) {
            super.onHotelDetailsRequested(hotel);
            notifyDataChanged();
            getSearchResultActivity().getResultViewController().refresh(false);
        } else {
            new DialogFactory().createDialogWithDefaultListener(getSearchResultActivity());
        }
    }

    public void notifyDataChanged() {
        loadingState.getAdapter().notifyDataSetChanged();
    }

    public void updateSavedTime(Long hotelId, boolean isSaved) {
        // Marks every matching hotel, not just the first: saved time becomes now, or null when
        // unsaved. hotelId must not be null because equals is called on it.
        List<Hotel> hotels = loadingState.getAdapter().getHotels();
        if (ValueChecks.isNotEmptyCollection(hotels)) {
            for (Hotel hotel : hotels) {
                if (hotel != null && hotelId.equals(hotel.getHotelId())) {
                    hotel.setSavedTime(isSaved ? new Date() : null);
                }
            }
        }
        // The adapter is notified even when no hotel matched or the list is empty.
        notifyDataChanged();

    }

    public void applySearch(SearchModel searchModel) {
        // While the activity is null or finishing, the model is kept for onActivityCreated instead
        // of being sent.
        if (ValueChecks.isFinishingOrNull(getActivity())) {
            pendingSearch = true;
            pendingModel = searchModel;
        } else {
            pendingSearch = false;
            if (ValueChecks.isNotNull(getSearchResultActivity())) {
                getSearchPresenter().updateSearchModel(searchModel);
            }
        }
    }

    public void bindView() {
        // listPresenter is null until onActivityCreated.
        if (listPresenter != null && isAdded()) {
        	listPresenter.resumeList(this);
        }
    }

    public boolean isListScrollable() {
        return headerBinding != null && ListUtils.isScrollable(headerBinding.getListView());
    }

    private void loadResults() {
        // Without a result model no ids request is made.
        if (getSearchResultModel() != null) {
            SearchModel searchModel = getSearchResultModel().getSearchParams();
            HotelIdsRequest hotelsRequest = new HotelIdsRequest(searchModel);
            // Fetches hotel ids for the current search params; a failure leaves the selected ids
            // unchanged.
            getSpiceManager().execute(hotelsRequest, new ListRequestListener());
        }
    }

    private void refreshPresenter() {
        // Order: the layout is set up, filled by updateState, and only then scrolled to the saved
        // position.
        listPresenter.setupLayout(this);
        updateState();
        listPresenter.scrollToSavedPosition();
    }

    private void updateState() {
        if (getSearchResultModel() != null) {
            listPresenter.showResults(getSearchResultModel().getSearchResult());
            headerBinding.getListView().setEnabled(true);

            if (PlannerStatus.isCheckSuccessful()) {
                loadingState.updateShortlist(HotelsAndroidApplication.getInstance().getPlanner()
                        .getHotelMap(getSearchResultActivity().getSearchContext().getSearchModel()));
            }
            getSearchResultActivity().onResultsUpdated();
        } else {
            // No results yet: the flag is set, so isLoading reports true and onLoadMore does
            // nothing until a result callback clears it.
            loadingState.setPaginationEnabled(true);
            listPresenter.addLateNightPlaceholder();
            headerBinding.getListView().setEnabled(false);
        }
    }

    // Shows the header only for a late night check-in whose date matches the current time of day
    private void updateHeaderVisibility() {
        boolean shouldDisplay = false;
        // The result model is used without a null check; this is only called from the page 1 path
        // of onResultsLoaded.
        SearchModel searchModel = getSearchResultModel().getSearchParams();

        boolean hasLateNightCheckIn = isLateNightHistory() || isLateNightCheckIn();
        if (hasLateNightCheckIn) {
            Calendar now = Calendar.getInstance();
            SpecialMoments moments = new SpecialMoments(new CurrentTimeProviderImpl());
            // Calendar.compareTo returns -1 when now is earlier, so this means from 11 PM today up
            // to, but not including, tomorrow midnight.
            boolean isAfter11PM = now.compareTo(moments.getToday11PM()) >= 0 && now.compareTo(
                    moments.getTomorrowMidnight()) == -1;
            // The target is 0 inside that window and -1 otherwise: at 23:30 a check-in whose
            // daysSinceEpochNow is 0 shows the header, at 10:00 only -1 does.
            int lateNightDaysSinceEpoch = -1;
            if (isAfter11PM) {
                lateNightDaysSinceEpoch = 0;
            }
            shouldDisplay = DateUtils.daysSinceEpochNow(searchModel.getCheckInDate().getTime()) == lateNightDaysSinceEpoch;
        }

        headerBinding.getHeaderView().setVisibility(shouldDisplay ? View.VISIBLE : View.GONE);
    }

    private boolean isLateNightCheckIn() {
        return LateNightCheckInProvider.isLateNight(getSearchPresenter().getSearchParams().getLateNightCheckInMethod());
    }

    private boolean isLateNightHistory() {
        // The history check counts only when the current result has at least one hotel.
        return LateNightCheckInProvider.isLateNight(SearchFormHistoryChecks.getCheckInMethod(getSearchResultModel().getSearchFormHistory())) &&
                ValueChecks.isNotEmptyCollection(getSearchResultModel().getSearchResult().getHotels());
    }

    /**
     * Makes the load more request to FETCH more data
     */
    @Override
    public void onLoadMore() {
        // Loads only when the presenter, result model and result all exist, no page is in flight
        // and more results are reported; the flag is set before loadNextPage so repeated scroll
        // callbacks do not start a second request.
        if (ValueChecks.isNotNull(getSearchPresenter()) && ValueChecks.isNotNull(getSearchPresenter().getSearchResultModel()) &&
                ValueChecks.isNotNull(getSearchPresenter().getSearchResultModel().getSearchResult()) && !loadingState.getPaginationEnabled() &&
                getSearchPresenter().getSearchResultModel().getSearchResult().getMoreResultsAvailable()) {
            loadingState.setPaginationEnabled(true);
            getSearchPresenter().loadNextPage();
        }
    }

    /**
     * @return only true if a queries is out
     */
    @Override
    public boolean isLoading() {
        // The pagination flag doubles as the loading state.
        return loadingState.getPaginationEnabled();
    }

    /**
     * @return true if there are no further items to load
     */
    @Override
    public boolean hasLoadedAllItems() {
        // True whenever the controller is not refreshing.
        return !loadingState.getRefreshing();
    }

    private class ListRequestListener implements RequestListener<Long[]> {
        @Override
        public void onRequestSuccess(Long[] hotelIds) {
            addHotelIds(hotelIds);
        }

        @Override
        public void onRequestFailure(SpiceException spiceException) {
        }

        public void addHotelIds(Long[] hotelIds) {
            // Arrays.asList gives a fixed-size list backed by the response array.
            loadingState.updateSelectedIds(Arrays.asList(hotelIds));
        }
    }
}
