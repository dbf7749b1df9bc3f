/*
 * Shows one hotel inside the detail pager and loads its data only while it is the visible page.
 * onCreateView reads the arguments and binds PropertyDetailsCardsPresenter. onViewCreated then
 * either shows the given hotel or starts loading. Visibility changes start or cancel requests
 * through PropertyDetailsPresenter, which calls back into onDetailsLoaded and onHotelImagesLoaded.
 * The fragment shares the hosting activity's progress indicator, search indicator and current
 * page, and records app-indexing view actions and planner last-viewed times.
 */
package com.norbevia.android.modules.hotel.details.presenter;

import static com.norbevia.android.util.ValueChecks.isNotNull;
import static com.norbevia.android.util.ValueChecks.isNull;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.google.android.gms.appindexing.Thing;
import com.google.android.gms.common.api.GoogleApiClient;
import com.norbevia.android.R;
import com.norbevia.android.analytics.HotelDetailsTracker;
import com.norbevia.android.di.component.PropertyDetailsComponent;
import com.norbevia.android.modules.common.IntentExtraKey;
import com.norbevia.android.modules.common.app.HotelsAndroidApplication;
import com.norbevia.android.modules.common.googleapi.GoogleApiClientFactory;
import com.norbevia.android.modules.common.googleapi.GoogleApiService;
import com.norbevia.android.modules.common.indexing.AppIndexingHelper;
import com.norbevia.android.modules.common.navigation.factory.NavigationFactory;
import com.norbevia.android.modules.common.presenter.base.activity.HcomBaseActivity;
import com.norbevia.android.modules.common.presenter.task.TaskExecutor;
import com.norbevia.android.modules.common.tracking.TripAdvisorPixelTask;
import com.norbevia.android.modules.hotel.common.fragment.PDPBaseFragment;
import com.norbevia.android.modules.hotel.details.indexing.HotelAppIndexingBuilder;
import com.norbevia.android.modules.hotel.details.presenter.cards.PropertyDetailsCardsPresenter;
import com.norbevia.android.modules.hotel.details.presenter.model.PDPDataModel;
import com.norbevia.android.modules.hotel.details.subpage.PropertyDetailsSubpageType;
import com.norbevia.android.modules.hoteldetails.model.HotelDetailsContext;
import com.norbevia.android.modules.hoteldetails.model.local.HotelDetailsModifToResultListResultCode;
import com.norbevia.android.modules.hotelimage.model.HotelImageResult;
import com.norbevia.android.modules.planner.manager.AvailabilityCacheManager;
import com.norbevia.android.modules.planner.mapper.HotelDetailsMapper;
import com.norbevia.android.modules.planner.mapper.HotelMapper;
import com.norbevia.android.modules.planner.model.GuestReviewBadge;
import com.norbevia.android.modules.planner.status.PlannerStatus;
import com.norbevia.android.modules.search.form.common.history.SearchFormHistory;
import com.norbevia.android.modules.search.form.common.history.SearchFormHistoryChecks;
import com.norbevia.android.modules.search.model.Hotel;
import com.norbevia.android.modules.search.result.presenter.controller.SearchParamDTO;
import com.norbevia.android.modules.search.result.presenter.refresh.RefreshTimer;
import com.norbevia.android.modules.search.searchmodel.model.SearchModel;
import com.norbevia.android.modules.shortlist.getshortlist.model.ShortListHotel;

import java.util.Date;

import javax.inject.Inject;

public class PropertyDetailsPageFragment extends PDPBaseFragment {

    @Inject
    HotelDetailsTracker pdpNavigator;

    /**
     * Created with the fragment itself, so it exists before any view; bindView in onCreateView
     * attaches it to the layout.
     */
    private final PropertyDetailsCardsPresenter presenter = new PropertyDetailsCardsPresenter(this);

    private boolean active = true;

    private SearchParamDTO searchParams;
    private int position;
    private Hotel hotel;
    private PropertyDetailsPresenter dataLoader;

    /**
     * Started while content loads, and stopped once details are bound or the view is destroyed.
     */
    private RefreshTimer searchResultPresenter;

