/*
 * Configures and fills the search result grid for a SearchResultListFragment, working through the
 * SearchResultListController's adapter and the SearchResultListView. setupLayout must run first:
 * it installs the GridLayoutManager that saveScrollPosition casts, and it sets the lateNight flag
 * that the list methods read. Result pages arrive through showResults for a fresh list or
 * appendResults for later pages. Both may append a remove-filter marker hotel on the last page
 * before the list reaches the adapter. Scroll state lives in scrollToTop and scrollPosition, which
 * resumeList and saveScrollPosition write and scrollToSavedPosition reads.
 */
package com.norbevia.android.modules.search.result.presenter.list.fragment;

import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.norbevia.android.R;
import com.norbevia.android.modules.common.model.checkin.LateNightCheckInProvider;
import com.norbevia.android.modules.common.presenter.dialog.DialogFactory;
import com.norbevia.android.modules.common.presenter.recyclerview.decoration.GridSpacingItemDecoration;
import com.norbevia.android.modules.search.model.Hotel;
import com.norbevia.android.modules.search.model.HotelSearchResult;
import com.norbevia.android.modules.search.result.filter.helper.SearchFilterHistory;
import com.norbevia.android.modules.search.result.view.list.SearchResultListView;
import com.norbevia.android.modules.search.result.presenter.SearchResultActivity;
import com.norbevia.android.modules.search.result.presenter.common.dialog.SearchRetryListener;
import com.norbevia.android.modules.search.result.presenter.list.listeners.scroll.LateNightScrollListener;
import com.norbevia.android.util.ValueChecks;

import java.util.ArrayList;
import java.util.List;

public class SearchResultListHelper {

    private SearchResultActivity activity;
    private SearchResultListView resultView;
    private SearchResultListController listController;
    /**
     * Built in setupLayout; it maps each adapter view type to a column span.
     */
    private GridLayoutManager.SpanSizeLookup spanSizeLookup;

    /**
     * Set in setupLayout from the search params' late-night check-in method; it shifts the indexes
     * used by showHotels and removeLateNightPlaceholder.
     */
    private boolean lateNight;
    /**
     * Set by resumeList and cleared by the next scrollToSavedPosition, so a resume scrolls to the
     * top exactly once.
     */
    private boolean scrollToTop;
    private int scrollPosition;
    /**
     * Kept so setupLayout adds the spacing decoration only once; RecyclerView stacks every
     * decoration added, so repeated setup calls would otherwise add the spacing again.
     */
    private GridSpacingItemDecoration itemDecoration;

    public SearchResultListHelper(SearchResultActivity activity, SearchResultListView resultView, SearchResultListController controller) {
        this.activity = activity;
        this.resultView = resultView;
        this.listController = controller;
    }

    public void setupLayout(SearchResultListFragment listFragment) {
        final RecyclerView listView = resultView.getRecyclerView();
        final int numberOfColumns = activity.getResources().getInteger(R.integer.card_column_number);
        final GridLayoutManager layoutManager = new GridLayoutManager(activity.getContext(), numberOfColumns);


        // View types 3 and 5 fill the whole row, taking the full span count (for example 2 on a
        // two-column grid); every other type takes one column.
        spanSizeLookup = new GridLayoutManager.SpanSizeLookup(){
            @Override
            public int getSpanSize(int position){
                int span;
                switch (listController.getAdapter().getItemViewType(position)) {
                    case 3:
                        span = layoutManager.getSpanCount();
                        break;
                    case 5:
                        span = layoutManager.getSpanCount();
                        break;
                    default:
                        span = 1;
                }
                return span;
            }
        };
        spanSizeLookup.setSpanIndexCacheEnabled(true);

        layoutManager.setSpanSizeLookup(spanSizeLookup);
        listView.setLayoutManager(layoutManager);
        if (ValueChecks.isEmpty(itemDecoration)) {
            itemDecoration = new GridSpacingItemDecoration(
                    activity.getResources().getDimensionPixelSize(R.dimen.single_padding),
                    numberOfColumns);
            listView.addItemDecoration(itemDecoration);
        }
        listController.setup(listFragment, listView);

        lateNight = LateNightCheckInProvider.isLateNight(listFragment.getSearchPresenter().getSearchParams().getLateNightCheckInMethod());
        resultView.getLateNightBanner().setVisibility(lateNight ? View.VISIBLE : View.GONE);

        // The banner was just set to GONE unless late night, so the scroll listener is added only
        // in late-night mode.
        if (isResultsVisible()) {
            listView.addOnScrollListener(new LateNightScrollListener(resultView.getLateNightBanner()));
        }
    }

