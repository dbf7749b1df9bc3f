/*
 * Shows the hotels saved to the current trip in a grid and fills in their availability.
 * refreshTripPlanner finds the trip id for the activity's search model. loadTrip then maps the
 * planner's shortlist hotels into hotelsById in order, hands the adapter a list of the same Hotel
 * objects, and requests availability for their ids. onHotelsLoaded merges the returned
 * availability into those shared objects, so a notify is enough to redraw them. The objects
 * created in onCreate and onCreateView must exist before onResume triggers the first load.
 */
package com.norbevia.android.modules.search.result.presenter.list.fragment;

import android.os.Bundle;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.norbevia.android.R;
import com.norbevia.android.analytics.AnalyticsHelper;
import com.norbevia.android.analytics.HotelDetailsTracker;
import com.norbevia.android.injection.component.SearchResultComponent;
import com.norbevia.android.modules.availability.listener.AvailabilityListener;
import com.norbevia.android.modules.availability.model.AvailabilityHotel;
import com.norbevia.android.modules.common.app.HotelsAndroidApplication;
import com.norbevia.android.modules.common.presenter.base.activity.HcomBaseActivity;
import com.norbevia.android.modules.common.presenter.base.fragment.HcomBaseFragment;
import com.norbevia.android.modules.common.presenter.recyclerview.decoration.GridSpacingItemDecoration;
import com.norbevia.android.modules.common.widget.card.footer.FooterView;
import com.norbevia.android.modules.common.widget.card.footer.model.FooterActionItem;
import com.norbevia.android.modules.planner.manager.AvailabilityCacheManager;
import com.norbevia.android.modules.planner.model.GuestReviewBadge;
import com.norbevia.android.modules.planner.mapper.HotelMapper;
import com.norbevia.android.modules.search.model.Hotel;
import com.norbevia.android.modules.search.result.presenter.SearchResultActivity;
import com.norbevia.android.modules.search.result.presenter.adapter.TripPlannerAdapter;
import com.norbevia.android.modules.search.result.presenter.common.card.CardMode;
import com.norbevia.android.modules.search.result.presenter.controller.SearchParamDTO;
import com.norbevia.android.modules.search.result.presenter.list.actions.TripPlannerListActions;
import com.norbevia.android.modules.search.searchmodel.model.SearchModel;
import com.norbevia.android.modules.shortlist.getshortlist.model.ShortListHotel;
import com.norbevia.android.util.ListUtils;
import com.norbevia.android.util.ValueChecks;

import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;

public class TripPlannerListFragment extends HcomBaseFragment implements AvailabilityListener, FooterView.ActionClickListener {

    private RecyclerView recyclerView;
    private TripPlannerAdapter adapter;
    /**
     * Trip hotels keyed by hotel id. LinkedHashMap keeps the planner's order, and a repeated id
     * replaces the hotel but keeps its first position.
     */
    private Map<Long, Hotel> hotelsById;
    private AvailabilityCacheManager tripFetcher;
    private HotelMapper hotelMerger;
    private View loadingScreen;
    private TripPlannerListActions cardListener;

    @Inject
    AnalyticsHelper navigator;
    @Inject
    HotelDetailsTracker analytics;

    @Override
    public HcomBaseActivity getBaseActivity() {
        return getResultActivity();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        SearchResultComponent.SearchResultComponentFactory.getInstance().inject(this);

        hotelsById = new LinkedHashMap<>();
        tripFetcher = new AvailabilityCacheManager(getContext());
        hotelMerger = new HotelMapper();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The card actions are built before setupViews because the adapter created there takes
        // them.
        cardListener = new TripPlannerListActions(this, navigator, analytics);
        View layout = inflater.inflate(R.layout.trip_planner_base_layout, container, false);
        setupViews(layout);
        return layout;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Loading waits until the activity has search params.
        if (getSearchParams() != null) {
            refreshTripPlanner();
            getResultActivity().refreshLayout();
        }
    }

    @Override
    public void onActionClick(FooterActionItem action) {
        getResultActivity().switchCardMode(CardMode.ALL);
    }

    @Override
    public void onHotelsLoaded(Map<Long, AvailabilityHotel> availabilities) {
        // Availability is applied to the Hotel objects the adapter already holds, so no new list
        // is set.
        mergeAvailability(availabilities);
        adapter.notifyDataSetChanged();
    }

