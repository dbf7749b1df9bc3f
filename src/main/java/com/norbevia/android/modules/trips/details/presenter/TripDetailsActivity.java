/*
 * Runs the trip details screen. onCreate builds the view holder, the TripDetailsPresenter
 * (dataProvider) and the MapsNavigator. It then looks up and hides the four card fragments, wires
 * swipe-to-refresh, the static map click and the scroll fade, and creates the app indexing helper.
 * On first start the presenter loads the reservation and reloads. The public update and show
 * methods bind presenter models into the cards, make them visible, stop the refresh spinner and
 * start an indexing view action, which onStop completes; none of them is called from within this
 * activity. The boolean resource trp_show_static_map_on_trp_det decides whether the map area, the
 * toolbar fade and the floating button path are used.
 */
package com.norbevia.android.modules.trips.details.presenter;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.location.Location;
import android.os.Bundle;
import android.support.design.widget.CoordinatorLayout;
import android.support.v4.view.ViewCompat;
import android.support.v4.widget.NestedScrollView;
import android.view.MenuItem;
import android.view.View;

import com.google.android.gms.appindexing.Thing;
import com.google.android.gms.common.api.GoogleApiClient;
import com.norbevia.android.R;
import com.norbevia.android.analytics.GallerySwipeState;
import com.norbevia.android.analytics.MapPresenter;
import com.norbevia.android.di.trips.TripDetailsComponent;
import com.norbevia.android.modules.common.IntentExtraKey;
import com.norbevia.android.modules.common.indexing.AppIndexingHelper;
import com.norbevia.android.modules.common.http.NetworkConnectionService;
import com.norbevia.android.modules.common.image.drawee.PlainImageController;
import com.norbevia.android.modules.common.listeners.ClickListener;
import com.norbevia.android.modules.common.listeners.NearbySearchClickListener;
import com.norbevia.android.modules.common.googleapi.GoogleApiClientFactory;
import com.norbevia.android.modules.common.googleapi.GoogleApiService;
import com.norbevia.android.modules.common.location.LocationCallback;
import com.norbevia.android.modules.common.location.maps.MapsNavigator;
import com.norbevia.android.modules.common.navigation.factory.AppNavigationFactory;
import com.norbevia.android.modules.common.navigation.factory.NavigationFactory;
import com.norbevia.android.modules.common.navigation.factory.BaseSearchNavigationFactory;
import com.norbevia.android.modules.common.navigation.intents.NavigationWrapper;
import com.norbevia.android.modules.common.presenter.base.activity.HcomBaseActivity;
import com.norbevia.android.modules.common.presenter.dialog.DialogFactory;
import com.norbevia.android.modules.common.presenter.dialog.DialogParams;
import com.norbevia.android.modules.common.subpage.SubpageDialogFragment;
import com.norbevia.android.modules.hotelimage.model.ImageData;
import com.norbevia.android.modules.reservation.common.model.ReservationState;
import com.norbevia.android.modules.trips.details.cards.destination.TripDestinationCardFragment;
import com.norbevia.android.modules.trips.details.cards.hero.TripHeroCardFragment;
import com.norbevia.android.modules.trips.details.cards.hotel.TripHotelCardFragment;
import com.norbevia.android.modules.trips.details.cards.room.TripRoomCardFragment;
import com.norbevia.android.modules.trips.details.impl.TripDetailsPresenter;
import com.norbevia.android.modules.trips.details.presenter.view.TripDetailsViewHolder;
import com.norbevia.android.modules.trips.details.subpage.TripSubPage;
import com.norbevia.android.modules.trips.details.subpage.TripSubPageActivity;
import com.norbevia.android.util.DeviceUtils;
import com.norbevia.android.util.ValueChecks;

import java.util.List;

/**
 * Implements LocationCallback so that onLocationFound can open directions from the found location
 * to the hotel.
 */
public class TripDetailsActivity extends HcomBaseActivity implements LocationCallback {

