/*
 * Fluent builder that turns a reservation's fields into an app-indexing Thing for sharing: a name
 * from the state label and hotel name, a description with the dates, and a link to the reservation
 * details page. Each setter stores one value and returns the builder, and build formats whatever
 * has been set, so unset strings and dates print as null.
 */
package com.norbevia.android.modules.trips.details.link;

import android.content.Context;
import android.net.Uri;

import com.google.android.gms.appindexing.Thing;
import com.norbevia.android.R;
import com.norbevia.android.modules.reservation.common.model.ReservationState;
import com.norbevia.android.util.UrlUtils;

import java.util.Date;

public class ShareMessageBuilder {

    private final Context context;
    /**
     * Built once, when the class loads, from the server base URL; the two placeholders take the
     * itinerary id and the surname. Example: 123 and Smith give the server URL followed by
     * PPCReservationDetails?itineraryId=123&surname=Smith.
     */
    private static final String URL_TEMPLATE = UrlUtils.serverUrl() + "PPCReservationDetails?itineraryId=%s&surname=%s";
    private String itineraryId;
    private String lastName;
    private String hotelName;
    private ReservationState reservationState;
    private Date checkInDate;
    private Date checkOutDate;

    public ShareMessageBuilder(final Context context) {
        this.context = context;
    }

    public ShareMessageBuilder setHotelName(final String hotelName) {
        this.hotelName = hotelName;
        return this;
    }

    public ShareMessageBuilder setReservationState(final ReservationState reservationState) {
        this.reservationState = reservationState;
        return this;
    }

    public ShareMessageBuilder setCheckInDate(final Date checkInDate) {
        this.checkInDate = checkInDate;
        return this;
    }

    public ShareMessageBuilder setCheckOutDate(final Date checkOutDate) {
        this.checkOutDate = checkOutDate;
        return this;
    }

    public ShareMessageBuilder setItineraryId(final String itineraryId) {
        this.itineraryId = itineraryId;
        return this;
    }

    public ShareMessageBuilder setLastName(final String lastName) {
        this.lastName = lastName;
        return this;
    }

    public Thing build() {
        final Uri link = Uri.parse(String.format(URL_TEMPLATE, itineraryId, lastName));
        // The dates in the description print with Date.toString, in the default time zone, not
        // with the localized format used elsewhere.
        return new Thing.Builder()
                .setName(String.format("%s | %s", getStateLabel(), hotelName))
                .setDescription(String.format("%s %s - %s", hotelName, checkInDate, checkOutDate))
                .setUrl(link)
                .build();
    }

    private String getStateLabel() {
        // Each reservation state maps to its own string resource, looked up in the given context.
        int state = 0;
        switch (reservationState) {
            case CANCELLED:
                state = R.string.booking_state_cancelled_text;
                break;
            case COMPLETED:
                state = R.string.booking_state_completed_text;
                break;
            case UPCOMING:
                state = R.string.booking_state_upcoming_text;
                break;
            default:
                // do nothing
                break;
        }
        return context.getString(state);
    }
}
