/*
 * Shows the user's saved trips as a grid of cards loaded from the application-wide planner, and
 * lets cards be swiped or removed with an undo option. onCreate sets up the drawer presenter and
 * builds the list. onResume and notifyChanged show a progress indicator and request an update, and
 * onResults fills the adapter, hides the indicator and records analytics. A removal goes from
 * onItemClicked through an undo snackbar. It then ends in onItemRestored, which puts the card
 * back, or onItemDismissed, which deletes the trip from the planner and, for non-local ids, from
 * the server.
 */
package com.norbevia.android.modules.planner;

import android.content.res.Configuration;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.support.v7.widget.helper.ItemTouchHelper;

import com.norbevia.android.R;
import com.norbevia.android.analytics.AnalyticsHelper;
import com.norbevia.android.injection.component.TripPlannerComponent;
import com.norbevia.android.modules.common.app.HotelsAndroidApplication;
import com.norbevia.android.modules.common.navigation.drawer.DrawerControllable;
import com.norbevia.android.modules.common.navigation.drawer.DrawerHelper;
import com.norbevia.android.modules.common.navigation.drawer.DrawerItemProvider;
import com.norbevia.android.modules.common.navigation.drawer.DrawerMenuItem;
import com.norbevia.android.modules.common.navigation.factory.NavigationFactory;
import com.norbevia.android.modules.common.navigation.factory.SearchNavigationFactory;
import com.norbevia.android.modules.common.presenter.base.activity.HcomBaseActivity;
import com.norbevia.android.modules.common.presenter.base.lifecycle.NavigationController;
import com.norbevia.android.modules.common.presenter.list.decoration.SpacingItemDecoration;
import com.norbevia.android.modules.planner.adapter.TripPlannerAdapter;
import com.norbevia.android.modules.planner.adapter.TripPlannerListener;
import com.norbevia.android.modules.planner.listener.PlannerRefreshListener;
import com.norbevia.android.modules.planner.listener.PlannerResultsCallback;
import com.norbevia.android.modules.planner.listener.TripPlannerSwipeCallback;
import com.norbevia.android.modules.planner.model.PlannerItem;
import com.norbevia.android.modules.planner.model.PlannerSearchResult;
import com.norbevia.android.modules.planner.manager.RefreshFrequency;
import com.norbevia.android.modules.planner.manager.ShortListManager;
import com.norbevia.android.modules.planner.task.RemoveTripTask;
import com.norbevia.android.modules.planner.view.TripItemListener;
import com.norbevia.android.modules.planner.view.UndoSnackbar;
import com.norbevia.android.modules.search.form.common.history.SearchFormHistory;
import com.norbevia.android.modules.search.form.common.history.SearchPage;
import com.norbevia.android.modules.search.model.DestinationParams;
import com.norbevia.android.modules.search.result.presenter.controller.SearchParamDTO;
import com.norbevia.android.modules.search.searchmodel.model.SearchModelBuilder;
import com.norbevia.android.modules.search.searchmodel.model.room.SearchRoomModel;
import com.norbevia.android.modules.search.searchmodel.type.LocationSource;
import com.norbevia.android.modules.search.searchmodel.type.SearchEntryPoint;

import java.util.ArrayDeque;
import java.util.Date;
import java.util.List;

import javax.inject.Inject;

