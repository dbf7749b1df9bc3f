/*
 * Presents one trip's details screen: it reads the reservation parameters from the activity's
 * intent, loads the reservation through ReservationDetailsPresenter, and receives hotel details,
 * hotel images, weather and currency results through the callback interfaces it implements. Each
 * callback stores its result in a field and then asks the activity to refresh the matching part of
 * the view, and the activity pulls card models back through the getters, which map the stored
 * state on every call. Once the reservation arrives, weather and exchange-rate loads start only
 * for trips that are upcoming or completed with a checkout day difference of 0, and not past
 * checkout. loadReservation must run before load or reload.
 */
package com.norbevia.android.modules.trips.details.impl;

import com.google.android.gms.appindexing.Thing;
import com.norbevia.android.R;
import com.norbevia.android.imageutil.HotelImageUrls;
import com.norbevia.android.logging.Logger;
import com.norbevia.android.modules.common.IntentExtraKey;
import com.norbevia.android.modules.common.model.time.CurrentTimeProvider;
import com.norbevia.android.modules.common.model.time.CurrentTimeProviderImpl;
import com.norbevia.android.modules.currency.model.exchange.CurrencyExchangeResult;
import com.norbevia.android.modules.hoteldetails.model.HotelDetailsContext;
import com.norbevia.android.modules.hoteldetails.model.HotelDetailsRemoteResult;
import com.norbevia.android.modules.hoteldetails.model.HotelDetailsResult;
import com.norbevia.android.modules.hotelimage.model.HotelImageResult;
import com.norbevia.android.modules.hotelimage.model.HotelImagesData;
import com.norbevia.android.modules.reservation.common.model.ReservationState;
import com.norbevia.android.modules.reservation.details.model.ReservationDetailsParams;
import com.norbevia.android.modules.reservation.details.model.remote.ReservationDetailsResultContainer;
import com.norbevia.android.modules.reservation.details.model.remote.model.ReservationDetails;
import com.norbevia.android.modules.reservation.details.model.remote.model.RoomListItem;
import com.norbevia.android.modules.reservation.details.presenter.ReservationDetailsPresenter;
import com.norbevia.android.modules.reservation.details.presenter.callback.ReservationDetailsView;
import com.norbevia.android.modules.search.searchmodel.model.SearchModel;
import com.norbevia.android.modules.search.searchmodel.model.SearchModelBuilder;
import com.norbevia.android.modules.search.searchmodel.model.room.SearchRoomModel;
import com.norbevia.android.modules.trips.currency.exchange.CurrencyExchangeCallback;
import com.norbevia.android.modules.trips.currency.exchange.CurrencyExchangeLoader;
import com.norbevia.android.modules.trips.weather.forecast.WeatherForecastCallback;
import com.norbevia.android.modules.trips.weather.forecast.WeatherForecastPresenter;
import com.norbevia.android.modules.trips.details.cards.destination.mapper.WeatherForecastMapper;
import com.norbevia.android.modules.trips.details.cards.destination.model.WeatherForecastViewModel;
import com.norbevia.android.modules.trips.details.cards.hero.factory.TripHeroCardModelFactory;
import com.norbevia.android.modules.trips.details.cards.hero.model.TripDetailsHeroCardModel;
import com.norbevia.android.modules.trips.details.cards.hotel.mapper.TripHotelCardMapper;
import com.norbevia.android.modules.trips.details.cards.hotel.model.TripHotelCardModel;
import com.norbevia.android.modules.trips.details.cards.room.mapper.TripRoomCardMapper;
import com.norbevia.android.modules.trips.details.cards.room.model.TripRoomCardModel;
import com.norbevia.android.modules.trips.details.link.ShareMessageBuilder;
import com.norbevia.android.modules.trips.details.presenter.TripDetailsActivity;
import com.norbevia.android.modules.trips.details.presenter.builder.TripDetailsModelBuilder;
import com.norbevia.android.modules.trips.details.presenter.model.TripDetailsModel;
import com.norbevia.android.modules.trips.details.subpage.price_breakdown.mapper.TripPriceBreakdownMapper;
import com.norbevia.android.modules.trips.details.subpage.price_breakdown.model.TripPriceBreakdownModel;
import com.norbevia.android.modules.trips.details.subpage.taxicard.mapper.ReservationDetailsTaxiCardMapper;
import com.norbevia.android.modules.trips.details.subpage.taxicard.model.ReservationDetailsTaxiCardModel;
import com.norbevia.android.modules.weather.model.common.WeatherForecastResult;
import com.norbevia.android.util.DateFormats;
import com.norbevia.android.util.DateUtils;
import com.norbevia.android.util.ValueChecks;

