/*
 * Runs the search result screen. onCreate sets up the toolbar, restores or creates the result list
 * and trip planner fragments, and places them in a view pager whose selected page sets the card
 * mode. The fragments call back into the activity to show progress, deliver results, update tab
 * titles and switch between list and map through the view switcher. The activity keeps the shared
 * state in fields: the search parameters, the latest result model, the card mode and whether there
 * are results for the map. Small inner helper classes give the fragments access to parts of that
 * state. The search parameters must be set before the search model holder or the planner date
 * check is used.
 */
package com.norbevia.android.modules.search.result.presenter;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import com.norbevia.android.R;
import com.norbevia.android.analytics.AnalyticsHelper;
import com.norbevia.android.injection.component.SearchResultComponent;
import com.norbevia.android.modules.common.IntentExtraKey;
import com.norbevia.android.modules.common.listeners.SearchModelHolder;
import com.norbevia.android.modules.common.presenter.base.activity.HcomBaseActivity;
import com.norbevia.android.modules.common.widget.searchcriteriaindicator.actionbar.ActionBarSearchIndicatorView;
import com.norbevia.android.modules.common.widget.viewpager.SwitchableSwipeViewPager;
import com.norbevia.android.modules.planner.status.PlannerStatus;
import com.norbevia.android.modules.search.model.Hotel;
import com.norbevia.android.modules.search.model.HotelSearchResult;
import com.norbevia.android.modules.search.result.model.SearchResultModel;
import com.norbevia.android.modules.search.result.presenter.adapter.SearchResultPagerAdapter;
import com.norbevia.android.modules.search.result.presenter.common.actionbar.SearchIndicatorBar;
import com.norbevia.android.modules.search.result.presenter.common.card.CardMode;
import com.norbevia.android.modules.search.result.presenter.common.toolbar.ResultToolbarController;
import com.norbevia.android.modules.search.result.presenter.controller.SearchParamDTO;
import com.norbevia.android.modules.search.result.presenter.helper.SearchResultFragmentNavigator;
import com.norbevia.android.modules.search.result.presenter.helper.SearchResultTabTitles;
import com.norbevia.android.modules.search.result.presenter.helper.SearchResultToolbarHelper;
import com.norbevia.android.modules.search.result.presenter.helper.SearchResultViewSwitcher;
import com.norbevia.android.modules.search.result.presenter.list.fragment.SearchResultTabFragment;
import com.norbevia.android.modules.search.result.presenter.list.fragment.TripPlannerTabFragment;
import com.norbevia.android.modules.search.result.presenter.map.common.fragment.BaseSearchResultMapFragment;
import com.norbevia.android.modules.search.result.presenter.refresh.RefreshListener;
import com.norbevia.android.modules.search.result.view.map.MapCardLayouts;
import com.norbevia.android.modules.search.searchmodel.model.SearchModel;
import com.norbevia.android.modules.search.searchmodel.type.SearchEntryPoint;

import fr.castorflex.android.smoothprogressbar.SmoothProgressBar;

import javax.inject.Inject;

/**
 * Search result screen. It pages between the result list and the trip planner list, swaps the
 * list for the result map, and holds the search parameters and the loaded result model that its
 * fragments read.
 */
public class SearchResultActivity extends HcomBaseActivity implements RefreshListener {

    @Inject
    AnalyticsHelper analyticsHelper;
    @Inject
    SearchResultToolbarHelper toolbarHelper;

    /**
     * Held strongly: the component factory keeps it only weakly.
     */
    SearchResultComponent activityComponent;

    /**
     * Set from outside through setSearchParams. searchModelHolder and isDealsSearch read it, and
     * the holder does not check it for null.
     */
    private SearchParamDTO searchParams;
    private SearchResultModel searchResultModel;
    /**
     * Tracks the selected pager page; it starts as ALL, which is also the default starting page in
     * onCreate.
     */
    private CardMode cardMode = CardMode.ALL;
    /**
     * Whether the map menu item may be shown; ResultsStateController sets it and onMenuInflated
     * reads it.
     */
    private boolean resultsAvailable = true;