    /**
     * Forces the next scrollToSavedPosition to go to the top and turns pagination off. If the
     * controller has no adapter yet, it is set up again. Otherwise an empty adapter on an attached
     * fragment is refilled from the fragment's stored result model.
     */
    public void resumeList(SearchResultListFragment listFragment) {
        scrollToTop = true;
        listController.setPaginationEnabled(false);
        if (null == listController.getAdapter()) {
            listController.setup(listFragment, resultView.getRecyclerView());
        } else if (listFragment.isAdded() && 0 == listController.getAdapter().getItemCount() && null != listFragment.getSearchResultModel()) {
            showResults(listFragment.getSearchResultModel().getSearchResult());
        }
    }

    public void showResults(HotelSearchResult paginationData) {
        List<Hotel> hotels = paginationData.getHotels();

        if (ValueChecks.isNotEmpty(hotels)) {
            showHotels(paginationData, hotels);
        } else {
            showEmptyResults(paginationData);
        }
    }

    /**
     * Passes 15 and a hotel named LATENIGHTPLACEHOLDERHOTELNAME in late-night mode, or 15 and null
     * otherwise, then scrolls the list back to its origin.
     */
    public void addLateNightPlaceholder() {
        Hotel placeHolder = null;
        if (lateNight) {
            placeHolder = new Hotel();
            placeHolder.setHotelName("LATENIGHTPLACEHOLDERHOTELNAME");
        }
        listController.getAdapter().updateWithPlaceholders(15, placeHolder);
        resultView.getRecyclerView().scrollTo(0, 0);
    }

    /**
     * Empties the adapter's own hotel list in place, then notifies it so the grid redraws empty.
     */
    public void refreshAdapter() {
        listController.getAdapter().getHotels().clear();
        listController.getAdapter().notifyDataSetChanged();
    }

    /**
     * Focus is requested from touch before scrolling. A pending scrollToTop wins once and is then
     * cleared; later calls return to the position stored by saveScrollPosition, which is 0 if
     * nothing was ever saved.
     */
    public void scrollToSavedPosition() {
        resultView.getRecyclerView().requestFocusFromTouch();
        if (scrollToTop) {
            resultView.getRecyclerView().scrollToPosition(0);
            scrollToTop = false;
        } else {
            resultView.getRecyclerView().scrollToPosition(scrollPosition);
        }
    }

    /**
     * Relies on the GridLayoutManager installed by setupLayout; an empty list yields
     * RecyclerView.NO_POSITION.
     */
    public void saveScrollPosition() {
        scrollPosition = ((GridLayoutManager) resultView.getRecyclerView().getLayoutManager()).findFirstVisibleItemPosition();
    }

    /**
     * True when any filter is recorded, unless the only one is the deals filter during a deals
     * search. For example, a deals search with just the deals filter gives false, so no
     * remove-filter marker is added.
     */
    private boolean shouldShowRemoveFilter() {
        return !SearchFilterHistory.getInstance().isEmpty()
                && (!(SearchFilterHistory.getInstance().hasOnlyDealsFilter() && activity.isDealsSearch()));
    }