import java.text.DateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class TripDetailsPresenter implements ReservationDetailsView, CurrencyExchangeCallback,
        WeatherForecastCallback {

    private static final String TAG = TripDetailsPresenter.class.getSimpleName();

    private final TripDetailsActivity view;
    /**
     * Created by loadReservation; load and reload dereference it, so neither may run before it.
     */
    private ReservationDetailsPresenter reservationLoader;
    private final DateFormat dateFormat;
    /**
     * This and the other result fields stay null until their callback fires, so mappers called
     * earlier receive null for them.
     */
    private HotelDetailsRemoteResult hotelDetails;
    private WeatherForecastResult weatherForecast;
    private CurrencyExchangeResult currencyExchange;
    /**
     * Read once from the intent extra in the constructor and passed unchanged to every load and to
     * the trip details and hero card mappers.
     */
    private ReservationDetailsParams params;
    /**
     * Created lazily by getTimeProvider and used only by isCheckOutPast.
     */
    private CurrentTimeProvider timeProvider;
    private TripDetailsModelBuilder tripDetailsMapper;
    private TripHeroCardModelFactory heroCardMapper;
    private TripPriceBreakdownMapper priceBreakdownMapper;
    private ReservationDetailsTaxiCardMapper taxiCardMapper;
    private TripHotelCardMapper hotelCardMapper;
    private TripRoomCardMapper roomCardMapper;
    private WeatherForecastMapper destinationCardMapper;
    /**
     * Set by showReservationDetails; buildSearchModel and the taxi, price, weather and share
     * builders dereference it and need it loaded first.
     */
    private ReservationDetails reservationDetails;

    public TripDetailsPresenter(final TripDetailsActivity view) {
        this.view = view;
        // One localized date format, built from a string resource, is shared by the room, hero and
        // price breakdown mappers.
        dateFormat = DateFormats.createLocalizedFormat(view.getString(R.string
                .ser_res_p_searchcriteria_indicator_date_format));
        params =
                (ReservationDetailsParams) view.getIntent()
                        .getSerializableExtra(IntentExtraKey.TRIP_DETAILS_MODEL.getQualifiedName());
        // Mappers are created here so the getters can run as soon as data exists.
        initMappers();
    }

    public void loadReservation() {
        reservationLoader = new ReservationDetailsPresenter(view, this);
    }

    public void reload() {
        load(false);
    }

    /**
     * force goes straight to the server with loadFromServer; otherwise
     * ReservationDetailsPresenter.load decides where the data comes from, which is also the path
     * reload takes.
     */
    public void load(final boolean force) {
        if (force) {
            reservationLoader.loadFromServer(params);
        } else {
            reservationLoader.load(params);
        }
    }

    /**
     * Builds a new search from the reservation: each upcoming room becomes one search room with
     * the same adult count and one child slot per child, and the old checkout date becomes the new
     * check-in. Example: a room with 2 adults and 1 child gives one search room of 2 adults with a
     * single child slot.
     */
    public SearchModel buildSearchModel() {
        List<SearchRoomModel> rooms = new ArrayList<>();
        for (RoomListItem room : reservationDetails.getRooms().getUpcoming()) {
            SearchRoomModel addedRoom = new SearchRoomModel();
            addedRoom.setNumberOfAdults(room.getTotalAdults());
            for (int i = 0; i < room.getTotalChildren(); ++i) {
                addedRoom.addChildSlot();
            }
            rooms.add(addedRoom);
        }
        return new SearchModelBuilder()
                .setCheckInDate(new Date(reservationDetails.getDates().getCheckOutDate()))
                .setRooms(rooms)
                .ensureCheckOutAfterCheckIn()
                .build();
    }

    @Override
    public void showReservationDetails(final ReservationDetailsResultContainer reservationDetailsResultContainer) {
        // The details are stored before updateViews so the view can read them through the getters.
        reservationDetails = reservationDetailsResultContainer.getReservationDetails();
        view.updateViews();
        final long daysBetweenNow = DateUtils.daysBetweenNow(
                reservationDetails.getDates().getCheckOutDate(), new CurrentTimeProviderImpl());
        // Weather and currency loads start for upcoming trips, or for completed ones whose
        // checkout day difference is exactly 0. Example: a completed stay with difference 0 passes
        // and one with -1 does not; showTripReview and showCurrencyPrompt then check again and
        // skip when the difference is below 0.
        if (reservationDetails.getReservationState() == ReservationState.UPCOMING || (daysBetweenNow == 0 &&
                reservationDetails
                        .getReservationState()
                        == ReservationState.COMPLETED)) {
            showTripReview(reservationDetails);
            showCurrencyPrompt(reservationDetails);
        }
    }

    @Override
    public void onDetailsLoaded(final HotelDetailsResult hotelDetailsResult) {
        hotelDetails = hotelDetailsResult.getResult();
        view.updateContent();
    }

    @Override
    public void onImageLoaded(final HotelImageResult hotelImageResult) {
        // Image results are used only without errors and with a non-null hotel entry; otherwise
        // the call does nothing.
        if (!hotelImageResult.hasErrors() && ValueChecks.isNotNull(hotelImageResult.getHotelImagesRemoteResult()) &&
                ValueChecks.isNotNull(hotelImageResult.getHotelImagesRemoteResult().getHotel())) {

            final HotelImagesData hotelImage = hotelImageResult.getHotelImagesRemoteResult().getHotel();
            // The current thumbnail URL is matched against the returned images, passed through
            // getFallbackImageUrl, and written back into the reservation's hotel so later card
            // models see the same thumbnail shown here.
            final String thumbnailURL = HotelImageUrls.getFallbackImageUrl(HotelImageUrls.findMatchingImage
                            (hotelImage.getHotelImages(),
                                    reservationDetails.getHotel().getThumbnailImageURL()
                            )
            );
            reservationDetails.getHotel().setThumbnailImageURL(thumbnailURL);

            view.showImages(hotelImage.getHotelImages(), thumbnailURL);
        }
    }

    @Override
    public void onForecastResult(final WeatherForecastResult result) {
        weatherForecast = result;
        view.updateWeather();
    }

    @Override
    public void onForecastError() {
        // Weather failures are only logged at debug level; weatherForecast keeps its earlier
        // value, null if none arrived.
        Logger.debug(TAG, "Weather forecast retrieving failed");
    }

    @Override
    public void onResult(final CurrencyExchangeResult result) {
        currencyExchange = result;
        view.updateCurrencyInfo();
    }

    @Override
    public void onError() {
        // Exchange-rate failures are likewise only logged, and currencyExchange is left unchanged.
        Logger.debug(TAG, "Exchange rate retrieving failed");
    }

    @Override
    public void onError(final Throwable throwable, final String dialogDescription) {
        view.showLoadError(dialogDescription);
    }

    /**
     * True when DateUtils reports a day difference below 0 for the checkout date, for example -2;
     * a difference of 0 counts as not past.
     */
    private boolean isCheckOutPast(final ReservationDetails reservationDetails) {
        final long daysBetweenNow = DateUtils.daysBetweenNow(reservationDetails.getDates().getCheckOutDate(),
                getTimeProvider());

        return daysBetweenNow < 0;
    }

    private void showTripReview(final ReservationDetails reservationDetails) {
        if (!isCheckOutPast(reservationDetails)) {
            new WeatherForecastPresenter(view, this).load(reservationDetails);
        }
    }

    private void showCurrencyPrompt(final ReservationDetails reservationDetails) {
        if (!isCheckOutPast(reservationDetails)) {
            // The currency passed to the loader comes from a freshly mapped trip details model,
            // which reads hotelDetails in whatever state it is at this moment.
            new CurrencyExchangeLoader(
                    view, this, getTripDetailsModel().getCurrency()).load();
        }
    }

    private void initMappers() {
        tripDetailsMapper = new TripDetailsModelBuilder();
        heroCardMapper = new TripHeroCardModelFactory();
        priceBreakdownMapper = new TripPriceBreakdownMapper();
        taxiCardMapper = new ReservationDetailsTaxiCardMapper();
        hotelCardMapper = new TripHotelCardMapper();
        roomCardMapper = new TripRoomCardMapper();
        destinationCardMapper = new WeatherForecastMapper();
    }

    public HotelDetailsRemoteResult getHotelDetails() {
        return hotelDetails;
    }

    /**
     * Lazily creates and caches one provider, so repeated checks share it.
     */
    private CurrentTimeProvider getTimeProvider() {
        if (timeProvider == null) {
            timeProvider = new CurrentTimeProviderImpl();
        }
        return timeProvider;
    }

    /**
     * @return the loaded reservation details, or null until they are loaded
     */
    public ReservationDetails getResult() {
        return reservationDetails;
    }

    /**
     * The model getters below map the current fields anew on every call, so their results reflect
     * whichever callbacks have fired so far.
     */
    public TripDetailsModel getTripDetailsModel() {
        return tripDetailsMapper.createModel(reservationDetails, hotelDetails, params);
    }

    public TripRoomCardModel getRoomCardModel() {
        return roomCardMapper.buildCard(reservationDetails, hotelDetails, dateFormat);
    }

    public TripDetailsHeroCardModel getHeroCardModel() {
        return heroCardMapper.buildModel(params, reservationDetails, hotelDetails, dateFormat);
    }

    public ReservationDetailsTaxiCardModel getTaxiCardModel() {
        // Needs reservationDetails loaded, since its hotel is read directly.
        return taxiCardMapper.toModel(reservationDetails.getHotel());
    }

    public TripPriceBreakdownModel getPriceBreakdownModel() {
        return priceBreakdownMapper.createBreakdown(reservationDetails, dateFormat);
    }

    public TripHotelCardModel getHotelCardModel() {
        return hotelCardMapper.toCardModel(hotelDetails);
    }

    public HotelDetailsContext getHotelDetailsContext() {
        // Wraps only hotelDetails; no other field of the context is set here.
        HotelDetailsContext result = new HotelDetailsContext();
        result.setHotelDetails(hotelDetails);
        return result;
    }

    public CurrencyExchangeResult getCurrencyExchangeResult() {
        return currencyExchange;
    }

    public WeatherForecastViewModel getWeatherForecastViewModel() {
        // The forecast is mapped relative to the reservation's check-in date; weatherForecast may
        // still be null before onForecastResult.
        return destinationCardMapper.toViewModel(weatherForecast, reservationDetails.getDates().getCheckInDate());
    }

    public Thing buildShareContent() {
        // Share content comes from the loaded reservation: hotel name, state, check-in and
        // checkout as Date objects, itinerary id and the last name on the payment card.
        return new ShareMessageBuilder(view)
                .setHotelName(reservationDetails.getHotel().getHotelName())
                .setReservationState(reservationDetails.getReservationState())
                .setCheckInDate(new Date(reservationDetails.getDates().getCheckInDate()))
                .setCheckOutDate(new Date(reservationDetails.getDates().getCheckOutDate()))
                .setItineraryId(reservationDetails.getItineraryId())
                .setLastName(reservationDetails.getPaymentInformation().getLastNameOnCard())
                .build();
    }
}
