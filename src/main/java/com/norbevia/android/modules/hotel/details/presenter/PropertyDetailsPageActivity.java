/*
 * Shows a horizontally swipeable pager of hotel detail pages, one PropertyDetailsPageFragment per
 * hotel. onCreate and onNewIntent both go through initFromIntent, which reads the hotel list and
 * search state from the intent, picks the starting hotel, and builds the pager at that position.
 * Swiping is allowed only when the experiment flag is on. While a swipe is in progress, scroll
 * offsets fade the PropertyDetailsSearchIndicator and switch the hotel it names. When the user
 * nears the end of the list, SearchResultPresenter fetches more hotels, and its listener callbacks
 * clear the adapter's extra page again.
 */
package com.norbevia.android.modules.hotel.details.presenter;

import static com.norbevia.android.util.ValueChecks.isNotEmptyCollection;
import static com.norbevia.android.util.ValueChecks.isNotNull;
import static com.norbevia.android.util.ValueChecks.isNull;

import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.design.widget.Snackbar;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.text.Html;
import android.view.View;

import com.norbevia.android.R;
import com.norbevia.android.analytics.GallerySwipeState;
import com.norbevia.android.analytics.HotelDetailsTracker;
import com.norbevia.android.di.component.PropertyDetailsComponent;
import com.norbevia.android.modules.common.IntentExtraKey;
import com.norbevia.android.modules.common.experiment.ExperimentFlags;
import com.norbevia.android.modules.common.experiment.BooleanExperiment;
import com.norbevia.android.modules.common.http.phone.PhoneNumberProvider;
import com.norbevia.android.modules.common.http.phone.PhoneType;
import com.norbevia.android.modules.common.presenter.base.activity.HcomBaseActivity;
import com.norbevia.android.modules.common.widget.SnackbarWrapper;
import com.norbevia.android.modules.common.widget.searchcriteriaindicator.actionbar.ActionBarSearchIndicatorView;
import com.norbevia.android.modules.common.widget.viewpager.DisabledScrollArea;
import com.norbevia.android.modules.common.widget.viewpager.SwitchableSwipeViewPager;
import com.norbevia.android.modules.common.widget.viewpager.adapters.ReversiblePageListener;
import com.norbevia.android.modules.hotel.details.common.adapter.PropertyDetailsPagerAdapter;
import com.norbevia.android.modules.hotel.details.presenter.model.PropertyDetailsPageParams;
import com.norbevia.android.modules.hotel.details.searchindicator.PropertyDetailsSearchIndicator;
import com.norbevia.android.modules.search.model.Hotel;
import com.norbevia.android.modules.search.model.HotelSearchErrors;
import com.norbevia.android.modules.search.model.HotelSearchResult;
import com.norbevia.android.modules.search.result.flow.SearchResultPresenter;
import com.norbevia.android.modules.search.result.listener.SearchResultListener;
import com.norbevia.android.modules.search.result.model.SearchResultModel;
import com.norbevia.android.modules.search.result.presenter.controller.SearchParamDTO;
import com.norbevia.android.modules.search.result.presenter.refresh.RefreshListener;
import com.norbevia.android.modules.search.searchmodel.model.SearchModel;
import com.norbevia.android.modules.search.searchmodel.model.SearchModelBuilder;
import com.norbevia.android.util.DeviceUtils;
import com.norbevia.android.util.ToolbarHelper;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

import javax.inject.Inject;

/**
 * Besides the search callbacks, it reports a disabled scroll area to its own pager, which lets the
 * hero gallery scroll without turning the page.
 */
