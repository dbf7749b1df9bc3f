/*
 * Turns three hotel sources into the same SharedInfo for sharing: a search result, a hotel-details
 * response and a trip hero card. Each method fills a fresh SharedInfo.Builder and uses
 * Html.fromHtml to reduce the tagline to plain text. It builds the hotel URL from the id with
 * AddressFormatter and reads the phone number through PhoneNumbers with the stored context. Only
 * the hero-card path sets check-in and check-out dates, which the trip email body formats.
 */
package com.norbevia.android.modules.common.share.option.model;

import android.content.Context;
import android.text.Html;

import com.norbevia.android.util.ValueChecks;
import com.norbevia.android.modules.common.http.PhoneNumbers;
import com.norbevia.android.modules.hotel.common.address.AddressFormatter;
import com.norbevia.android.modules.hoteldetails.model.HotelDetailsRemoteResult;
import com.norbevia.android.modules.hoteldetails.model.HotelSummary;
import com.norbevia.android.modules.planner.mapper.HotelSummaryMapper;
import com.norbevia.android.modules.search.model.Hotel;
import com.norbevia.android.modules.trips.details.cards.hero.model.TripDetailsHeroCardModel;

public class SharedInfoFactory {

    /**
     * Used for address formatting and the phone number lookup.
     */
    private Context context;

    public SharedInfoFactory(Context context) {
        this.context = context;
    }

    /**
     * A blank or missing image URL or description becomes an empty string. The address is
     * formatted by first mapping the hotel to a HotelSummary, the same type the details path
     * formats.
     */
    public SharedInfo fromHotel(Hotel hotel) {

        SharedInfo.Builder builder = new SharedInfo.Builder();
        AddressFormatter addressFormatter = new AddressFormatter();

        String hotelImageUrl = ValueChecks.isNotBlankText(hotel.getImageUrl()) ? hotel.getImageUrl() : "";

        String tagline = ValueChecks.isNotBlankText(hotel.getDescription()) ? Html.fromHtml(hotel.getDescription()).toString() : "";

        return builder.hotelName(hotel.getHotelName())
                .hotelId(Long.toString(hotel.getHotelId()))
                .hotelAddress(addressFormatter.formatAddress(context, (new HotelSummaryMapper().toHotelSummary(hotel))))
                .hotelUrl(addressFormatter.buildHotelUrl(Long.toString(hotel.getHotelId())))
                .starRating(Double.valueOf(hotel.getStarRating().doubleValue()))
                .imageUrl(hotelImageUrl)
                .hotelTagline(tagline)
                .phoneNumber(PhoneNumbers.getPhoneNumber(context))
                .build();
    }

    /**
     * Name, address and star rating come from the room-rate summary, so the response must carry
     * room rates with a hotel summary.
     */
    public SharedInfo fromRemoteResult(HotelDetailsRemoteResult remoteResult) {

        SharedInfo.Builder builder = new SharedInfo.Builder();
        AddressFormatter addressFormatter = new AddressFormatter();
        HotelSummary summary = remoteResult.getRoomRates().getHotelSummary();

        String hotelImageUrl = "";
        // Only the first photo is shared. With no photos the image URL stays empty.
        if (ValueChecks.isNotEmptyCollection(remoteResult.getPhotos())) {
            hotelImageUrl = remoteResult.getPhotos().get(0).getUrl();
        }

        String hotelId = Long.toString(remoteResult.getHotelId());

        String tagline = "";
        // Each level of the description is checked for null before the tagline is read. A missing
        // level or blank text leaves the tagline empty.
        if (remoteResult.getDescription() != null && remoteResult.getDescription().getBulletedContent() != null &&
                ValueChecks.isNotBlankText(remoteResult.getDescription().getBulletedContent().getTagLine())) {

            tagline = Html.fromHtml(remoteResult.getDescription().getBulletedContent().getTagLine()).toString();
        }

        String phoneNumber = PhoneNumbers.getPhoneNumber(context);
        String hotelUrl = addressFormatter.buildHotelUrl(hotelId);

        return builder.hotelName(summary.getHotelName())
                .hotelId(hotelId)
                .hotelAddress(addressFormatter.formatAddress(context, summary))
                .hotelUrl(hotelUrl)
                .starRating(summary.getStarRating())
                .imageUrl(hotelImageUrl)
                .hotelTagline(tagline)
                .phoneNumber(phoneNumber)
                .build();
    }

    /**
     * Name, address, id and image URL are taken from the card as given. The address is not run
     * through AddressFormatter here, unlike the other two paths.
     */
    public SharedInfo fromHeroCard(TripDetailsHeroCardModel heroCardModel) {

        SharedInfo.Builder builder = new SharedInfo.Builder();
        AddressFormatter addressFormatter = new AddressFormatter();

        String phoneNumber = PhoneNumbers.getPhoneNumber(context);
        String hotelName = heroCardModel.getHotelName();
        String hotelAddress = heroCardModel.getHotelAddress();
        String hotelId = heroCardModel.getHotelId();
        String imageUrl = heroCardModel.getImageUrl();
        // The card's rating is cast to double and then boxed for the builder.
        Double starRating = (double) heroCardModel.getStarRating();

        String tagLine = "";
        if (ValueChecks.isNotBlankText(heroCardModel.getTagLine())) {
            tagLine = Html.fromHtml(heroCardModel.getTagLine()).toString();
        }

        String hotelUrl = addressFormatter.buildHotelUrl(hotelId);

        return builder.hotelName(hotelName)
                .hotelId(hotelId)
                .hotelAddress(hotelAddress)
                .hotelUrl(hotelUrl)
                .starRating(starRating)
                .imageUrl(imageUrl)
                .hotelTagline(tagLine)
                .phoneNumber(phoneNumber)
                .checkInDate(heroCardModel.getCheckInDate())
                .checkOutDate(heroCardModel.getCheckOutDate())
                .build();
    }
}
