/*
 * Fluent builder that turns hotel data into a Google App Indexing Thing. Each setter stores one
 * field and returns this so calls can be chained. build then reads all fields at once and produces
 * a name, a description filled from a string resource, and a URL to the server's hotel details
 * page carrying the stay dates.
 */
package com.norbevia.android.modules.hotel.details.indexing;

import android.content.Context;
import android.net.Uri;

import com.google.android.gms.appindexing.Thing;
import com.norbevia.android.R;
import com.norbevia.android.util.UrlUtils;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class HotelAppIndexingBuilder {

    /**
     * Evaluated once at class load, so the template keeps whatever UrlUtils.serverUrl() returned
     * at that moment.
     */
    private static final String URL_TEMPLATE = UrlUtils.serverUrl() + "PPCHotelDetails?hotelid=%s&arrivalDate=%s&departureDate=%s";
    /**
     * Locale.US keeps the digits and the month/day/year pattern fixed whatever the device locale,
     * so the URL always carries dates like two-digit month, two-digit day and a four-digit year
     * separated by slashes.
     */
    private static final DateFormat DATE_FORMAT = new SimpleDateFormat("MM/dd/yyyy", Locale.US);

    private final Context context;
    private Long hotelId;
    private String hotelName;
    private Date arrivalDate;
    private Date departureDate;
    private String location;
    private int guestCount;

    public HotelAppIndexingBuilder(Context context) {
        this.context = context;
    }

    public HotelAppIndexingBuilder setHotelId(Long hotelId) {
        this.hotelId = hotelId;
        return this;
    }

    public HotelAppIndexingBuilder setHotelName(String hotelName) {
        this.hotelName = hotelName;
        return this;
    }

    public HotelAppIndexingBuilder setArrivalDate(Date arrivalDate) {
        this.arrivalDate = arrivalDate;
        return this;
    }

    public HotelAppIndexingBuilder setDepartureDate(Date departureDate) {
        this.departureDate = departureDate;
        return this;
    }

    public HotelAppIndexingBuilder setLocation(String location) {
        this.location = location;
        return this;
    }

    public HotelAppIndexingBuilder setGuestCount(int guestCount) {
        this.guestCount = guestCount;
        return this;
    }

    public Thing build() {
        // arrivalDate and departureDate must be set before build, since DateFormat.format throws
        // NullPointerException on a null date.
        final String arrivalDateText = DATE_FORMAT.format(arrivalDate);
        final String departureDateText = DATE_FORMAT.format(departureDate);
        final String appName = context.getResources().getString(R.string.app_name);
        // hotelId is inserted with %s, so an unset id appears in the URL as the text "null".
        final Uri hotelUri = Uri.parse(String.format(URL_TEMPLATE, hotelId, arrivalDateText, departureDateText));
        // getQuantityString selects the plural form for guestCount, and guestCount is also passed
        // separately into the description.
        final String guestReviewText = context.getResources().getQuantityString(R.plurals.app_indexing_guest_reviews_text, guestCount);

        // The description arguments go in the order hotel name, location, app name, guest count,
        // review text, which must match the placeholders in app_indexing_pdp_description.
        return new Thing.Builder()
                .setName(hotelName)
                .setDescription(String.format(context.getString(R.string.app_indexing_pdp_description),
                        hotelName, location, appName, guestCount, guestReviewText))
                .setUrl(hotelUri).build();
    }

}