    private static final String LOG_TAG = TripDetailsActivity.class.getSimpleName();
    /**
     * Package-visible so TripDetailsActivityMembersInjector, in the same package, can assign it
     * along with appConfigurator.
     */
    MapPresenter pageTracker;
    GallerySwipeState appConfigurator;
    /**
     * Set in injectDependencies, which uses it to inject this activity.
     */
    TripDetailsComponent injector;
    private TripDetailsViewHolder viewHolder;
    private TripHeroCardFragment heroCard;
    private TripDestinationCardFragment destinationCard;
    private TripRoomCardFragment roomCard;
    private TripHotelCardFragment hotelCard;
    /**
     * Created in onCreate with this activity; every card model, search model and share content
     * shown here comes from it.
     */
    private TripDetailsPresenter dataProvider;
    /**
     * A MapsNavigator, used both to check maps availability and to open directions.
     */
    private MapsNavigator connectivityChecker;
    private GoogleApiClient appIndexingClient;
    private AppIndexingHelper appIndexingRecorder;
    /**
     * Stays null until startAppIndexing runs, so stopping before any update completes no view
     * action.
     */
    private Thing indexAction;
    /**
     * Created only in setupActionBar, which runs only when the static map flag is on;
     * setActionBarAlpha needs it to be non-null.
     */
    private Drawable actionBarBackground;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // appConfigurator comes from injection, so it must already be assigned here or this line
        // throws NullPointerException.
        appConfigurator.resetHotelIndex();
        viewHolder = new TripDetailsViewHolder(getWindow());
        dataProvider = new TripDetailsPresenter(this);
        connectivityChecker = new MapsNavigator(this);

        setupToolbar(viewHolder.getToolbar());
        // A pull calls refreshData; the spinner is turned off again only by updateViews or
        // showLoadError.
        viewHolder.getSwipeRefresh().setOnRefreshListener(() -> refreshData());