public class TripPlannerActivity extends HcomBaseActivity implements DrawerControllable, DrawerItemProvider,
		PlannerRefreshListener, PlannerResultsCallback, TripPlannerListener, TripItemListener {

	/**
	 * Package-private rather than private so TripPlannerActivityMembersInjector can assign it
	 * directly.
	 */
	@Inject
	AnalyticsHelper tracker;

	/**
	 * Created in initToolbar during onCreate; the lifecycle overrides below call it without a null
	 * check, so they depend on onCreate having run.
	 */
	private NavigationController presenter;

	private TripPlannerAdapter adapter;

	private RecyclerView recyclerView;

	/**
	 * Holds only the most recent undo bar; each removal replaces it with a new one.
	 */
	private UndoSnackbar undoBar;

	/**
	 * Created lazily on the first result in a one-column layout and reused for later refreshes.
	 */
	private ItemTouchHelper swipeHelper;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The presenter must exist before onPostResume, onPause and onConfigurationChanged use it.
		initToolbar(R.id.trip_planner_drawer, R.string.trip_planner_page_title);
		// This builds the RecyclerView, its layout manager and the adapter, so it must run before
		// any onResults call reaches the adapter.
		onSearchParamsUpdated();
	}

	@Override
	protected void injectDependencies() {
		super.injectDependencies();
		TripPlannerComponent.TripPlannerComponentFactory.create().inject(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Each return to the foreground shows the progress indicator and requests a fresh short
		// list.
		onRefreshTick();
	}

	@Override
	protected void onStop() {
		// Dismisses an undo bar that is still visible before the activity leaves the screen.
		recreateActivity();
		super.onStop();
	}

	@Override
	protected int getContentLayoutId() {
		return R.layout.trip_planner;
	}

	@Override
	public DrawerMenuItem getSelectedItem() {
		return DrawerMenuItem.TRIP_PLANNER;
	}

	@Override
	public void onResults(PlannerSearchResult result) {
		// Pairs with the show() call in onRefreshTick.
		getProgressIndicator().hide();
		adapter.setPlanner(result);
		adapter.notifyDataSetChanged();
		// This runs on every result; swipe handling is attached once and reused after each refresh.
		// It only applies in one-column layouts.
		attachSwipeHelper();
		tracker.trackPlannerPage(result.getPrimaryCount(), result.getSecondaryCount());
	}

	@Override
	protected void onPostResume() {
		super.onPostResume();
		presenter.syncDrawerState();
	}

	@Override
	protected void onPause() {
		presenter.closeDrawer();
		super.onPause();
	}

	@Override
	public void onConfigurationChanged(final Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		presenter.onConfigurationChanged(newConfig);
	}

	@Override
	public DrawerHelper getDrawerHelper() {
		return presenter.getDrawerController();
	}

	@Override
	public void refresh() {
		super.refresh();
		// Both refresh and notifyChanged re-run the presenter's onPostCreate; only notifyChanged
		// also requests new list data.
		presenter.onPostCreate();
	}

	@Override
	public void notifyChanged() {
		super.notifyChanged();
		presenter.onPostCreate();
		onRefreshTick();
	}

	@Override
	public void onRefresh() {
		// Uses loadShortList rather than updateShortList and does not show the progress indicator
		// itself; results still arrive in onResults.
		HotelsAndroidApplication.getInstance().getPlanner().loadShortList(this, true, this);
	}

	@Override
	public void onItemClicked(int position) {
		// The item is read before removeItem, because afterwards the position points at the next
		// card. For example, removing index 2 of 5 moves the old index 3 into index 2.
		PlannerItem item = adapter.getItem(position);
		// Any previous undo bar is dismissed first, so at most one undo bar is on screen.
		recreateActivity();
		showUndoBar(item, position);
		adapter.removeItem(position);
	}

	@Override
	public void onItemRestored(PlannerItem item, int position) {
		adapter.addItem(item, position);
		// Scrolls only when the restored card sits at either end. For example, restoring at index
		// 4 in a list that now has 5 items scrolls to it, while a middle position keeps the
		// current scroll.
		if (position == 0 || position == adapter.getItemCount() - 1) {
			recyclerView.scrollToPosition(position);
		}
	}

	@Override
	public void onItemDismissed(PlannerItem item) {
		// Removal from the planner happens only here, not when the card leaves the adapter in
		// onItemClicked.
		removeTrip(item.getResponse().getTripId());
	}

	@Override
	public void onHotelCardSwiped(PlannerItem item) {
		// Opens search results using the card's destination, rooms and stored check-in and
		// check-out dates.
		new NavigationFactory().createSearchResultsNavigation(TripPlannerActivity.this, buildSearchParams(item)).start();
	}

	@Override
	public void onTripCardSwiped(PlannerItem item) {
		// Reuses the destination and rooms but not the dates, unlike onHotelCardSwiped, and opens
		// the past-search form instead of results.
		new SearchNavigationFactory().navigateToTripPlannerPastSearch(TripPlannerActivity.this, buildSearchModel(item).build())
				.launch();
	}

	@Override
	public void onAddTripClicked() {
		new SearchNavigationFactory().buildSearchNavigation(TripPlannerActivity.this).start();
	}

	private void initToolbar(int menuId, int titleId) {
		presenter = new NavigationController(this, menuId);
		presenter.setupDrawer();
		// getSupportActionBar returns null when no action bar is installed, so the title is set
		// only when one exists.
		if (getSupportActionBar() != null) {
			getSupportActionBar().setTitle(titleId);
			getSupportActionBar().setDisplayShowTitleEnabled(true);
		}
	}

	private void onSearchParamsUpdated() {
		// The span count comes from card_column_number, which also decides in attachSwipeHelper
		// whether swiping is enabled.
		int spanCount = getColumnCount();
		recyclerView = (RecyclerView) findViewById(R.id.trp_planner_list);
		recyclerView.addItemDecoration(new SpacingItemDecoration(getResources().getDimensionPixelSize(R.dimen.single_padding), getResources()
				.getDimensionPixelSize(R.dimen.trip_planner_card_side_padding)));
		recyclerView.setHasFixedSize(false);
		GridLayoutManager layoutManager = new GridLayoutManager(this, spanCount);
		recyclerView.setLayoutManager(layoutManager);
		// The activity is passed twice because it is both of the listener types the adapter needs.
		adapter = new TripPlannerAdapter(tracker, this, this, layoutManager);
		recyclerView.setAdapter(adapter);
	}

	private void onRefreshTick() {
		getProgressIndicator().show();
		// The activity acts as both the refresh listener and the results callback, so the data
		// comes back through onResults.
		HotelsAndroidApplication.getInstance().getPlanner().updateShortList(RefreshFrequency.FREQUENT, this, this);
	}

	private int getColumnCount() {
		return getResources().getInteger(R.integer.card_column_number);
	}

	private void attachSwipeHelper() {
		// Reads the column count from resources on each call, so the check follows the current
		// configuration.
		if (getColumnCount() == 1) {
			if (swipeHelper == null) {
				swipeHelper = new ItemTouchHelper(new TripPlannerSwipeCallback(this));
			}
			swipeHelper.attachToRecyclerView(recyclerView);
		}
	}

	// Dismisses the undo bar if it is still showing.
	private void recreateActivity() {
		// The null check covers the time before any card has been removed.
		if (com.norbevia.android.util.ValueChecks.isNotNull(undoBar) && undoBar.isShown()) {
			undoBar.dismiss();
		}
	}

	private void showUndoBar(PlannerItem item, int position) {
		// The snackbar is anchored to the drawer toolbar view.
		Toolbar toolbar = (Toolbar) findViewById(R.id.material_drawer_toolbar);
		undoBar = new UndoSnackbar(toolbar, R.string.trip_planner_removed_from_trip_planner, this);
		undoBar.showUndo(item, position);

	}

	private void removeTrip(String tripId) {
		tracker.trackDeleteTrip();
		// Local trip ids never go to the server, so RemoveTripTask runs only for the others. The
		// planner deletion below runs in both cases.
		if (!ShortListManager.isLocalTripId(tripId)) {
			new RemoveTripTask().execute(tripId);
		}
		HotelsAndroidApplication.getInstance().getPlanner().deleteTrip(tripId);
	}

	private SearchModelBuilder buildSearchModel(PlannerItem item) {
		DestinationParams params = new DestinationParams.Builder().setDestination(item.getLabel())
				.setDestinationId(Long.parseLong(item.getResponse().getDestinationId())).build();
		List<SearchRoomModel> searchRoomModels = SearchRoomModel.fromShortListRooms(item.getResponse().getShortListRooms());
		return new SearchModelBuilder().setDestinationData(params).setRooms(searchRoomModels);
	}

	private SearchParamDTO buildSearchParams(PlannerItem item) {
		SearchModelBuilder builder = buildSearchModel(item);
		Date fromDate = item.getResponse().getCheckInDate();
		Date toDate = item.getResponse().getCheckOutDate();
		builder.setCheckInDate(fromDate).setCheckOutDate(toDate);
		ArrayDeque<SearchPage> pages = new ArrayDeque<>();
		// The history starts with a single page, TRIP_PLANNER_PAST_SEARCH.
		pages.add(SearchPage.TRIP_PLANNER_PAST_SEARCH);
		SearchFormHistory history = new SearchFormHistory(pages);
		// Marks the search as entered from the trip planner with a location given by the card.
		return new SearchParamDTO(history, builder.build(), SearchEntryPoint.TRIP_PLANNER, LocationSource.GIVEN_LOCATION);
	}
}