    /**
     * The marker may be appended first. The availability check then looks at the first hotel, or
     * at the second one in late-night mode. If that hotel is unavailable, the list goes through
     * removeLateNightPlaceholder before it is added; otherwise it is appended as it is.
     */
    private void showHotels(HotelSearchResult paginationData, List<Hotel> hotels) {
        Hotel firstHotel = hotels.get(0);
        Hotel firstRealHotel = lateNight ? hotels.get(1) : firstHotel;

        addRemoveFilterHotel(paginationData, hotels);
        if (firstRealHotel.isUnavailable()) {
            updateHotelList(hotels);
        } else {
            appendHotels(paginationData, hotels);
        }
        listController.setRefreshing(paginationData.getMoreResultsAvailable());
    }

    /**
     * Disables pagination before adding the page's hotels; the refreshing state follows whether
     * more results are available.
     */
    private void appendHotels(HotelSearchResult paginationData, List<Hotel> hotels) {
        listController.setRefreshing(paginationData.getMoreResultsAvailable());

        listController.setPaginationEnabled(false);
        listController.getAdapter().addHotels(hotels);
    }

    /**
     * Handles later pages; a page whose hotel list fails ValueChecks.isNotEmpty is ignored and
     * changes nothing.
     */
    public void appendResults(final HotelSearchResult paginationData) {
        List<Hotel> hotels = paginationData.getHotels();

        if (ValueChecks.isNotEmpty(hotels)) {
            addRemoveFilterHotel(paginationData, hotels);
            appendHotels(paginationData, hotels);
        }
    }

    /**
     * Mutates the given list. On the last page, when shouldShowRemoveFilter holds, it appends one
     * hotel named REMOVEFILTERHOTELNAME unless the list already ends with one. For example, a
     * final page of 3 hotels becomes 4 with the marker last, and passing that same list again
     * leaves it at 4.
     */
    private void addRemoveFilterHotel(final HotelSearchResult paginationData, final List<Hotel> hotels) {
        if (!paginationData.getMoreResultsAvailable() // the last page
                && shouldShowRemoveFilter()
                && (hotels.size() == 0
                    || !"REMOVEFILTERHOTELNAME".equals(hotels.get(hotels.size() - 1).getHotelName()))) { // if the last hotel is the remove filter footer then don't add it again
            final Hotel removeFilterHotel = new Hotel();
            removeFilterHotel.setHotelName("REMOVEFILTERHOTELNAME");
            hotels.add(removeFilterHotel);
        }
    }

    /**
     * Refreshing stops and the controller receives a list holding at most the marker. The
     * no-hotels dialog needs that list to be empty. With only the deals filter on a deals search,
     * shouldShowRemoveFilter is false, so no marker is added, the size stays 0 and the dialog
     * shows if the activity passes ValueChecks.isNotEmpty.
     */
    private void showEmptyResults(HotelSearchResult paginationData) {
        listController.setRefreshing(false);
        final List<Hotel> hotels = new ArrayList<>();
        addRemoveFilterHotel(paginationData, hotels);

        listController.setHotels(hotels);
        if (SearchFilterHistory.getInstance().hasOnlyDealsFilter() && activity.isDealsSearch() && hotels.size() == 0) {
            if (ValueChecks.isNotEmpty(activity)) {
                new DialogFactory().showNoHotelsDialog(activity,
                        new SearchRetryListener(activity, activity.getSearchParams()));
            }
        }
    }

    private void updateHotelList(List<Hotel> hotels) {
        listController.getAdapter().addHotels(removeLateNightPlaceholder(hotels));
    }

    /**
     * Works on a copy, so the caller's list is left unchanged. With more than one hotel it drops
     * index 2 in late-night mode and index 1 otherwise; for example, four hotels outside
     * late-night mode become three, losing the second.
     */
    private List<Hotel> removeLateNightPlaceholder(List<Hotel> hotels) {
        final List<Hotel> copiedList = new ArrayList<>(hotels);
        if (hotels.size() > 1) {
            final int indexToRemove = lateNight ? 2 : 1;
            copiedList.remove(indexToRemove);
        }
        return copiedList;
    }

    /**
     * True unless the banner is GONE, which after setupLayout means late-night mode.
     */
    private boolean isResultsVisible() {
        return View.GONE != resultView.getLateNightBanner().getVisibility();
    }
}
