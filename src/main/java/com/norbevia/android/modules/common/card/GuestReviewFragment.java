/*
 * Shows a two-tab pager of guest reviews and reports tab views to analytics. onCreateView builds a
 * ReviewsPagerAdapter from the serialized context in the arguments, opens the tab given by
 * "selected_tab_position", and registers a listener that tracks later tab changes.
 * onActivityCreated tracks the initial tab once the activity is attached. Opening or switching to
 * tab 1 also starts a pixel task. Subclasses supply the layout and must inject tracker before any
 * tracking runs.
 */
package com.norbevia.android.modules.common.card;

import static com.norbevia.android.modules.common.IntentExtraKey.PDP_TAG_FRAGMENT_MODEL;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.norbevia.android.R;
import com.norbevia.android.analytics.HotelDetailsTracker;
import com.norbevia.android.modules.common.presenter.task.TaskExecutor;
import com.norbevia.android.modules.common.tracking.TripAdvisorPixelTask;
import com.norbevia.android.modules.common.widget.viewpager.SafeViewPager;
import com.norbevia.android.modules.hotel.details.card.hero.HeroCardPageFragment;
import com.norbevia.android.modules.hoteldetails.model.HotelDetailsContext;
import com.viewpagerindicator.TabPageIndicator;

public abstract class GuestReviewFragment extends HeroCardPageFragment {

    /**
     * Assigned by the generated injector; trackTab dereferences it, so injection has to happen
     * before onActivityCreated.
     */
    HotelDetailsTracker tracker;

    private ReviewsPagerAdapter adapter;

    /**
     * Tab opened at creation and tracked later in onActivityCreated.
     */
    private int selectedTab;
    private SafeViewPager pager;

    /**
     * Fires on every switch, so returning to tab 1 starts the pixel task again each time.
     */
    private final ViewPager.OnPageChangeListener pageChangeListener = new ViewPager.OnPageChangeListener() {

        @Override
        public void onPageSelected(int newTab) {
            if (newTab == 1) {
                trackReviewsView();
            }
            trackTab(newTab);
        }

        @Override
        public void onPageScrolled(int arg0, float arg1, int arg2) {
            // do nothing
        }

        @Override
        public void onPageScrollStateChanged(int arg0) {
            // do nothing
        }
    };

    @Override
    protected abstract int getLayoutId();

    @Override
    protected void populate() {
        // nothing to do here
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = super.onCreateView(inflater, container, savedInstanceState);

        // The root view from the base class must contain guest_reviews_pager and
        // guest_reviews_pager_indicator.
        pager = (SafeViewPager) rootView.findViewById(R.id.guest_reviews_pager);
        TabPageIndicator pageIndicator = (TabPageIndicator) rootView.findViewById(R.id.guest_reviews_pager_indicator);

        HotelDetailsContext hdContext = (HotelDetailsContext) getArguments().getSerializable(PDP_TAG_FRAGMENT_MODEL.getQualifiedName());
        adapter = new ReviewsPagerAdapter(getActivity(), getChildFragmentManager(), hdContext);
        pager.setAdapter(adapter);
        pager.setPageMargin(pager.getPaddingStart() + pager.getPaddingEnd());
        pageIndicator.setViewPager(pager);

        // An absent key yields 0, the first tab.
        selectedTab = getArguments().getInt("selected_tab_position");
        pager.setCurrentItem(selectedTab);

        // The listener is registered only after setCurrentItem, so the initial tab never reaches
        // it; the pixel task is started here for that case instead.
        if (selectedTab == 1) {
            trackReviewsView();
        }
        pageIndicator.setOnPageChangeListener(pageChangeListener);

        return rootView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The initial tab is tracked here rather than in onCreateView, where the tracking happens
        // once the activity exists so the guard in trackTab passes.
        trackTab(selectedTab);
    }

    @Override
    protected int getTitleResId() {
        return R.string.hotelratings_title;
    }

    @Override
    protected void bindViews(View rootView) {
        // nothing to do here
    }

    /**
     * Requires onCreateView to have run, because adapter and pager are dereferenced before the
     * activity check.
     */
    public void trackTab(int tab) {
        // The value stored as pageNumber is getPageSize of the fragment on the pager's current
        // item, not of the tab argument.
        int pageNumber = adapter.getReviewsFragment(pager.getCurrentItem()).getPageSize();

        if (getActivity() != null) {
            HotelDetailsContext hdContext = getHotelDetailsContext();
            hdContext.setPageNumberForOmniture(pageNumber);

            // Any tab other than 0 or 1 only updates the page number and sends no tracking call.
            if (tab == 0) {
                tracker.trackFirstReviewPage(hdContext);
            } else if (tab == 1) {
                tracker.trackTripAdvisorReviewPage(hdContext);
            }
        }
    }

    private void trackReviewsView() {
        // Fire-and-forget: it runs on the parallel executor with no arguments and its result is
        // not awaited.
        TaskExecutor.executeParallel(new TripAdvisorPixelTask(), new Void[0]);
    }

}