        // The cards start hidden; updateViews, updateWeather and updateCurrencyInfo make some of
        // them visible once data exists.
        bindCards();
        setupListeners();
        // startAppIndexing and stopAppIndexing both use the helper created here, so it has to
        // exist before any update or onStop.
        initAppIndexing();
    }

    /**
     * Package-visible and final; used by the swipe refresh lambda to ask the presenter for a new
     * load.
     */
    final void refreshData() {
        dataProvider.load(true);
    }

    @Override
    protected int getContentLayoutId() {
        return R.layout.trp_det_page;
    }

    @Override
    protected void onFirstStart() {
        super.onFirstStart();
        // The reservation is loaded before the reload, in that order.
        dataProvider.loadReservation();
        dataProvider.reload();
    }

    @Override
    protected void injectDependencies() {
        super.injectDependencies();
        injector = TripDetailsComponent.Instances.create();
        injector.inject(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Tracks the page on every resume, including returns from sub pages.
        pageTracker.trackTripDetails();
    }

    @Override
    protected void onStop() {
        super.onStop();
        stopAppIndexing();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onBackPressed() {
        // From a deep link, Back launches the home navigation instead of the default back
        // handling.
        if (isFromDeepLink()) {
            navigateBack();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // handled starts true, so every item other than Home returns true without reaching the
        // superclass.
        boolean handled = true;
        if (item.getItemId() == android.R.id.home) {
            if (isFromDeepLink()) {
                navigateBack();
            } else {
                handled = super.onOptionsItemSelected(item);
            }
        }
        return handled;
    }

    @Override
    protected boolean shouldShowRateDialog() {
        // The dialog is offered if either the base rule or the session rating rule asks for it.
        return super.shouldShowRateDialog() || getRateThisAppHelper().shouldShowSessionRating();
    }

    /**
     * A non-blank message shows it in an OK dialog. A null or blank message shows the default
     * dialog only when there is no network. For example, an empty message while online shows
     * nothing. In every case the refresh spinner stops.
     */
    public void showLoadError(String errorMsg) {
        if (ValueChecks.isNotBlankText(errorMsg)) {
            showErrorDialog(errorMsg);
        } else if (!NetworkConnectionService.getInstance().isNetworkAvailable()) {
            new DialogFactory().createDialogWithDefaultListener(this);
        }
        hideRefreshing();
    }

    /**
     * Applied after a load in this order: toolbar with the hotel name, room card, hero card,
     * spinner off. Indexing starts last, so buildShareContent sees the loaded data.
     */
    public void updateViews() {
        setupToolbar();
        openSignInPage();
        recreateActivity();
        hideRefreshing();
        startAppIndexing();
    }

    /**
     * Binds the hotel, room and hero models, then sets the floating button and map visibility
     * before loading the static map URL into the map image.
     */
    public void updateContent() {
        hotelCard.bindModel(dataProvider.getHotelCardModel());
        roomCard.bindModel(dataProvider.getRoomCardModel());
        heroCard.bindModels(dataProvider.getHeroCardModel(), dataProvider.getTaxiCardModel(), dataProvider.getPriceBreakdownModel());

        updateStaticMap();
        new PlainImageController(viewHolder.getStaticMapImage())
                .setImageUrl(dataProvider.getTripDetailsModel().getStaticMapUrl());
    }

    /**
     * Only an UPCOMING reservation with at least one forecast item shows the destination card.
     * Otherwise the card keeps its current visibility, which is hidden unless updateCurrencyInfo
     * showed it.
     */
    public void updateWeather() {
        if (dataProvider.getTripDetailsModel().getReservationState() == ReservationState.UPCOMING &&
                ValueChecks.isNotEmptyCollection(dataProvider.getWeatherForecastViewModel().getWeatherForecastItemModels())) {
            destinationCard.getView().setVisibility(View.VISIBLE);
            destinationCard.showForecast(dataProvider.getWeatherForecastViewModel());
        }
    }

    /**
     * Needs an UPCOMING reservation, a non-null exchange result and a non-blank currency code. It
     * shares the destination card with the weather forecast.
     */
    public void updateCurrencyInfo() {
        if (dataProvider.getTripDetailsModel().getReservationState() == ReservationState.UPCOMING &&
                ValueChecks.isNotNull(dataProvider.getCurrencyExchangeResult()) &&
                ValueChecks.isNotBlankText(dataProvider.getTripDetailsModel().getCurrency())) {
            destinationCard.getView().setVisibility(View.VISIBLE);
            destinationCard.showCurrencyRate(dataProvider.getTripDetailsModel().getCurrency(), dataProvider.getCurrencyExchangeResult());
        }
    }

    /**
     * The hero models are bound again before the hero image loads, so the image is drawn against
     * the latest models.
     */
    public void showImages(List<ImageData> hotelImages, String provider) {
        heroCard.bindModels(dataProvider.getHeroCardModel(), dataProvider.getTaxiCardModel(), dataProvider.getPriceBreakdownModel());
        heroCard.loadHeroImage(provider);

        hotelCard.showImages(hotelImages);
    }

    /**
     * For REVIEWS, ABOUT_THIS_HOTEL and ABOUT_THIS_LOCATION the hotel details context is added to
     * fragmentModel, which must then be non-null. Tablets show the sub page as a dialog fragment.
     * Phones start TripSubPageActivity with the tag and the bundle as extras.
     */
    public void showFragment(TripSubPage tag, Bundle fragmentModel) {
        if (shouldPassModel(tag)) {
            fragmentModel.putSerializable(IntentExtraKey.PDP_TAG_FRAGMENT_MODEL.getQualifiedName(), dataProvider.getHotelDetailsContext());
        }

        if (DeviceUtils.isTabletUi(this)) {
            SubpageDialogFragment.newInstance(tag, fragmentModel).show(getSupportFragmentManager(), getClass().getCanonicalName());
        } else {
            Intent intent = new Intent(this, TripSubPageActivity.class);
            intent.putExtra(IntentExtraKey.TRIP_TAG_FRAGMENT_TO_SHOW.getQualifiedName(), tag);
            intent.putExtra(IntentExtraKey.TRIP_TAG_FRAGMENT_MODEL.getQualifiedName(), fragmentModel);
            startActivity(intent);
        }
    }

    public void onSearchParamsUpdated() {
        // Builds a search model and the hotel details from the presenter and launches the hotel
        // details search with them.
        new BaseSearchNavigationFactory().navigateToHotelDetailsSearch(this, dataProvider.buildSearchModel(), dataProvider.getHotelDetails()).launch();
    }

    /**
     * Run when the static map image is clicked. It starts geolocation navigation only if the trip
     * has a geolocation; otherwise it does nothing.
     */
    public void onRefreshTick() {
        if (ValueChecks.isNotNull(dataProvider.getTripDetailsModel().getGeolocation())) {
            new AppNavigationFactory().createGeolocationNavigation(this, dataProvider.getTripDetailsModel().getGeolocation())
                    .start();
        }
    }

    /**
     * Binds the room card model and makes the room card visible.
     */
    private void openSignInPage() {
        roomCard.bindModel(dataProvider.getRoomCardModel());
        roomCard.getView().setVisibility(View.VISIBLE);
    }

    /**
     * Binds the hero, taxi and price breakdown models and makes the hero card visible.
     */
    private void recreateActivity() {
        heroCard.bindModels(dataProvider.getHeroCardModel(), dataProvider.getTaxiCardModel(), dataProvider.getPriceBreakdownModel());
        heroCard.getView().setVisibility(View.VISIBLE);
    }

    private void setupActionBar() {
        actionBarBackground = new ColorDrawable(getResources().getColor(R.color.action_bar_bg));
        // Starts fully transparent to match a scroll position of 0.
        setActionBarAlpha(0);
    }

    /**
     * alpha runs from 0 to 255. mutate() keeps the change off other drawables that share this
     * color's state. The title gets alpha/255f, so 128 gives about 0.5.
     */
    private void setActionBarAlpha(int alpha) {
        actionBarBackground.mutate().setAlpha(alpha);
        getSupportActionBar().setBackgroundDrawable(actionBarBackground);
        ViewCompat.setAlpha(viewHolder.getToolbarTitle(), alpha / 255f);
    }

    private void hideRefreshing() {
        viewHolder.getSwipeRefresh().setRefreshing(false);
    }

    private void startAppIndexing() {
        // The built action is kept so that onStop completes the same action.
        indexAction = dataProvider.buildShareContent();
        appIndexingRecorder.startViewAction(indexAction);
    }

    private void stopAppIndexing() {
        if (indexAction != null) {
            appIndexingRecorder.completeViewAction(indexAction);
        }
    }

    /**
     * The floating button is shown only when maps are available, the flag is on and the trip has a
     * geolocation; otherwise hideStaticMap removes it. The map container and pin follow the flag
     * alone.
     */
    private void updateStaticMap() {
        boolean hotelImageEnabled = getResources().getBoolean(R.bool.trp_show_static_map_on_trp_det);
        boolean mapAvailable = connectivityChecker.isMapsAvailable();

        if (mapAvailable && hotelImageEnabled && ValueChecks.isNotNull(dataProvider.getTripDetailsModel().getGeolocation())) {
            viewHolder.getFab().setVisibility(View.VISIBLE);
            viewHolder.getFab().setOnClickListener(new NearbySearchClickListener(this, this));
        } else {
            hideStaticMap();
        }
        viewHolder.getMapContainer().setVisibility(hotelImageEnabled ? View.VISIBLE : View.GONE);
        viewHolder.getStaticMapPin().setVisibility(hotelImageEnabled ? View.VISIBLE : View.GONE);
    }

    /**
     * Clears the button's anchor and sets its size to 0 so the CoordinatorLayout no longer places
     * it against the map before it is set to GONE.
     */
    private void hideStaticMap() {
        CoordinatorLayout.LayoutParams layoutParams = (CoordinatorLayout.LayoutParams) viewHolder
                .getFab().getLayoutParams();
        layoutParams.setAnchorId(View.NO_ID);
        layoutParams.width = 0;
        layoutParams.height = 0;
        viewHolder.getFab().setLayoutParams(layoutParams);
        viewHolder.getFab().setVisibility(View.GONE);
    }

    private void navigateBack() {
        new NavigationWrapper(new NavigationFactory().createHomeNavigation(this)).launch();
    }

    /**
     * Sets the hotel name in the custom title view and turns off the built-in title, so only the
     * view that setActionBarAlpha fades is shown. Nothing is set if there is no support action
     * bar.
     */
    private void setupToolbar() {
        setupToolbar(viewHolder.getToolbar());
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            viewHolder.getToolbarTitle().setText(dataProvider.getTripDetailsModel().getHotelName());
            getSupportActionBar().setDisplayShowTitleEnabled(false);
        }
    }

    /**
     * The static map image is clickable only when the flag is on. With the flag on, the toolbar
     * starts transparent and scrolling drives the fade. With it off, the map container is hidden
     * and the refresh indicator's end target moves to a dimension offset.
     */
    private void setupListeners() {
        boolean hotelImageEnabled = getResources().getBoolean(R.bool.trp_show_static_map_on_trp_det);
        viewHolder.getStaticMapImage().setEnabled(hotelImageEnabled);
        viewHolder.getStaticMapImage().setOnClickListener(new ClickListener() {
            @Override
            public void onViewClicked(View v) {
                onRefreshTick();
            }
        });
        if (hotelImageEnabled) {
            setupActionBar();
            // The cast picks NestedScrollView's listener type, because the lambda also fits View's
            // own setOnScrollChangeListener overload.
            viewHolder.getScroller().setOnScrollChangeListener(
                    (NestedScrollView.OnScrollChangeListener) (v, scrollX, scrollY,
                                                   oldScrollX, oldScrollY) -> onScrollChanged(v, scrollX, scrollY, oldScrollX, oldScrollY));
        } else {
            viewHolder.getMapContainer().setVisibility(View.GONE);
            int originalTopOffset = getResources().getDimensionPixelSize(R.dimen.detail_page_refresh_layout_indicator_correction);
            viewHolder.getSwipeRefresh().setProgressViewEndTarget(true, originalTopOffset);
        }
    }

    /**
     * Only scrollY is used; the other arguments are ignored.
     */
    final void onScrollChanged(NestedScrollView view, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
        updateParallax(scrollY);
    }

    /**
     * The scroll is clamped to 0..parallaxHeight and scaled to 0..255. With a height of 400 px,
     * scrolling 100 gives 255*0.25, truncated to 63; scrolling 600 clamps to 255; negative scrolls
     * give 0. The floating button is shown only at the top with maps available, and any other call
     * hides it if it is visible.
     */
    private void updateParallax(int scrollYPos) {
        int parallaxHeight = (int) getResources().getDimension(R.dimen.trp_det_parallax_map_height);
        float interpolatedScrollY = Math.max(scrollYPos, 0);
        interpolatedScrollY = Math.min(interpolatedScrollY, parallaxHeight);
        int alpha = (int) (255f * (interpolatedScrollY / parallaxHeight));
        setActionBarAlpha(alpha);
        if (connectivityChecker.isMapsAvailable() && scrollYPos == 0 && viewHolder.getFab().getVisibility() != View.VISIBLE) {
            viewHolder.getFab().show();
        } else if (viewHolder.getFab().getVisibility() == View.VISIBLE) {
            viewHolder.getFab().hide();
        }
    }

    /**
     * findFragmentById finds fragments declared in the content layout. A null here makes hideCards
     * throw NullPointerException.
     */
    private void bindCards() {
        heroCard = (TripHeroCardFragment) getSupportFragmentManager().findFragmentById(R.id.trp_det_hero_card);
        destinationCard = (TripDestinationCardFragment) getSupportFragmentManager().findFragmentById(R.id.trp_det_destination_card);
        roomCard = (TripRoomCardFragment) getSupportFragmentManager().findFragmentById(R.id.trp_det_room_card);
        hotelCard = (TripHotelCardFragment) getSupportFragmentManager().findFragmentById(R.id.trp_det_hotel_card);
        hideCards();
    }

    private void initAppIndexing() {
        // A Google API client for app indexing, wrapped by the helper that records view actions.
        appIndexingClient = GoogleApiClientFactory.create(this, GoogleApiService.APP_INDEXING);
        appIndexingRecorder = new AppIndexingHelper(appIndexingClient);
    }

    private void hideCards() {
        heroCard.getView().setVisibility(View.GONE);
        destinationCard.getView().setVisibility(View.GONE);
        roomCard.getView().setVisibility(View.GONE);
        hotelCard.getView().setVisibility(View.GONE);
    }

    /**
     * Only these three sub pages receive the hotel details context.
     */
    private boolean shouldPassModel(TripSubPage tag) {
        return tag == TripSubPage.REVIEWS || tag == TripSubPage.ABOUT_THIS_HOTEL || tag == TripSubPage.ABOUT_THIS_LOCATION;
    }

    /**
     * A single-button dialog showing the message, with the common OK text.
     */
    private void showErrorDialog(String errorMsg) {
        DialogParams dialogParams = new DialogParams();
        dialogParams.setMessage(errorMsg);
        dialogParams.setPositiveText(getString(R.string.btn_common_ok));
        new DialogFactory().createDialogFromConfig(this, dialogParams);
    }

    @Override
    public void onLocationFound(Location location) {
        // The destination is the hotel location from the hero card model; the directions event is
        // tracked after the directions open.
        connectivityChecker.openDirections(location, dataProvider.getHeroCardModel().getHotelLocation());
        pageTracker.trackTripDetailsDirections();
    }

    /**
     * Returns the activity's presenter instance and does nothing else.
     */
    public TripDetailsPresenter onRefreshStopped() {
        return dataProvider;
    }
}
