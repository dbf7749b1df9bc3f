/*
 * Listens to the result pager's swipes and keeps the surrounding views and the activity in step
 * with the selected tab. While the user drags, the two page views fade out and back in, and the
 * primary view is shown or hidden according to the swipe direction. Once a page is settled,
 * settlePage updates the toolbars, the map and analytics for the new card mode. When a selection
 * arrives during a settle, that work waits until the pager is at rest.
 */
package com.norbevia.android.modules.search.result.presenter.pager;

import android.support.v4.view.ViewPager;
import android.view.View;

import com.norbevia.android.analytics.AnalyticsHelper;
import com.norbevia.android.modules.search.result.presenter.SearchResultActivity;
import com.norbevia.android.modules.search.result.presenter.common.card.CardMode;
import com.norbevia.android.modules.search.result.presenter.helper.SearchResultViewHelper;
import com.norbevia.android.util.DeviceUtils;
import com.norbevia.android.util.ValueChecks;

public class SearchResultPageListener implements ViewPager.OnPageChangeListener {

    private SearchResultActivity activity;
    /**
     * Used only to track the trip planner tab.
     */
    private AnalyticsHelper searchModel;
    private SearchResultViewHelper viewHelper;

    /**
     * Last state reported to onPageScrollStateChanged; it is updated after the comparison there,
     * so that method sees the previous and new states together.
     */
    private int scrollState;
    /**
     * Set when a page is selected and cleared by settlePage, so a deferred settle runs at most
     * once per selection.
     */
    private boolean pageSelected;
    private View primaryView;
    private View secondaryView;

    public SearchResultPageListener(SearchResultActivity activity, AnalyticsHelper searchModel) {
        this.activity = activity;
        this.searchModel = searchModel;
        viewHelper = new SearchResultViewHelper();
    }

    public void setPageViews(View primaryView, View secondaryView) {
        this.primaryView = primaryView;
        this.secondaryView = secondaryView;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        updateScrollFade(position, positionOffset);
    }

    private void updateScrollFade(int position, float positionOffset) {
        final boolean activityAndViewsValid = ValueChecks.isNotNull(primaryView) && ValueChecks.isNotNull(secondaryView);
        // Only finger drags fade the views; settling motion leaves them as they are.
        if (activityAndViewsValid && scrollState == ViewPager.SCROLL_STATE_DRAGGING) {
            fadeViews(positionOffset);
            updateVisibility(position, positionOffset);
        }
    }

    @Override
    public void onPageSelected(int position) {
        pageSelected = true;
        // During a settle the work is deferred to onPageScrollStateChanged, which runs settlePage
        // when the state reaches idle.
        if (scrollState != ViewPager.SCROLL_STATE_SETTLING) {
            settlePage();
        }

        if (ValueChecks.isNotNull(primaryView)) {
            // This visibility is decided by the pager position, compared with the ALL card mode
            // value.
            primaryView.setVisibility(position == CardMode.ALL.getValue() ? View.VISIBLE : View.GONE);
        }

        if (ValueChecks.isNotNull(activity.getViewSwitcher())) {
            activity.updateToolbarState();
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        // Example: a selection during a fling is followed by SETTLING then IDLE with pageSelected
        // true, which triggers the deferred settle.
        if (scrollState == ViewPager.SCROLL_STATE_SETTLING
                && state == ViewPager.SCROLL_STATE_IDLE
                && pageSelected) {
            settlePage();
        } else if (state == ViewPager.SCROLL_STATE_SETTLING) {
            // Entering a settle restores full alpha and the mode-based visibility, so views left
            // half faded by the drag are reset.
            resetViews();
        }
        scrollState = state;
    }

    private void settlePage() {
        pageSelected = false;
        activity.updateToolbarState();
        prepareSearchState();

        applyTab(activity.getCardMode());

        if (activity.getCardMode() == CardMode.ALL) {
            activity.getTripPlannerToolbar().hide();
        } else if (ValueChecks.isNotNull(activity.getSearchParams().getSearchModel().getDestinationData().getDestinationId())) {
            activity.getTripPlannerToolbar().updateVisibility(true);
        }
        activity.updateToolbarState();
        resetViews();

        // Map mode only: the card is refreshed, and the hotel name is shown first if a card is
        // open.
        if (ValueChecks.isNotNull(activity.getViewSwitcher()) && activity.getViewSwitcher().isMapMode()) {
            if (activity.getMapFragment().getMapController().isCardShown()) {
                activity.getMapFragment().getMapController().showHotelName();
            }
            activity.getMapFragment().getMapController().refreshCard();
        }
    }

    private void resetViews() {
        if (primaryView != null) {
            setViewsAlpha(1.0f);
            // Visibility follows the activity's card mode here, while onPageSelected goes by the
            // pager position.
            if (activity.getCardMode() == CardMode.ALL) {
                primaryView.setVisibility(View.VISIBLE);
            } else {
                primaryView.setVisibility(View.GONE);
            }
            primaryView.invalidate();
        }
    }

    private void prepareSearchState() {
        if (ValueChecks.isNotNull(activity.getViewSwitcher()) && activity.getViewSwitcher().isMapMode()) {
            activity.getMapFragment().onMapReady();
        } else {
            if (activity.getCardMode() == CardMode.TRIP_PLANNER) {
                searchModel.trackPlannerTab();
            }
            activity.getSearchResultTabFragment().getListFragment().getTabFragment();
        }
    }

    private void applyTab(CardMode cardMode) {
        if (ValueChecks.isNotNull(activity.getViewSwitcher()) && activity.getViewSwitcher().isMapMode()) {
            activity.getMapFragment().onSearchTypeChanged(cardMode);
            activity.getMapFragment().updateMarkers();
        }
    }

    private void setViewsAlpha(float alpha) {
        if (ValueChecks.isNotNull(primaryView)) {
            primaryView.setAlpha(alpha);
        }
        if (ValueChecks.isNotNull(secondaryView)) {
            secondaryView.setAlpha(alpha);
        }
    }

    // Fades the views out in the first half of a swipe and back in during the second half.
    private void fadeViews(float positionOffset) {
        if (positionOffset < 0.5f) {
            // Example: an offset of 0.25 gives alpha 0.5, 0.5 gives 0, and 0.75 gives 0.5 again.
            setViewsAlpha(1.0f - (positionOffset * 2));
        } else {
            setViewsAlpha((positionOffset - 0.5f) * 2);
        }
    }

    private void updateVisibility(int position, float positionOffset) {
        boolean hasMoved = false;
        float offset = positionOffset;
        // In right-to-left locales the offset runs the other way, so 0.3 becomes 0.7 before the
        // checks below.
        if (DeviceUtils.isRtlLocale()) {
            offset = 1f - offset;
        }
        // The default layout hides the primary view past the halfway point; an offset of exactly 1
        // is excluded.
        if (viewHelper.isDefaultTabLayout() && offset > 0.5f && offset != 1f) {
            hasMoved = true;
        } else if (viewHelper.isTripPlannerTabLayout() && offset > 0.5f && position == CardMode.TRIP_PLANNER.getValue()) {
            hasMoved = true;
        }

        // At exactly 0.5 no branch applies, and visibility stays as it was.
        if (hasMoved) {
            primaryView.setVisibility(View.GONE);
            primaryView.invalidate();
        } else if (viewHelper.isDefaultTabLayout() && offset < 0.5f) {
            primaryView.setVisibility(View.VISIBLE);
        } else if (viewHelper.isTripPlannerTabLayout() && offset < 0.5f && position == CardMode.ALL.getValue()) {
            primaryView.setVisibility(View.VISIBLE);
        }
    }
}
