/*
 * Presenter for one card of a stay in progress, built directly on a Reservation rather than on the
 * shared card presenter. The constructor fills everything that the reservation alone provides:
 * texts, the calendar day, the date range and the hotel image. That image comes either from the
 * thumbnail or from a remote request that calls back onImageUrlReady. Full ReservationDetails
 * arrive later through bindDetails, which is the only place that sets the footer and its listener,
 * the ride button and, except on check-out day, the taxi-card and phone buttons. Footer actions,
 * location results and the add-nights TripAction all depend on state set in bindDetails.
 */
package com.norbevia.android.modules.homepage.modules.reservations.current.presenter;

import android.location.Location;
import android.view.View;

import com.norbevia.android.R;
import com.norbevia.android.analytics.HomepageTracker;
import com.norbevia.android.lowbandwidth.LowBandwidthManager;
import com.norbevia.android.modules.common.card.ReservationSummary;
import com.norbevia.android.modules.common.image.drawee.PaletteColorController;
import com.norbevia.android.modules.common.listeners.ClickListener;
import com.norbevia.android.modules.common.location.LocationCallback;
import com.norbevia.android.modules.common.location.LocationFinder;
import com.norbevia.android.modules.common.location.maps.MapsNavigator;
import com.norbevia.android.modules.common.http.NetworkConnectionService;
import com.norbevia.android.modules.common.navigation.factory.AppNavigationFactory;
import com.norbevia.android.modules.common.navigation.factory.BaseSearchNavigationFactory;
import com.norbevia.android.modules.common.presenter.base.activity.HcomBaseActivity;
import com.norbevia.android.modules.common.presenter.format.CheckInCountdownFormatter;
import com.norbevia.android.modules.common.presenter.format.DateRangeFormatter;
import com.norbevia.android.modules.common.widget.card.footer.FooterActionAdapter;
import com.norbevia.android.modules.common.widget.card.footer.FooterActionInflater;
import com.norbevia.android.modules.common.widget.card.footer.FooterView;
import com.norbevia.android.modules.common.widget.card.footer.model.FooterActionItem;
import com.norbevia.android.modules.homepage.modules.reservations.common.view.ReservationCardViewHolder;
import com.norbevia.android.modules.hotel.image.HotelImageListener;
import com.norbevia.android.modules.hotel.remoteimage.HotelImageRemoteRequest;
import com.norbevia.android.modules.reservation.common.model.Reservation;
import com.norbevia.android.modules.reservation.details.button.ReservationButtonBinder;
import com.norbevia.android.modules.reservation.details.model.remote.model.ReservationDetails;
import com.norbevia.android.modules.trips.common.callback.AddNightsHelper;
import com.norbevia.android.modules.trips.common.callback.TripAction;
import com.norbevia.android.modules.trips.details.subpage.taxicard.mapper.ReservationDetailsTaxiCardMapper;
import com.norbevia.android.modules.trips.details.subpage.taxicard.model.ReservationDetailsTaxiCardModel;
import com.norbevia.android.util.CallUsHelper;
import com.norbevia.android.util.DateUtils;
import com.norbevia.android.util.DeviceUtils;
import com.norbevia.android.util.ValueChecks;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.List;