    private SearchResultFragmentNavigator fragmentNavigator;
    private SearchResultTabFragment searchResultTabFragment;
    private TripPlannerTabFragment tripPlannerTabFragment;
    /**
     * Created on first use by getMapFragment.
     */
    private BaseSearchResultMapFragment mapFragment;
    private SearchResultViewSwitcher viewSwitcher;
    private SearchResultTabTitles tabTitles;
    private SearchResultPagerAdapter pagerAdapter;
    private SwitchableSwipeViewPager viewPager;
    private ResultToolbarController toolbarController;
    private SearchIndicatorBar resultHeader;

    /**
     * Only ResultHolder keeps state of its own; the other inner helpers read or write the
     * activity's fields.
     */
    private final TabContainer tabContainer = new TabContainer();
    private final TripPlannerToolbar tripPlannerToolbar = new TripPlannerToolbar();
    private final TripPlannerState tripPlannerState = new TripPlannerState();
    private final ResultHolder resultHolder = new ResultHolder();
    private final ResultsStateController resultsStateController = new ResultsStateController();
    private final ShortlistCounter shortlistCounter = new ShortlistCounter();
    private final PlannerListener plannerListener = new PlannerListener();
    /**
     * Both methods go straight to searchParams, so setSearchParams must have run first or they
     * throw a NullPointerException.
     */
    private final SearchModelHolder searchModelHolder = new SearchModelHolder() {
        @Override
        public void setSearchModel(SearchModel searchModel) {
            searchParams.setSearchModel(searchModel);
        }

        @Override
        public SearchModel getSearchModel() {
            return searchParams.getSearchModel();
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Reads the search parameters from the intent and sets up the toolbar, so both are ready
        // before the tab fragments start their search.
        toolbarHelper.setUp();

        // After a restart the fragments are fetched back from the saved state so those instances
        // are reused. Any fragment that is not found is created fresh.
        fragmentNavigator = new SearchResultFragmentNavigator(this);
        if (savedInstanceState != null) {
            searchResultTabFragment = fragmentNavigator.getTabFragment(savedInstanceState);
            tripPlannerTabFragment = fragmentNavigator.getTripPlannerFragment(savedInstanceState);
        }
        if (searchResultTabFragment == null) {
            searchResultTabFragment = new SearchResultTabFragment();
        }
        if (tripPlannerTabFragment == null) {
            tripPlannerTabFragment = new TripPlannerTabFragment();
        }

        tabTitles = new SearchResultTabTitles(this);
        tabTitles.initTitles();
        // The adapter takes both fragments and the titles from tabTitles, so initTitles must run
        // first.
        pagerAdapter = new SearchResultPagerAdapter(getSupportFragmentManager(), tabTitles.getTitles(),
                searchResultTabFragment, tripPlannerTabFragment);
        viewPager = (SwitchableSwipeViewPager) findViewById(R.id.ser_res_p_view_pager);
        viewPager.setAdapter(pagerAdapter);
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // The page index is also the CardMode value. The trip planner bar shows only on
                // that page, and the menu is rebuilt to match it.
                cardMode = CardMode.fromValue(position);
                tripPlannerToolbar.updateVisibility(CardMode.TRIP_PLANNER == cardMode);
                invalidateOptionsMenu();
            }
        });
        tabContainer.getTabs().setupWithViewPager(viewPager);
        // TabContainer.setVisibility checks the planner status again, so the tabs stay hidden
        // whenever the check has not passed.
        tabContainer.setVisibility(PlannerStatus.isCheckSuccessful() ? View.VISIBLE : View.GONE);
        // The navigation names the card to open with; the trip planner card exists only once the
        // planner check has passed.
        if (PlannerStatus.isCheckSuccessful()) {
            switchCardMode(CardMode.fromValue(getIntent().getIntExtra(IntentExtraKey.SRP_STARTING_FRAGMENT.getQualifiedName(),
                    CardMode.ALL.getValue())));
        }

        viewSwitcher = new SearchResultViewSwitcher(this, null);
        viewSwitcher.refreshPresenter();
    }

    @Override
    protected void injectDependencies() {
        super.injectDependencies();
        // Keeps the component in a field for the reason given on its declaration, then injects the
        // helper fields that onCreate uses.
        activityComponent = SearchResultComponent.SearchResultComponentFactory.create(this);
        activityComponent.inject(this);
    }

    @Override
    protected int getContentLayoutId() {
        return R.layout.ser_res_p_activity_layout;
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Records both tab fragments so onCreate can fetch them back; the map is released after
        // they are saved.
        fragmentNavigator.saveFragment(searchResultTabFragment, outState);
        fragmentNavigator.saveFragment(tripPlannerTabFragment, outState);
        viewSwitcher.releaseMap();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // The toolbar controller arrives later through setToolbarController, so if the menu is
        // created before then nothing is attached.
        if (toolbarController != null) {
            toolbarController.attachMenu(menu);
        }
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                onBackPressed();
                return true;
            // Each map or list entry sets the wanted mode and then calls toggleView; onBackPressed
            // uses the same pair of calls.
            case R.id.ser_res_p_show_map:
                viewSwitcher.setMapMode(true);
                viewSwitcher.toggleView();
                return true;
            case R.id.ser_res_p_show_list:
                viewSwitcher.setMapMode(false);
                viewSwitcher.toggleView();
                return true;
            case R.id.ser_res_filters:
                // Filters always open through the list fragment, whichever page is shown.
                searchResultTabFragment.openFilters();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    @Override
    public void onBackPressed() {
        // From the map, back returns to the list first.
        if (viewSwitcher.isMapMode()) {
            viewSwitcher.setMapMode(false);
            viewSwitcher.toggleView();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void onRefreshTick() {
        // Each tick asks the list fragment to refresh; the trip planner fragment is not called.
        searchResultTabFragment.onRefresh();
    }

    @Override
    public void onRefreshStopped() {
        // Hides the progress indicator that prepareForSearch shows.
        getProgressIndicator().hide();
    }

    public void initToolbar(Toolbar toolbar, SmoothProgressBar progressBar) {
        setupToolbar(toolbar, progressBar);
    }

    public void onToolbarInitialized() {
        // Shows the up arrow, which onOptionsItemSelected handles as back.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }

    public void setToolbarController(ResultToolbarController toolbarController) {
        this.toolbarController = toolbarController;
    }

    /**
     * The bottom toolbar has no use on the trip planner page, so a new controller starts hidden
     * there.
     */
    public void onToolbarControllerChanged() {
        // In map mode the toolbar is left as it is, even on the trip planner page.
        if (CardMode.TRIP_PLANNER == cardMode && !viewSwitcher.isMapMode()) {
            toolbarController.hideToolbar(false);
        }
    }

    public void updateToolbarState() {
        invalidateOptionsMenu();
    }

    /**
     * The map is offered only while there are results to show on it.
     */
    public void onMenuInflated(Menu menu) {
        MenuItem showMap = menu.findItem(R.id.ser_res_p_show_map);
        // The item may be missing from the menu, so it is checked for null before use.
        if (showMap != null) {
            showMap.setVisible(resultsAvailable);
        }
        if (toolbarController != null) {
            toolbarController.updateCallUsTitle();
        }
    }

    public void prepareForSearch() {
        // Shows progress and hides the previous header until updateSearchResult builds a new one.
        getProgressIndicator().show();
        if (resultHeader != null) {
            resultHeader.hide();
        }
    }

    public void updateSearchResult(SearchResultModel model, HotelSearchResult result) {
        // Runs for each new result: the model and result are stored, and a new header bar replaces
        // the old reference each time.
        this.searchResultModel = model;
        resultHolder.setResult(result);
        resultHeader = new SearchIndicatorBar(this, new ActionBarSearchIndicatorView.IndicatorListener() {
            @Override
            public void onDismiss() {
                // Reads the field when dismissed, so it hides whichever header is current at that
                // moment.
                resultHeader.hide();
            }
        }, model, true);
        resultHeader.show();
        // The planner fragment always exists, but it is refreshed only when the planner check has
        // passed.
        if (PlannerStatus.isCheckSuccessful()) {
            tripPlannerTabFragment.refresh(false);
        }
    }

    public void onResultsUpdated() {
        tripPlannerTabFragment.refreshAdapter();
    }

    public void onSearchReset() {
        refreshLayout();
    }

    public void refreshLayout() {
        // Rebuilds the pages first, then copies the new page titles onto the tabs.
        pagerAdapter.notifyDataSetChanged();
        tabContainer.refreshTabs();
    }

    /**
     * This method and ShortlistCounter both write the count into the trip planner tab title.
     */
    public void updateHotelCount(int count) {
        setTripPlannerCount(count);
    }

    public void setTripPlannerCount(int count) {
        tabTitles.updateTripPlannerTitle(count);
    }

    public boolean isDealsSearch() {
        // False while no parameters are set; true only for the LOCAL_DEALS search type.
        return searchParams != null && SearchEntryPoint.LOCAL_DEALS == searchParams.getSearchType();
    }

    public void setSearchParams(SearchParamDTO searchParams) {
        this.searchParams = searchParams;
    }

    /**
     * This getter and the next two return the same object.
     */
    public SearchParamDTO getSearchParams() {
        return searchParams;
    }

    public SearchParamDTO getSearchParamDTO() {
        return searchParams;
    }

    public SearchParamDTO getSearchContext() {
        return searchParams;
    }

    public SearchModelHolder getSearchModelHolder() {
        return searchModelHolder;
    }

    public SearchResultModel getSearchModel() {
        return searchResultModel;
    }

    public CardMode getCardMode() {
        return cardMode;
    }

    public void setCardMode(CardMode cardMode) {
        this.cardMode = cardMode;
    }

    /**
     * Sets the mode and then moves the pager. If the page changes, onPageSelected sets the mode
     * again from the new page and updates the planner bar and the menu.
     */
    public void switchCardMode(CardMode cardMode) {
        setCardMode(cardMode);
        viewPager.setCurrentItem(cardMode.getValue());
    }

    public SearchResultTabFragment getSearchResultTabFragment() {
        return searchResultTabFragment;
    }

    public TripPlannerTabFragment getResultViewController() {
        return tripPlannerTabFragment;
    }

    public SearchResultViewSwitcher getViewSwitcher() {
        return viewSwitcher;
    }

    public SwitchableSwipeViewPager getViewPager() {
        return viewPager;
    }

    public SearchResultTabTitles getTabTitles() {
        return tabTitles;
    }

    public TabContainer getTabContainer() {
        return tabContainer;
    }

    public TripPlannerToolbar getTripPlannerToolbar() {
        return tripPlannerToolbar;
    }

    public TripPlannerState getTripPlannerState() {
        return tripPlannerState;
    }

    /**
     * Returns the same object as getTripPlannerState.
     */
    public TripPlannerState getPlannerState() {
        return tripPlannerState;
    }

    public ShortlistCounter getShortlistCounter() {
        return shortlistCounter;
    }

    public PlannerListener getPlannerListener() {
        return plannerListener;
    }

    public SearchIndicatorBar getResultHeader() {
        return resultHeader;
    }

    public ResultHolder getResultHolder() {
        return resultHolder;
    }

    public ResultsStateController getResultsStateController() {
        return resultsStateController;
    }

    public BaseSearchResultMapFragment getMapFragment() {
        // Created on the first call and reused after that; getMapViews returns null until then.
        if (mapFragment == null) {
            mapFragment = fragmentNavigator.createMapFragment();
        }
        return mapFragment;
    }

    public View getMapFragmentContainer() {
        return findViewById(R.id.map_fragment_container);
    }

    /**
     * The card views come from the map fragment's own layout; null until its view exists.
     */
    public MapCardLayouts getMapViews() {
        // Unlike getMapFragment, this does not create the fragment.
        return mapFragment != null ? mapFragment.getMapViews() : null;
    }

    /**
     * The tabs above the pages; shown only when the trip planner page is offered.
     */
    public class TabContainer {

        /**
         * Looks the view up on each call instead of keeping a reference.
         */
        TabLayout getTabs() {
            return (TabLayout) findViewById(R.id.ser_res_p_tab_layout);
        }

        public void setVisibility(int visibility) {
            // The passed visibility is used only while the planner check passes; otherwise the
            // tabs stay GONE, so VISIBLE passed before the check gives GONE.
            getTabs().setVisibility(PlannerStatus.isCheckSuccessful() ? visibility : View.GONE);
        }

        public void refreshTabs() {
            TabLayout tabs = getTabs();
            // Stops at the smaller of the tab count and the page count, so with two tabs and one
            // page only the first tab is renamed.
            for (int i = 0; i < tabs.getTabCount() && i < pagerAdapter.getCount(); i++) {
                tabs.getTabAt(i).setText(pagerAdapter.getPageTitle(i));
            }
        }
    }

    /**
     * The bar shown under the trip planner page.
     */
    public class TripPlannerToolbar {

        public void updateVisibility(boolean visible) {
            findViewById(R.id.ser_res_p_trip_planner_toolbar).setVisibility(visible ? View.VISIBLE : View.GONE);
        }

        public void hide() {
            updateVisibility(false);
        }
    }

    /**
     * Whether the trip planner is the page in use, can save hotels, and has dates to price them
     * (only a planner that can save hotels pins dates).
     */
    public class TripPlannerState {

        /**
         * Follows cardMode, which tracks the pager page.
         */
        public boolean isActive() {
            return CardMode.TRIP_PLANNER == cardMode;
        }

        public boolean isShortlistEnabled() {
            return PlannerStatus.isCheckSuccessful();
        }

        public boolean hasPinnedDates() {
            // Needs both dates, so a check-in with no check-out gives false. Once searchParams is
            // set, its search model must not be null.
            return isShortlistEnabled() && searchParams != null && searchParams.getSearchModel().getCheckInDate() != null
                    && searchParams.getSearchModel().getCheckOutDate() != null;
        }
    }

    /**
     * Keeps the result shown last, the map's results included.
     */
    public class ResultHolder {

        /**
         * Replaced on each updateSearchResult; null until the first result.
         */
        private HotelSearchResult result;

        public void setResult(HotelSearchResult result) {
            this.result = result;
        }

        public HotelSearchResult getResult() {
            return result;
        }
    }

    /**
     * Sets whether there are results and rebuilds the menu so onMenuInflated can show or hide the
     * map item.
     */
    public class ResultsStateController {

        public void setResultsAvailable(boolean available) {
            resultsAvailable = available;
            invalidateOptionsMenu();
        }
    }

    /**
     * Shows the number of saved hotels in the trip planner tab title.
     */
    public class ShortlistCounter {

        /**
         * Follows the same path as updateHotelCount: the count goes into the trip planner tab
         * title.
         */
        public void setCount(int count) {
            setTripPlannerCount(count);
        }
    }

    /**
     * Tells the result list when the trip planner removes or restores a saved hotel.
     */
    public class PlannerListener {

        /**
         * Passes planner changes on to the list: a removed hotel is shown as unsaved and a
         * restored one as saved.
         */
        public void onRemoved(Hotel hotel) {
            searchResultTabFragment.onHotelUnsaved(hotel);
        }

        public void onRestored(Hotel hotel) {
            searchResultTabFragment.onHotelSaved(hotel);
        }
    }
}
