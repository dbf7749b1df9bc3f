/*
 * Binds one reservation summary to a card's views. The constructor fills the hotel text, the
 * check-in day badge and the date range, then lets the subclass bind the footer. It then starts
 * the hotel image and lets the subclass bind the buttons, all before the object is returned. The
 * image URL arrives either directly or from the HotelImageListener, which is given this presenter
 * as its callback. Either way it reaches onImageUrlReady, which hands it to a palette controller
 * built over the country text, calendar badge and hotel image views.
 */
package com.norbevia.android.modules.homepage.modules.reservations.common.presenter;

import android.view.View;

import com.norbevia.android.R;
import com.norbevia.android.lowbandwidth.LowBandwidthManager;
import com.norbevia.android.modules.common.card.ReservationSummary;
import com.norbevia.android.modules.common.http.NetworkConnectionService;
import com.norbevia.android.modules.common.image.drawee.PaletteColorController;
import com.norbevia.android.modules.common.presenter.base.activity.HcomBaseActivity;
import com.norbevia.android.modules.common.presenter.format.CheckInCountdownFormatter;
import com.norbevia.android.modules.common.presenter.format.DateRangeFormatter;
import com.norbevia.android.modules.common.widget.card.footer.FooterView;
import com.norbevia.android.modules.homepage.modules.reservations.common.view.ReservationCardViewHolder;
import com.norbevia.android.modules.hotel.image.HotelImageListener;
import com.norbevia.android.modules.hotel.remoteimage.HotelImageRemoteRequest;
import com.norbevia.android.modules.reservation.details.model.remote.model.ReservationDetails;
import com.norbevia.android.util.DateUtils;

import java.text.SimpleDateFormat;
import java.util.Calendar;

public abstract class ReservationCardPresenter implements
        FooterView.ActionClickListener, HotelImageListener.ImageUrlCallback {

    private ReservationCardViewHolder viewHolder;

    private HcomBaseActivity activity;
    private ReservationSummary cardData;
    private ReservationDetails reservationDetails;
    private LowBandwidthManager lowBandwidthManager;
    private SimpleDateFormat checkInFormat;
    private SimpleDateFormat checkOutFormat;

    /**
     * bindFooter and bindButtons run inside this constructor, before any subclass field
     * initialisers or constructor body, so subclass implementations must not rely on their own
     * fields.
     */
    public ReservationCardPresenter(HcomBaseActivity activity, ReservationCardViewHolder cardHolder,
                                    ReservationSummary cardData, LowBandwidthManager lowBandwidthManager) {
        this.activity = activity;
        this.viewHolder = cardHolder;
        this.cardData = cardData;
        this.lowBandwidthManager = lowBandwidthManager;
        bindHotelInfo();
        bindCheckInDay();
        bindDates();
        bindFooter();
        loadHotelImage();
        bindButtons();
    }

    /**
     * When online, a thumbnail URL containing "_t." is replaced by a fetched image. Otherwise a
     * non-empty thumbnail is used as is, and an empty one leaves the image unset. The hotel id
     * must parse as a long even when no request is sent.
     */
    private void loadHotelImage() {
        HotelImageRemoteRequest hotelImageRequest = new HotelImageRemoteRequest(Long.parseLong(cardData.getHotelId()));
        if (cardData.getThumbnailUrl().contains("_t.") && (NetworkConnectionService.getInstance().isNetworkAvailable())) {
            activity.getSpiceManager().execute(hotelImageRequest,
                    new HotelImageListener(activity, lowBandwidthManager, cardData, this));
        } else if (!cardData.getThumbnailUrl().isEmpty()) {
            onImageUrlReady(cardData.getThumbnailUrl());
        }
    }

    protected abstract void bindFooter();

    /**
     * A check-in on 14 May gives day 14; days 1 to 31 fit in the byte cast.
     */
    private void bindCheckInDay() {
        Calendar checkInCal = Calendar.getInstance();
        checkInCal.setTimeInMillis(cardData.getCheckInMillis());
        int day = checkInCal.get(Calendar.DAY_OF_MONTH);
        viewHolder.getCalendarImage().setDay((byte) day);
    }

    /**
     * The localized check-in and check-out patterns go to DateUtils along with fixed patterns, and
     * both resulting formats are kept in fields.
     */
    private void bindDates() {
        String checkInPattern = activity.getResources().getString(R.string.trp_lis_p_card_checkin_date);
        String checkOutPattern = activity.getResources().getString(R.string.trp_lis_p_card_checkout_date);
        checkInFormat = DateUtils.createDateFormat(checkInPattern, "EEE d MMM");
        checkOutFormat = DateUtils.createDateFormat(checkOutPattern, "EEE d MMM, yyyy");
        DateRangeFormatter formatter = new DateRangeFormatter(checkInFormat, checkOutFormat);
        String text = formatter.format(cardData.getCheckInMillis(), cardData.getCheckOutMillis());
        viewHolder.getCheckInOut().setText(text);
    }

    private void bindHotelInfo() {
        viewHolder.getDestinationCountry().setText(cardData.getLocation());
        viewHolder.getHotelName().setText(cardData.getHotelName());
        viewHolder.getHotelAddress().setText(cardData.getFullAddress());
    }

    /**
     * Only stores the details; no view is rebound by this call.
     */
    public void setReservationDetails(ReservationDetails reservationDetails) {
        this.reservationDetails = reservationDetails;
    }

    /**
     * A new palette controller is made for every URL delivered.
     */
    @Override
    public void onImageUrlReady(String imageUrl) {
        PaletteColorController paletteColorController = new PaletteColorController(viewHolder.getDestinationCountry(),
                viewHolder.getCalendarImage(), viewHolder.getHotelImage());
        paletteColorController.setImageUrl(imageUrl);
    }

    public View getItemView() {
        return getViewHolder().getItemView();
    }

    /**
     * The visibility is applied before the text is set, and the day count between check-in and now
     * is cast to int.
     */
    protected void bindDaysLeft(int visibility) {
        viewHolder.getLeftDays().setVisibility(visibility);
        CheckInCountdownFormatter formatter = new CheckInCountdownFormatter(activity);
        viewHolder.getLeftDays().setText(formatter
                .format((int) DateUtils.daysBetween(cardData.getCheckInMillis(), Calendar.getInstance().getTimeInMillis())));
    }

    protected ReservationCardViewHolder getViewHolder() {
        return viewHolder;
    }

    public HcomBaseActivity getActivity() {
        return activity;
    }

    public ReservationSummary getCardData() {
        return cardData;
    }

    protected abstract void bindButtons();
}
