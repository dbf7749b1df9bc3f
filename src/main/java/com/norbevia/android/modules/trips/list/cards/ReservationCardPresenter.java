/*
 * Fills one trip list card from a ReservationSummary and links it to the reservation details
 * screen. The constructor builds the date and countdown formatters once per view holder, and bind
 * can then run again each time the holder shows another reservation. bind writes the text and
 * dates, leaves the days-left line to the overridable updateCheckout, and either starts a remote
 * image lookup or passes the URL straight to onImageUrlReady. Subclasses reshape the card by
 * overriding these three methods.
 */
package com.norbevia.android.modules.trips.list.cards;

import android.content.Context;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.TextView;

import com.norbevia.android.R;
import com.norbevia.android.lowbandwidth.LowBandwidthManager;
import com.norbevia.android.modules.common.card.ReservationSummary;
import com.norbevia.android.modules.common.listeners.ClickListener;
import com.norbevia.android.modules.common.navigation.factory.AppNavigationFactory;
import com.norbevia.android.modules.common.presenter.base.activity.HcomBaseActivity;
import com.norbevia.android.modules.common.image.drawee.PaletteColorController;
import com.norbevia.android.modules.common.http.NetworkConnectionService;
import com.norbevia.android.modules.common.presenter.format.CheckInCountdownFormatter;
import com.norbevia.android.modules.common.presenter.format.DateRangeFormatter;
import com.norbevia.android.modules.hotel.image.HotelImageListener;
import com.norbevia.android.modules.hotel.remoteimage.HotelImageRemoteRequest;
import com.norbevia.android.modules.reservation.details.model.ReservationDetailsParams;
import com.norbevia.android.modules.trips.list.card.ReservationViewHolder;
import com.norbevia.android.util.DateUtils;

import java.text.SimpleDateFormat;
import java.util.Calendar;

public class ReservationCardPresenter implements HotelImageListener.ImageUrlCallback {

    public static final String TAG = ReservationCardPresenter.class.getCanonicalName();

    private ReservationViewHolder card;

    private SimpleDateFormat checkinFormat;
    private final SimpleDateFormat checkoutFormat;
    private final CheckInCountdownFormatter priceFormatter;
    private final int spotColor;
    private final LowBandwidthManager callback;

    /**
     * The Context comes from the holder's card view, so that view must already be inflated. Of the
     * two date formats, only the check-out one carries the year.
     */
    public ReservationCardPresenter(ReservationViewHolder card, LowBandwidthManager callback) {
        this.card = card;

        final Context context = card.getCard().getContext();

        final String checkInPattern = context.getResources().getString(R.string.trp_lis_p_card_checkin_date);
        final String checkoutPattern = context.getResources().getString(R.string.trp_lis_p_card_checkout_date);

        this.checkinFormat = DateUtils.createDateFormat(checkInPattern, "EEE d MMM");
        this.checkoutFormat = DateUtils.createDateFormat(checkoutPattern, "EEE d MMM, yyyy");

        this.priceFormatter = new CheckInCountdownFormatter(context);
        this.spotColor = this.card.getDestinationImage().getResources().getColor(R.color.trp_p_card_generic_spot_color);
        this.callback = callback;
    }

    public void bind(final ReservationSummary summary) {
        // Placeholders go in first so a recycled holder shows nothing from its previous
        // reservation while the new data and image load.
        card.applyPlaceholders();

        card.getCard().setClickable(true);
        final Context context = card.getCard().getContext();

        card.getCard().setOnClickListener(new ClickListener() {
            @Override
            public void onViewClicked(View v) {
                // A card hosted outside a FragmentActivity throws on click instead of navigating.
                if (context instanceof FragmentActivity) {
                    new AppNavigationFactory().createReservationDetailsNavigation(((FragmentActivity) context),
                            new ReservationDetailsParams(summary)).launch();
                } else {
                    throw new IllegalArgumentException(ReservationCardPresenter.class.getSimpleName()
                            + " needs a FragmentActivity instance to launch Trips details");
                }
            }
        });

        // Cancels the image request stored by this holder's previous bind before setRequest
        // replaces it below.
        if (card.getRequest() != null) {
            card.getRequest().cancel();
        }

        card.getHotelName().setText(summary.getHotelName());
        Calendar checkInCloned = Calendar.getInstance();
        long checkInMillis = summary.getCheckInMillis();
        long checkOutMillis = summary.getCheckOutMillis();
        checkInCloned.setTimeInMillis(checkInMillis);
        // Day of month of check-in, e.g. 14 for a stay starting on the 14th; it is always 1 to 31,
        // so the byte cast keeps it intact.
        int date = checkInCloned.get(Calendar.DATE);

        card.getThumbnail().setDay((byte) date);

        final DateRangeFormatter formatter = new DateRangeFormatter(checkinFormat, checkoutFormat);
        final String datesText = formatter.format(checkInMillis, checkOutMillis);
        card.getCheckInOut().setText(datesText);

        long checkoutTime =  DateUtils.daysSinceEpochNow(checkInMillis);

        updateCheckout(card, checkoutTime);

        card.getDestinationText().setText(summary.getLocation());

        final String url = summary.getThumbnailUrl();
        // The hotel id must be numeric, or Long.parseLong throws NumberFormatException. The
        // request is stored even when it is never executed, so the next bind can cancel it.
        final HotelImageRemoteRequest request = new HotelImageRemoteRequest(Long.parseLong(summary.getHotelId()));
        card.setRequest(request);

        // A URL containing "_t." is looked up remotely when the network is up, with this presenter
        // as the URL callback, and the context must then be an HcomBaseActivity. Otherwise a
        // non-empty URL is used as is and an empty one keeps the placeholder; a null URL throws
        // here.
        if (url.contains("_t.") && NetworkConnectionService.getInstance().isNetworkAvailable()) {
            ((HcomBaseActivity) context).getSpiceManager().execute(request,
                    new HotelImageListener(context, this.callback, summary, this));
        } else if (!url.isEmpty()) {
            onImageUrlReady(url);
        }
    }

    /**
     * Public method to allow handling string url
     *
     * @param url
     */
    @Override
    public void onImageUrlReady(String url) {
        new PaletteColorController(card.getDestinationText(), card.getThumbnail(), card.getDestinationImage()).setImageUrl(url);
    }

    /**
     * VISIBLE is set again on the shown branch because a recycled holder may have been hidden by
     * an earlier bind; the count is narrowed to int for format.
     */
    protected void updateCheckout(ReservationViewHolder viewHolder, long _checkoutTime) {
        final TextView checkoutTextView = viewHolder.getDaysLeft();
        if (priceFormatter.shouldHide(_checkoutTime)) {
            checkoutTextView.setVisibility(View.GONE);
        } else {
            checkoutTextView.setVisibility(View.VISIBLE);
            checkoutTextView.setText(priceFormatter.format((int) _checkoutTime));
        }
    }

    public ReservationViewHolder getCard() {
        return card;
    }

}