public class CurrentReservationPresenter implements LocationCallback, FooterView.ActionClickListener, HotelImageListener.ImageUrlCallback,
        TripAction {

    private ReservationCardViewHolder viewHolder;
    private HcomBaseActivity activity;
    private ReservationSummary cardModel;
    /**
     * Homepage tracker that records the taps, calls and directions events on this card.
     */
    private HomepageTracker fragmentHolder;
    /**
     * Opens directions in a maps app and reports whether one exists; that check decides whether
     * the directions action stays in the footer.
     */
    private MapsNavigator directionsHelper;
    /**
     * Null until bindDetails runs.
     */
    private ReservationDetails reservationDetails;
    /**
     * The reservation's encrypted change id, passed to each AddNightsHelper.
     */
    private String itineraryChangeId;
    private SimpleDateFormat dateFormatOut;
    private SimpleDateFormat dateFormatIn;
    private CheckInCountdownFormatter checkInCountdownFormatter;
    private ReservationButtonBinder detailsPresenter;
    /**
     * Rebuilt on every bindDetails call; the add-nights footer action goes through it.
     */
    private AddNightsHelper taxiCardTracker;
    private LowBandwidthManager helper;

    public CurrentReservationPresenter(HcomBaseActivity activity, ReservationCardViewHolder holder, Reservation reservation,
                                       HomepageTracker fragmentHolder, LowBandwidthManager navigationHelper,
                                       ReservationButtonBinder detailsPresenter) {
        this.activity = activity;
        this.viewHolder = holder;
        this.cardModel = new ReservationSummary(reservation);
        this.fragmentHolder = fragmentHolder;
        itineraryChangeId = reservation.getEncryptedChangeId();
        directionsHelper = new MapsNavigator(activity);
        this.detailsPresenter = detailsPresenter;
        this.helper = navigationHelper;

        // Only reservation data is bound here; anything that needs ReservationDetails waits for
        // bindDetails.
        bindTexts();
        bindCheckInDay();
        bindDates();
        loadHotelImage();
    }

    public void bindDetails(ReservationDetails reservationDetails) {
        this.reservationDetails = reservationDetails;
        // Each call replaces the stored details and builds a new AddNightsHelper with this
        // presenter as its TripAction. A second details load therefore rebinds the footer and
        // buttons from scratch.
        taxiCardTracker = new AddNightsHelper(activity, this, this.reservationDetails, itineraryChangeId);
        bindFooter();
        bindDetailsView();
        // the data container is shown only when it is not the check-out day
        if (!isCheckOutDay()) {
            viewHolder.getDataContainer().setVisibility(View.VISIBLE);
            // The taxi and phone listeners are set only together with the container, so on
            // check-out day they stay unbound.
            bindTaxiButton();
            bindPhoneButton();
        }
    }

    @Override
    public void onImageUrlReady(String url) {
        // One URL drives three views: the hotel image, the destination-country label and the
        // calendar image, all through a single PaletteColorController.
        new PaletteColorController(viewHolder.getDestinationCountry(),
                viewHolder.getCalendarImage(),
                viewHolder.getHotelImage()).setImageUrl(url);
    }

    @Override
    public void onActionClick(FooterActionItem item) {
        // Add nights is tracked here, while directions and map are tracked inside openDirections
        // and openMap. Unknown item ids do nothing.
        switch (item.getItemId()) {
            case R.id.get_directions: {
                openDirections();
                break;
            }
            case R.id.view_map: {
                openMap();
                break;
            }
            case R.id.add_nights: {
                fragmentHolder.trackCurrentReservationTap();
                taxiCardTracker.showAddNightsDialog();
                break;
            }
            default:
                break;
        }
    }

    @Override
    public void onLocationFound(Location location) {
        // Reached after openDirections asks LocationFinder for the device location; it routes from
        // that location to the hotel's location in the loaded details.
        directionsHelper.openDirections(location, reservationDetails.getHotel().getLocation());
    }

    @Override
    public void execute() {
        // Runs as the TripAction handed to AddNightsHelper in bindDetails, and opens the
        // reservation flow with the loaded details.
        fragmentHolder.trackCurrentReservationTap();
        new BaseSearchNavigationFactory().navigateToReservation(activity, reservationDetails).start();
    }

    private void bindPhoneButton() {
        viewHolder.getCallHotelButton().setOnClickListener(new ClickListener() {
            @Override
            public void onViewClicked(View v) {
                callHotel();
            }
        });
    }

    private void callHotel() {
        fragmentHolder.trackCurrentReservationCallHotel();
        // Tracks the call first, then dials the hotel phone number taken from the loaded details.
        CallUsHelper.dialPhone(activity, reservationDetails.getHotel().getPhoneNumber());
    }

    private void bindDetailsView() {
        // Passes the ride-button views, the hotel name and location, and whether today is the
        // check-out day.
        detailsPresenter.bind(viewHolder.getUberButtonContainer(), viewHolder.getUberButton(),
                reservationDetails.getHotel().getHotelName(), reservationDetails.getHotel().getLocation(), isCheckOutDay());
    }

    private void bindTaxiButton() {
        // The taxi model is mapped once, at bind time, and captured by the listener, so later taps
        // reuse the same model.
        final ReservationDetailsTaxiCardModel taxiCardModel = new ReservationDetailsTaxiCardMapper().toModel(reservationDetails.getHotel());
        viewHolder.getLocalLanguage().setOnClickListener(new ClickListener() {
            @Override
            public void onViewClicked(View v) {
                openTaxiCard(taxiCardModel);
            }
        });
    }

    private void openTaxiCard(ReservationDetailsTaxiCardModel taxiCardModel) {
        // Tablets record a taxi-card event and phones a generic tap; both then open the same taxi
        // card.
        if(DeviceUtils.isTabletUi(activity)) {
            fragmentHolder.trackCurrentReservationTaxiCard();
        } else {
            fragmentHolder.trackCurrentReservationTap();
        }
        new AppNavigationFactory().createSerializableNavigation(activity, taxiCardModel).start();
    }

    private void loadHotelImage() {
        // Long.parseLong throws NumberFormatException for a non-numeric hotel id before either
        // branch runs.
        final HotelImageRemoteRequest request = new HotelImageRemoteRequest(Long.parseLong(cardModel.getHotelId()));
        // The thumbnail is used directly when its URL lacks "_t." or there is no network, for
        // example any thumbnail while offline; an empty URL then sets no image at all. Otherwise
        // the request runs on the activity's SpiceManager, and HotelImageListener calls back
        // onImageUrlReady.
        if (!cardModel.getThumbnailUrl().contains("_t.") || !NetworkConnectionService.getInstance().isNetworkAvailable()) {
            if (!cardModel.getThumbnailUrl().isEmpty()) {
                onImageUrlReady(cardModel.getThumbnailUrl());
            }
        } else {
            activity.getSpiceManager().execute(request, new HotelImageListener(activity, helper, cardModel, this));
        }
    }

    private void bindCheckInDay() {
        // The day of month is always 1 to 31, so the byte cast keeps it exact; a check-in on the
        // 31st draws 31. The day is taken in the device's default time zone.
        Calendar c = Calendar.getInstance();
        c.setTimeInMillis(cardModel.getCheckInMillis());
        int dayOfMonth = c.get(Calendar.DAY_OF_MONTH);
        viewHolder.getCalendarImage().setDay((byte) dayOfMonth);
    }

    private void bindDates() {
        // For a stay in progress, the days-left label is always the no-days-left string.
        viewHolder.getLeftDays().setText(R.string.trp_lis_p_card_no_days_left);
        String check_in = activity.getResources().getString(R.string.trp_lis_p_card_checkin_date);
        String check_out = activity.getResources().getString(R.string.trp_lis_p_card_checkout_date);
        dateFormatOut = DateUtils.createDateFormat(check_in, "EEE d MMM");
        dateFormatIn = DateUtils.createDateFormat(check_out, "EEE d MMM, yyyy");
        checkInCountdownFormatter = new CheckInCountdownFormatter(activity);

        // Both formatters are built once and kept in fields, then format the span from the
        // check-in millis to the check-out millis.
        String dateRange = new DateRangeFormatter(dateFormatOut, dateFormatIn).format(cardModel.getCheckInMillis(), cardModel.getCheckOutMillis());
        viewHolder.getCheckInOut().setText(dateRange);
    }

    private void bindTexts() {
        viewHolder.getDestinationCountry().setText(cardModel.getLocation());
        viewHolder.getHotelName().setText(cardModel.getHotelName());
        viewHolder.getHotelAddress().setText(cardModel.getFullAddress());
    }

    private void bindFooter() {
        FooterView footerView = viewHolder.getFooter();
        // Which footer layout is inflated depends on today's date; see footerResId.
        List<FooterActionItem> footerElements = new FooterActionInflater(activity).inflate(footerResId());
        FooterActionAdapter footerAdapter = new FooterActionAdapter(footerElements, activity);
        footerView.setAdapter(footerAdapter);
        footerView.setClickListener(this);
        // Directions is removed after the adapter is attached when no maps app is available, so
        // the footer offers no directions without one.
        if (!directionsHelper.isMapsAvailable()) {
            footerAdapter.removeItemById(R.id.get_directions);
        }
    }

    private int footerResId() {
        // The during-stay footer is the default. Check-in day is tested first, so a stay that
        // checks in and out on the same day gets the check-in footer.
        int footResId = R.xml.current_res_during_stay_footer;
        if (isCheckInDay()) {
            footResId = R.xml.current_res_check_in_footer;
        } else if (isCheckOutDay()) {
            footResId = R.xml.current_res_check_out_footer;
        }
        return footResId;
    }

    private boolean isCheckInDay() {
        long currentDate = Calendar.getInstance().getTimeInMillis();
        // Compares the check-in time with now through DateUtils.daysBetween; only a result of zero
        // counts as check-in day.
        long daysBetween = DateUtils.daysBetween(cardModel.getCheckInMillis(), currentDate);
        return daysBetween == 0;
    }

    private boolean isCheckOutDay() {
        long currentDate = Calendar.getInstance().getTimeInMillis();
        // Same rule applied to the check-out time. footerResId, bindDetails and bindDetailsView
        // each call it and read the clock again each time.
        long daysBetween = DateUtils.daysBetween(cardModel.getCheckOutMillis(), currentDate);
        return daysBetween == 0;
    }

    public View getView() {
        // Root card view that the fragment adds to its card list.
        return viewHolder.getItemView();
    }

    private void openMap() {
        // The tap is tracked even when the hotel has no location and nothing opens.
        fragmentHolder.trackCurrentReservationTap();
        if (ValueChecks.isNotNull(reservationDetails.getHotel().getLocation())) {
            new AppNavigationFactory().createGeolocationNavigation(activity, reservationDetails.getHotel().getLocation()).start();
        }
    }

    private void openDirections() {
        fragmentHolder.trackCurrentReservationDirections();
        // The location result comes back through onLocationFound, because this presenter is passed
        // as the LocationCallback.
        new LocationFinder(activity, this).requestLocation();
    }

}