    private PDPDataModel dataModel;
    private GoogleApiClient googleApiClient;
    private AppIndexingHelper indexingHelper;
    private Thing indexingAction;
    /**
     * Passed into PropertyDetailsPresenter and also suppresses the swipe tracking call in
     * bindDetails.
     */
    private boolean startAtSwipePosition;
    private boolean loadNextHotelsRange;
    private boolean hasLoaded;

    @Override
    public HcomBaseActivity getBaseActivity() {
        return getPdpActivity();
    }

    public static PropertyDetailsPageFragment newInstance(Bundle bundle) {
        PropertyDetailsPageFragment fragment = new PropertyDetailsPageFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Depends on the activity having created the component in injectDependencies first;
        // otherwise getInstance has nothing to inject from.
        PropertyDetailsComponent.Factory2.getInstance().inject(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.pdp_main_layout, container, false);
        // Must come before bindView and showCards, which use the hotel and data loader it creates.
        readArguments();

        presenter.bindView(view);

        if (!loadNextHotelsRange) {
            presenter.showCards(dataLoader.getHotelId(), hotel);
        }

        // Creates indexingHelper here, before any details callback calls startViewAction on it.
        initIndexing();

        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (isAdded()) {
            loadContent();
        }
    }

    @Override
    public void onStop() {
        // A view action exists only if details finished loading, so the null check skips pages
        // that never loaded.
        if (indexingAction != null) {
            indexingHelper.completeViewAction(indexingAction);
        }
        super.onStop();
    }