public class PropertyDetailsPageActivity extends HcomBaseActivity
        implements PhoneNumberProvider, ActionBarSearchIndicatorView.IndicatorListener, DisabledScrollArea, SearchResultListener, RefreshListener {

    @Inject
    HotelDetailsTracker adapterFactory;

    /**
     * Kept so fragments created later can inject from the same component; it is assigned in
     * injectDependencies before any fragment exists.
     */
    PropertyDetailsComponent injector;

    @Inject
    GallerySwipeState analytics;

    private boolean isTablet;

    private static final float MIRROR_CENTER = 0.5f;
    /**
     * Set once the swipe snackbar has been shown, which switches the trip-planner message to the
     * numbered form.
     */
    private boolean hasNavigated;
    private boolean canSwipe;
    /**
     * Index of the hotel the page was opened on; it stays 0 unless the requested hotel is found in
     * the list.
     */
    private int currentPosition;
    /**
     * Page at which the snackbar was last shown; -1 means never, so the first check always sees a
     * change.
     */
    private int previousPosition;
    /**
     * Offset from the previous scroll callback, used to detect when a swipe crosses the halfway
     * point.
     */
    private float lastOffset;
    private List<Hotel> hotels;
    private SwitchableSwipeViewPager viewPager;
    private PropertyDetailsPagerAdapter pagerAdapter;
    private PropertyDetailsSearchIndicator detailsPresenter;
    private SwipePageChangeListener pageChangeListener;
    private boolean fromTripPlanner;
    private SearchResultPresenter searchResultPresenter;
    private SnackbarWrapper snackbar;
    private SearchModel searchModel;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        analytics.resetHotelIndex();

        initFromIntent();
        trackPageView();
    }

    @Override
    protected void injectDependencies() {
        super.injectDependencies();

        // Keeps the created component; the fragments inject themselves through
        // PropertyDetailsComponent.Factory2.getInstance().
        injector = PropertyDetailsComponent.Factory2.create();
        injector.inject(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        ToolbarHelper.setBackArrow(getSupportActionBar(), getResources().getColor(R.color.default_back_arrow_color));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        List<Fragment> fragments = getSupportFragmentManager().getFragments();
        for (Fragment fragment : fragments) {
            if (isNotNull(fragment)) {
                fragment.onActivityResult(requestCode, resultCode, data);
            }
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);

        initFromIntent();
    }

    @Override
    protected int getContentLayoutId() {
        return R.layout.pdp_layout;
    }

    /**
     * Order matters: loadSearchResults must fill hotels before selectHotelFromParams looks up the
     * hotel, and both must run before setupViewPager uses currentPosition.
     */
    private void initFromIntent() {
        isTablet = DeviceUtils.isTabletUi(this);
        currentPosition = 0;
        previousPosition = -1;
        fromTripPlanner = getIntent().getBooleanExtra(IntentExtraKey.FROM_TRIP_PLANNER_TAB.getQualifiedName(), false);
        canSwipe = checkFeatureFlag();

        loadSearchResults();

        PropertyDetailsPageParams pdpInputParams =
                getIntent().getParcelableExtra(IntentExtraKey.PDP_INPUT_PARAMS.getQualifiedName());
        if (pdpInputParams != null) {
            // Copies the search model from the params through a builder, so later changes to the
            // activity's model go to its own object rather than to the parcelled one.
            searchModel = new SearchModelBuilder(pdpInputParams.getSearchModel()).build();
            selectHotelFromParams(pdpInputParams);
        }
        setupViewPager(currentPosition);
    }

    /**
     * If the hotel is not in the list, or there is no list, details still load from the params id
     * with an empty name, and currentPosition stays 0.
     */
    private void selectHotelFromParams(PropertyDetailsPageParams params) {
        if (isNotEmptyCollection(hotels)) {
            removeInvalidHotels();
            Hotel hotel = findHotelById(Long.valueOf(params.getHotelId()), hotels);
            if (hotel != null) {
                loadHotelDetails(hotel.getHotelId(), hotel.getHotelName(), params.getSearchModel());
                // The index is taken after removeInvalidHotels, so it refers to the filtered list
                // the pager will show.
                currentPosition = hotels.indexOf(hotel);
            }
            else {
                loadHotelDetails(Long.valueOf(params.getHotelId()), "", params.getSearchModel());
            }
        }
        else {
            loadHotelDetails(Long.valueOf(params.getHotelId()), "", params.getSearchModel());
        }
    }

    /**
     * Linear scan that returns the first hotel whose id equals the given one; an empty or null
     * collection gives null.
     */
    private static Hotel findHotelById(Long id, Collection<Hotel> hotels) {
        if (isNotEmptyCollection(hotels)) {
            for (Hotel hotel : hotels) {
                if (hotel.getHotelId().equals(id)) {
                    return hotel;
                }
            }
        }
        return null;
    }

    /**
     * A full SearchResultModel allows paging through SearchResultPresenter. Otherwise only the
     * plain hotel list extra is used, and shouldLoadMore stays false because the presenter is
     * null.
     */
    private void loadSearchResults() {
        SearchParamDTO searchParams = getIntent().getParcelableExtra(IntentExtraKey.SEARCH_PARAMS.getQualifiedName());
        SearchResultModel searchResultModel = getIntent().getParcelableExtra(IntentExtraKey.SEARCH_RESULT_MODEL.getQualifiedName());

        if (isNotNull(searchResultModel)) {
            searchResultPresenter = new SearchResultPresenter(this, searchParams, searchResultModel);
            searchResultPresenter.addListener(this);
            hotels = searchResultModel.getSearchResult().getHotels();
        }
        else {
            hotels = (ArrayList<Hotel>) getIntent().getSerializableExtra(IntentExtraKey.SEARCH_RESULT_HOTEL_LIST.getQualifiedName());
        }
    }

    /**
     * Drops null entries and the two placeholder names, and moves currentPosition back for each
     * removal before it. Example: [A, banner, B, C] with currentPosition 3: the banner is seen at
     * index 1, 3 > 1, so currentPosition becomes 2, which is still C.
     */
    private void removeInvalidHotels() {
        // index counts only the hotels that are kept
        int index = 0;
        Iterator<Hotel> it = hotels.iterator();
        while (it.hasNext()) {
            Hotel hotel = it.next();
            if (isNull(hotel) || "DRIVEDIRECTBANNER".equals(hotel.getHotelName()) || "LATENIGHTPLACEHOLDERHOTELNAME".equals(hotel.getHotelName())) {
                it.remove();
                if (currentPosition > index) {
                    currentPosition--;
                }
            }
            else {
                index++;
            }
        }
    }

    /**
     * Trip planner after the first display gives the numbered message. Trip planner before that
     * gives the trip-planner prompt. Any other source gives the generic swipe prompt.
     */
    private int getSwipeMessageResId() {
        return fromTripPlanner && hasNavigated ? R.string.trip_planner_swipe_numbers : (fromTripPlanner ? R.string.trip_planner_swipe_to_see_others_from_trip_planner
                : R.string.trip_planner_swipe_to_see_others_msg);
    }

    private void setupViewPager(final int position) {
        viewPager = (SwitchableSwipeViewPager) findViewById(R.id.pdp_viewpager);
        viewPager.setDisabledScrollArea(this);
        // A fresh adapter is built on every setup. If hotels is empty it gets no list and no
        // initial position.
        pagerAdapter = new PropertyDetailsPagerAdapter(this, adapterFactory);

        if (isNotEmptyCollection(hotels)) {
            pagerAdapter.setHotels(hotels);
            pagerAdapter.setInitialPosition(position);
        }

        viewPager.setAdapter(pagerAdapter);

        viewPager.setSwipeEnabled(canSwipe);
        // Removes the listener from an earlier setup, so a new intent does not stack a second
        // listener on the pager.
        if (pageChangeListener != null) {
            viewPager.removeOnPageChangeListener(pageChangeListener);
            pageChangeListener = null;
        }
        if (canSwipe) {
            pageChangeListener = new SwipePageChangeListener();
            viewPager.addOnPageChangeListener(pageChangeListener);
            viewPager.setPageTransformer(true, new OverlayPageTransformer());
        }

        viewPager.setCurrentItem(position);
    }

    /**
     * Maps a swipe offset to alpha: 1 at either edge, 0 at the midpoint. For example, 0.25 gives
     * 0.5, 0.5 gives 0, and 0.75 gives 0.5.
     */
    private float mirrorOffset(float offset) {
        return offset <= MIRROR_CENTER ? 1 - offset * 2 : offset * 2 - 1;
    }

    private void onPageScrolled(int position, float offset) {
        // In right-to-left locales the next hotel lies at position - 1, so a forward crossing from
        // position 0 asks for index -1. showHotelAt turns that into an empty indicator.
        int direction = DeviceUtils.isRtlLocale() ? -1 : 1;
        // Even without a presenter, lastOffset is still recorded, so crossing detection works once
        // the presenter exists.
        if (detailsPresenter == null) {
            lastOffset = offset;
            return;
        }
        detailsPresenter.clearSelectedDestination();

        // Offsets within 0.01 of either edge count as settled and leave the indicator as it is.
        if (offset > 0.01f && offset < 0.99f) {
            detailsPresenter.setIndicatorAlpha(mirrorOffset(offset));

            if (isCrossingForward(offset)) {
                showHotelAt(position + direction);
            }
            else if (isCrossingBackward(offset)) {
                showHotelAt(position);
            }
        }
        lastOffset = offset;
    }

    /**
     * True only on the callback where the offset moves past 0.5, e.g. last 0.45 and now 0.55.
     * Requiring lastOffset > 0 ignores a jump from a settled page.
     */
    private boolean isCrossingForward(float offset) {
        return offset > MIRROR_CENTER && lastOffset <= MIRROR_CENTER && lastOffset > 0;
    }

    /**
     * Mirror of isCrossingForward for a swipe back under the midpoint, e.g. last 0.55 and now
     * 0.45. Requiring lastOffset < 1 excludes a settled start.
     */
    private boolean isCrossingBackward(float offset) {
        return offset < MIRROR_CENTER && lastOffset >= MIRROR_CENTER && lastOffset < 1;
    }

    private void showHotelAt(int position) {
        if (detailsPresenter == null) {
            return;
        }
        // Positions outside the list, including -1 in right-to-left and indices beyond hotels not
        // yet loaded, show an empty name and a null id.
        if (isNotEmptyCollection(hotels) && position < hotels.size() && position >= 0) {
            Hotel hotel = hotels.get(position);
            detailsPresenter.updateDestination(hotel.getHotelName(), hotel.getHotelId());
        }
        else {
            detailsPresenter.updateDestination("", null);
        }
    }

    @Override
    public void onDismiss() {
    }

    @Override
    public PhoneType getPhoneType() {
        return PhoneType.PDP;
    }

    private void ensureSnackbar() {
        if (snackbar == null) {
            // The initial text depends on hasNavigated at creation time. updateSwipeMessage
            // replaces it with the formatted counter before each show.
            snackbar = new SnackbarWrapper(getBaseLayout(), getSwipeMessageResId(), Snackbar.LENGTH_LONG);
            snackbar.setCallback(new Snackbar.Callback() {
                @Override
                public void onDismissed(Snackbar snackbar, int event) {
                    super.onDismissed(snackbar, event);
                }
            });
        }
    }

    /**
     * Shows the snackbar only when swiping is on, the list has at least two hotels, and
     * isPositionChanged holds. It records the page it was shown for, so the same page does not
     * show it twice.
     */
    public void showSwipeMessage() {
        if (canSwipe) {
            ensureSnackbar();
            if (isPositionChanged() && isNotEmptyCollection(hotels) && hotels.size() > 1) {
                previousPosition = getCurrentPage();
                updateSwipeMessage();
                // Any page other than the one first opened gets the short duration; the first page
                // keeps the long one.
                if (previousPosition != currentPosition) {
                    snackbar.setDuration(Snackbar.LENGTH_SHORT);
                }
                snackbar.show();
                hasNavigated = true;
            }
        }
    }

    private void updateSwipeMessage() {
        if (snackbar != null) {
            // The format receives a 1-based page and the list size. For example, page index 2 of
            // 10 hotels formats as 3 and 10.
            String message = getString(getSwipeMessageResId(), getCurrentPage() + 1, hotels.size());
            snackbar.setText(Html.fromHtml(message));
        }
    }


    /**
     * The extra page flag also stops shouldLoadMore from starting a second request until a result
     * or error callback clears it.
     */
    private void loadMoreResults() {
        searchResultPresenter.loadNextPage();
        pagerAdapter.setExtraPage(true);
    }

    /**
     * Routes pager events into the activity's fading indicator, snackbar text and paging logic. It
     * is registered only when swiping is enabled.
     */
    private class SwipePageChangeListener extends ReversiblePageListener {

        SwipePageChangeListener() {
            super(PropertyDetailsPageActivity.this.pagerAdapter);
        }

        @Override
        public void onPositionScrolled(int position, float positionOffset, int positionOffsetPixels) {
            PropertyDetailsPageActivity.this.onPageScrolled(position, positionOffset);
        }

        /**
         * On each settled page, the gallery swipe state is reset and the indicator is pointed at
         * that page's hotel before paging is checked.
         */
        @Override
        public void onPositionSelected(int position) {
            analytics.resetHotelIndex();

            showHotelAt(position);
            updateSwipeMessage();

            if (shouldLoadMore(position)) {
                loadMoreResults();
            }
        }

        @Override
        public void onPageScrollStateChanged(int state) {
        }
    }

    /**
     * In right-to-left locales the adapter is refreshed and the current item is moved back by the
     * number of new hotels. For example, item 30 with 20 new hotels becomes item 10.
     */
    @Override
    public void onResultsLoaded(SearchResultModel searchModel, HotelSearchResult searchResult) {
        if (DeviceUtils.isRtlLocale()) {
            pagerAdapter.notifyDataSetChanged();
            viewPager.setCurrentItem(viewPager.getCurrentItem() - searchResult.getHotels().size());
        }
        // Clearing the flag here, and in each failure callback below, lets a later page selection
        // request the next page again.
        pagerAdapter.setExtraPage(false);
        showHotelAt(getCurrentPage());
    }

    @Override
    public void onResultsAvailable(HotelSearchResult hotelSearchResult) {
        // not needed
    }

    @Override
    public void onErrors(HotelSearchErrors hotelSearchErrors) {
        pagerAdapter.setExtraPage(false);

    }

    @Override
    public void onNoResults() {
        pagerAdapter.setExtraPage(false);

    }

    @Override
    public void onLocationFailed() {
        pagerAdapter.setExtraPage(false);

    }

    @Override
    public void onSearchParamsUpdated() {
        //not required
    }

    /**
     * Creates a new snackbar on every tick, so each tick shows the long-search message again.
     */
    @Override
    public void onRefreshTick() {
        new SnackbarWrapper(getBaseLayout(), R.string.ser_res_too_long_search_message).show();
    }

    @Override
    public void onRefreshStopped() {
        //not implemented
    }

    public int getCurrentPage() {
        return viewPager.getCurrentItem();
    }

    /**
     * Replaces any previous indicator with a new one for this hotel and shows it immediately.
     * Fragments also call this once they have built a hotel from loaded details.
     */
    public void loadHotelDetails(Long hotelId, String hotelName, SearchModel searchModel) {
        detailsPresenter = new PropertyDetailsSearchIndicator(this, hotelId, searchModel.getDestinationData().getDestinationId(), hotelName, searchModel, this);
        detailsPresenter.show();
    }

    /**
     * Loads more when the selected page is within 8 of the end, no load is pending, and the server
     * reported more results. For example, with 20 hotels, page 12 triggers. A null more-results
     * flag counts as false.
     */
    private boolean shouldLoadMore(final int position) {
        return isNotNull(searchResultPresenter) &&
                !pagerAdapter.isExtraPage() &&
                hotels != null &&
                (position >= (hotels.size() - 8)) &&
                Boolean.TRUE.equals(searchResultPresenter.getSearchResultModel().getSearchResult().getMoreResultsAvailable());
    }

    /**
     * The experiment is activated before it is read, so this visit is recorded in the experiment
     * whatever the result.
     */
    private boolean checkFeatureFlag() {
        BooleanExperiment pdpSwipe = new ExperimentFlags().getPdpSwipe();
        pdpSwipe.activate();
        return pdpSwipe.isEnabled();
    }

    private void trackPageView() {
        new ExperimentFlags().getPdpAaTest().activate();
    }

    /**
     * On tablets the area is empty. On phones it is the hero gallery's visible rect shifted up by
     * the page scroll. For example, top 0 and bottom 600 with scrollY 200 become -200 and 400.
     * Without a current fragment it is also empty.
     */
    @Override
    public void getScrollArea(Rect hitRect) {
        if (isTablet) {
            hitRect.setEmpty();
        }
        else {
            if (isNotNull(pagerAdapter.getCurrentFragment())) {
                pagerAdapter.getCurrentFragment().getPresenter().getHeroCard().getViewHolder().getViewPager().getLocalVisibleRect(hitRect);
                final int scrollY = pagerAdapter.getCurrentFragment().getPresenter().getViewHolder().getScrollView().getScrollY();
                hitRect.set(hitRect.left, hitRect.top - scrollY, hitRect.right, hitRect.bottom - scrollY);
            }
            else {
                hitRect.setEmpty();
            }
        }
    }

    /**
     * Overlay alpha grows with the distance from centre and is capped at 0.6: the centred page
     * (position 0) has no overlay, and a page one step away has 0.6.
     */
    private class OverlayPageTransformer implements ViewPager.PageTransformer {
        @Override
        public void transformPage(View page, float position) {
            View overlayView = page.findViewById(R.id.overlay_layout);
            if (overlayView != null) {
                overlayView.setAlpha(Math.min(Math.abs(position), 0.6f));
            }
        }
    }

    public SearchModel getSearchModel() {
        return searchModel;
    }

    public PropertyDetailsSearchIndicator getDetailsPresenter() {
        return detailsPresenter;
    }

    /**
     * Requires a page other than the last one shown. Outside the trip planner, the page must also
     * be the one first opened, so the snackbar appears only on the starting hotel.
     */
    public boolean isPositionChanged() {
        return (previousPosition != getCurrentPage()) && (fromTripPlanner || (!fromTripPlanner && currentPosition == getCurrentPage()));
    }
}