    /**
     * Without a destination id the loading screen stays up and nothing loads. Otherwise the trip
     * id comes from the planner's trip for this search, the trip is loaded and the hotel count is
     * pushed to the activity.
     */
    public void refreshTripPlanner() {
        SearchModel currentSearch = getSearchParams().getSearchModel();
        if (ValueChecks.isEmpty(currentSearch.getDestinationData().getDestinationId())) {
            loadingScreen.setVisibility(View.VISIBLE);
        } else {
            loadingScreen.setVisibility(View.GONE);
            String tripId = HotelsAndroidApplication.getInstance().getPlanner().getTripResponse(currentSearch).getTripId();
            loadTrip(currentSearch, tripId);
            updateHotelCount();
        }
    }

    public boolean isListEmpty() {
        // A list that cannot scroll counts as empty.
        return !ListUtils.isScrollable(recyclerView);
    }

    public void resetAdapter() {
        adapter.reset();
    }

    private void mergeAvailability(Map<Long, AvailabilityHotel> availabilities) {
        // Hotels missing from the availability map are left unchanged.
        for (Hotel trip : hotelsById.values()) {
            if (availabilities.containsKey(trip.getHotelId())) {
                hotelMerger.applyAvailability(trip, availabilities.get(trip.getHotelId()));
            }
        }
    }

    private SearchParamDTO getSearchParams() {
        return getResultActivity().getSearchParams();
    }

    private void updateHotelCount() {
        // Reports the current map size; on first view creation, right after onCreate, that size is
        // 0.
        getResultActivity().setTripPlannerCount(hotelsById.values().size());
    }

    private void refreshList() {
        // The adapter gets a new LinkedList holding the map's Hotel objects, so later in-place
        // changes to those hotels show in the adapter.
        adapter.setHotels(new LinkedList<Hotel>(hotelsById.values()));
        adapter.notifyDataSetChanged();
        // The activity refresh is skipped once the fragment is detached, when getResultActivity
        // would return null.
        if (isAdded()) {
            getResultActivity().refreshLayout();
        }
    }

    private void loadTrip(SearchModel searchModel, String tripId) {
        fillHotels(HotelsAndroidApplication.getInstance().getPlanner().getHotelsForTrip(tripId));
        refreshList();
        // Availability is requested only when the trip has hotels.
        if (hotelsById.values().size() > 0) {
            tripFetcher.loadAvailability(getResultActivity(), this, searchModel, hotelsById.keySet());
        }
    }

    /**
     * Rebuilds the map from scratch, and a shortlist that fails ValueChecks.isNotEmpty leaves it
     * empty. Each entry becomes a Hotel carrying its guest review badge label.
     */
    private void fillHotels(List<ShortListHotel> shortListHotels) {
        hotelsById.clear();
        if (ValueChecks.isNotEmpty(shortListHotels)) {
            for (ShortListHotel shortList : shortListHotels) {
                String badgeContent = GuestReviewBadge.labelOf(shortList.getQualitativeBadgeText(), getContext());
                Hotel hotel = new HotelMapper().toHotel(shortList, badgeContent);
                hotelsById.put(shortList.getHotelId(), hotel);
            }
        }
    }

    private void setupViews(View layout) {
        final int numberOfColumns = getResources().getInteger(R.integer.card_column_number);
        recyclerView = (RecyclerView) layout.findViewById(R.id.trip_planner_list);
        recyclerView.setHasFixedSize(false);
        recyclerView.addItemDecoration(new GridSpacingItemDecoration(
                getResources().getDimensionPixelSize(R.dimen.single_padding),
                numberOfColumns));
        recyclerView.setLayoutManager(new GridLayoutManager(getActivity(), numberOfColumns));
        // The activity's layout is refreshed after each item animation finishes.
        recyclerView.setItemAnimator(new DefaultItemAnimator(){
            @Override
            public void onAnimationFinished(RecyclerView.ViewHolder viewHolder) {
                super.onAnimationFinished(viewHolder);
                getResultActivity().refreshLayout();
            }
        });
        adapter = new TripPlannerAdapter(getContext(), this, cardListener);
        recyclerView.setAdapter(adapter);
        updateHotelCount();

        loadingScreen = layout.findViewById(R.id.trip_planner_tab_loading_screen);
    }

    public SearchResultActivity getResultActivity() {
    	return (SearchResultActivity) getActivity();
    }

    /**
     * Returns the live map, not a copy.
     */
    public Map<Long, Hotel> getHotelsById() {
        return hotelsById;
    }

    public TripPlannerAdapter getAdapter() {
        return adapter;
    }

    public TripPlannerListActions getCardListener() {
        return cardListener;
    }

    public RecyclerView getRecyclerView() {
        return recyclerView;
    }
}