    @Override
    public void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
        // A missing intent reads as id 0. The activity forwards every result to all pages, so only
        // the page whose hotel matches the gallery's hotel id passes it to the hero card.
        Long galleryHotelId = null != data ? data.getLongExtra(IntentExtraKey.GALLERY_HOTEL_ID.getQualifiedName(), 0L) : 0L;
        if (isNotNull(hotel) && requestCode == 123 && resultCode == Activity.RESULT_OK &&
                galleryHotelId.equals(hotel.getHotelId())) {
            presenter.getHeroCard().onActivityResult(requestCode, resultCode, data);
        }
        else {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    public void saveSearchModelResult(final SearchModel searchModel) {
        Intent intent = new Intent();
        intent.putExtra(IntentExtraKey.SEARCH_MODEL_EXTRA_KEY.getQualifiedName(), searchModel);

        // Returns the changed search model to the caller under the changed result code when the
        // activity finishes.
        getPdpActivity().setResult(HotelDetailsModifToResultListResultCode.HOTEL_DETAILS_TO_RESULT_LIST_CHANGED.getCode(), intent);
    }

    public void onHotelImagesLoaded(HotelImageResult imageResult) {
        // Skipped once the fragment is detached, so late image responses do not touch a dead view.
        if (isAdded()) {
            dataModel.setHotelImageResult(imageResult);
            presenter.bindHotelImages(imageResult);
        }
    }

    @Override
    public HotelDetailsContext getHotelDetailsContext() {
        return dataModel.getHotelDetailsContext();
    }

    /**
     * The context and the activity's selected destination are set before the view guard.
     * searchParams is also updated even if the page's view is gone.
     */
    public void onDetailsLoaded(HotelDetailsContext detailsContext, SearchModel searchModel, SearchFormHistory searchFormHistory) {
        setHotelDetailsContext(detailsContext);

        if (isNotNull(getPdpActivity())) {
            getPdpActivity().getDetailsPresenter().setSelectedDestination(getOmnitureProp71());
        }

        searchParams.setSearchModel(searchModel);
        if (presenter.getHeroCard() == null || presenter.getHeroCard().getView() == null || !isAdded()) {
            return;
        }

        dataModel.setHotelDetailsContext(detailsContext);
        dataModel.setSearchModel(searchModel);
        dataModel.setSearchFormHistory(searchFormHistory);

        // With no hotel passed in the arguments, a hotel is built from the planner entry or the
        // details, and the activity's indicator is rebuilt with its name.
        if (isNull(hotel)) {
            updatePlannerHotel(detailsContext, searchModel);
            getPdpActivity().loadHotelDetails(hotel.getHotelId(), hotel.getHotelName(), searchModel);
            if (PlannerStatus.isCheckSuccessful()) {
                updateLastViewed();
            }
        }

        bindDetails();
        showActionBar();
        trackPlannerView();

        // The indexing entry is built from the data just stored. Its guest count comes from the
        // hotel summary's review total.
        indexingAction = new HotelAppIndexingBuilder(getPdpActivity())
                .setArrivalDate(dataModel.getSearchModel().getCheckInDate())
                .setDepartureDate(dataModel.getSearchModel().getCheckOutDate())
                .setLocation(dataModel.getSearchModel().getDestinationData().getDestination())
                .setHotelId(dataModel.getHotelDetailsContext().getHotelDetails().getHotelId())
                .setHotelName(dataModel.getHotelDetailsContext().getHotelDetails().getRoomRates().getHotelSummary().getHotelName())
                .setGuestCount(dataModel.getHotelDetailsContext().getHotelDetails().getRoomRates().getHotelSummary().getReviewsTotalCount())
                .build();

        indexingHelper.startViewAction(indexingAction);

    }

    public void refreshView() {
        presenter.getHeroCard().bindHotel(hotel);
        pdpNavigator.trackPdpSoldOut();
        bindDetails();
        hideProgress();
    }

    @Override
    public void onDestroyView() {
        // Removes the cards and stops the timer, so no loading ticks outlive the view.
        presenter.removeCards();
        if (searchResultPresenter != null) {
            searchResultPresenter.stop();
        }
        super.onDestroyView();
    }

    public PropertyDetailsPageActivity getPdpActivity() {
        return (PropertyDetailsPageActivity) super.getBaseActivity();
    }

    public void openSubpage(final PropertyDetailsSubpageType subpageType) {
        new NavigationFactory().createPropertySubpageNavigation(getPdpActivity(), dataModel, subpageType).start();
    }

    public void openSubpageWithContext(PropertyDetailsSubpageType subpageType, HotelDetailsContext hotelDetailsContext) {
        openSubpage(subpageType);
    }

    public boolean isActive() {
        return active;
    }

    public void setActive(final boolean active) {
        this.active = active;
    }

    /**
     * The pager calls this as pages become primary or leave. Visible pages load, and hidden ones
     * cancel their requests.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);

        if (isVisibleToUser) {
            onBecomeVisible();
        }
        else {
            onBecomeHidden();
        }
    }

    /**
     * Prefers the hotel saved in the planner, with its review badge label, when the planner check
     * succeeded and has that id. Otherwise the hotel is mapped from the loaded details.
     */
    private void updatePlannerHotel(HotelDetailsContext detailsContext, SearchModel searchModel) {
        Long hotelId = detailsContext.getHotelDetails().getHotelId();
        ShortListHotel shortListHotel = null;
        if (PlannerStatus.isCheckSuccessful()) {
            shortListHotel = HotelsAndroidApplication.getInstance().getPlanner().getHotel(withDestination(searchModel), hotelId.toString());
        }
        if (isNotNull(shortListHotel)) {
            String guestReviewBadgeLabel = GuestReviewBadge.labelOf(shortListHotel.getQualitativeBadgeText(), getContext());
            hotel = new HotelMapper().toHotel(shortListHotel, guestReviewBadgeLabel);
        }
        else {
            hotel = new HotelDetailsMapper().toHotel(detailsContext);
        }
    }

    /**
     * Overwrites the given model's destination id with the activity's one when that chain is
     * non-null. The same object is returned, so the caller's model is changed.
     */
    private SearchModel withDestination(SearchModel searchModel) {
        if (getPdpActivity() != null &&
            getPdpActivity().getSearchModel() != null &&
            getPdpActivity().getSearchModel().getDestinationData() != null &&
            getPdpActivity().getSearchModel().getDestinationData().getDestinationId() != null) {
            searchModel.getDestinationData().setDestinationId(getPdpActivity().getSearchModel().getDestinationData().getDestinationId());
        }
        return searchModel;
    }

    private void initIndexing() {
        googleApiClient = GoogleApiClientFactory.create(getPdpActivity(), GoogleApiService.APP_INDEXING);
        indexingHelper = new AppIndexingHelper(googleApiClient);
    }

    private void readArguments() {
        dataModel = new PDPDataModel();
        loadNextHotelsRange = getArguments().getBoolean(IntentExtraKey.PDP_LOAD_NEXT_HOTELS_RANGE.getQualifiedName());
        hotel = (Hotel) getArguments().getSerializable(IntentExtraKey.PDP_HOTEL.getQualifiedName());
        searchParams = getArguments().getParcelable(IntentExtraKey.SEARCH_PARAMS.getQualifiedName());
        position = getArguments().getInt(IntentExtraKey.PDP_POSITION.getQualifiedName());
        boolean fromTripPlanner = getArguments().getBoolean(IntentExtraKey.FROM_TRIP_PLANNER_TAB.getQualifiedName());
        startAtSwipePosition = getArguments().getBoolean(IntentExtraKey.PDP_SWIPE_START_POSITION.getQualifiedName(), false);
        // The loader's flag is true when the page came from the trip planner or is not at the
        // swipe start position.
        dataLoader = new PropertyDetailsPresenter(this, fromTripPlanner || !startAtSwipePosition);
    }

    private void loadContent() {
        // Created before startLoading, which starts it.
        searchResultPresenter = new RefreshTimer(getPdpActivity());

        if (getArguments() == null) {
            getPdpActivity().finish();
        }
        else {
            if (hotel != null) {
                presenter.showFullContent();
            }
            else {
                startLoading();
            }

            // Loads the first visible page here, without waiting for a later visibility change.
            if (isCurrentPage()) {
                onBecomeVisible();
            }
        }
    }

    /**
     * Sends the pixel task on every visit. A progress spinner appears only when the loader reports
     * that it started a request.
     */
    private void onBecomeVisible() {
        TaskExecutor.executeParallel(new TripAdvisorPixelTask(), new Void[0]);
        if (dataLoader != null) {
            if (dataLoader.loadHotelIfAvailable()) {
                showProgress();
            }
            if (PlannerStatus.isCheckSuccessful()) {
                updateLastViewed();
            }
            // Marks that requests may be running, so onBecomeHidden cancels only after a visible
            // phase.
            hasLoaded = true;
        }
    }

    private void updateLastViewed() {
        // Saved hotels are skipped. Others get the current time as last viewed and are stored with
        // the activity's destination id.
        if (isNotNull(hotel) && Hotel.ShortlistSavedState.SAVED != hotel.getSavedState()) {
            hotel.setLastView(new Date());
            HotelsAndroidApplication.getInstance().getPlanner().saveHotel(hotel, withDestination(searchParams.getSearchModel()));
        }
    }

    private void onBecomeHidden() {
        if (hasLoaded) {
            dataLoader.cancelRequests();
            hideProgress();
            hasLoaded = false;
        }
    }

    private void startLoading() {
        presenter.showLoading();
        showProgress();
        searchResultPresenter.start();
    }

    public void showProgress() {
        // Only the current page may show the shared spinner, so neighbouring pages loading
        // off-screen do not show it.
        if (getPdpActivity() != null && isCurrentPage()) {
            getPdpActivity().getProgressIndicator().show();
        }
    }

    private void hideProgress() {
        if (getPdpActivity() != null) {
            getPdpActivity().getProgressIndicator().hide();
        }
    }

    private void bindDetails() {
        if (!startAtSwipePosition) {
            pdpNavigator.trackPdpSwipe();
        }
        // Rebook tracking fires only when the search form history passes the isTrp check.
        if (SearchFormHistoryChecks.isTrp(dataModel.getSearchFormHistory())) {
            pdpNavigator.trackPdpRebook();
        }
        pdpNavigator.trackHotelOverview(dataModel.getHotelDetailsContext());
    }

    private void showActionBar() {
        // Stops the loading timer once details are ready, then binds the hotel and data and hides
        // the spinner.
        searchResultPresenter.stop();
        getPdpActivity().getSupportActionBar().show();
        presenter.bindData(hotel, dataModel);
        hideProgress();
    }

    private void trackPlannerView() {
        if (null != hotel) {
            new AvailabilityCacheManager(getContext()).cacheHotelDetails(dataModel.getHotelDetailsContext());
        }
    }

    /**
     * Compares the pager's current item with the position this page was created for.
     */
    private boolean isCurrentPage() {
        return getPdpActivity().getCurrentPage() == position;
    }

    public SearchParamDTO getSearchParams() {
        return searchParams;
    }

    public int getPosition() {
        return position;
    }

    public PropertyDetailsCardsPresenter getPresenter() {
        return presenter;
    }
}
