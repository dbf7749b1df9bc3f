/*
 * Converts a HotelDetailsContext into a search Hotel. Name, address, ratings, badge text and
 * review count come from the room rates' hotel summary. The image URLs come from the first photo,
 * and the coordinates come from the map's geolocation. The result has no saved time, is stamped as
 * last viewed at the start of today, and is marked available.
 */
package com.norbevia.android.modules.planner.mapper;

import com.norbevia.android.util.DateUtils;
import com.norbevia.android.util.ValueChecks;
import com.norbevia.android.modules.common.model.geolocation.Geolocation;
import com.norbevia.android.modules.hoteldetails.model.HotelDetailsContext;
import com.norbevia.android.modules.hoteldetails.model.HotelPhoto;
import com.norbevia.android.modules.hoteldetails.model.HotelSummary;
import com.norbevia.android.modules.search.model.Hotel;

import java.math.BigDecimal;
import java.util.List;

public class HotelDetailsMapper {
    public Hotel toHotel(HotelDetailsContext hotelDetailsContext) {
        Hotel hotel = new Hotel();

        final HotelSummary hotelSummary = hotelDetailsContext.getHotelDetails().getRoomRates().getHotelSummary();
        final List<HotelPhoto> photos = hotelDetailsContext.getHotelDetails().getPhotos();
        // Only the first photo is used; when isNotEmptyCollection is false, mainPhoto is null and
        // both image URLs below stay null.
        final HotelPhoto mainPhoto = ValueChecks.isNotEmptyCollection(photos) ? photos.get(0) : null;

        hotel.setHotelId(hotelDetailsContext.getHotelDetails().getHotelId());
        hotel.setHotelName(hotelSummary.getHotelName());
        hotel.setAddress1(hotelSummary.getAddress1());
        hotel.setAddress2(hotelSummary.getAddress2());
        hotel.setPostalCode(hotelSummary.getPostalCode());
        hotel.setLocality(hotelSummary.getLocality());
        hotel.setLocalizedCountryName(hotelSummary.getCountryName());
        hotel.setStarRating(BigDecimal.valueOf(hotelSummary.getStarRating()));
        hotel.setImageUrl(mainPhoto != null ? mainPhoto.getUrl() : null);
        hotel.setThumbnailUrl(mainPhoto != null ? mainPhoto.getThumbnailUrl() : null);
        hotel.setQualitativeBadgeText(hotelSummary.getQualitativeBadgeText());
        // A null guest rating becomes 0.0, so the Hotel's rating is never null here.
        hotel.setGuestReviewRating(BigDecimal.valueOf(hotelSummary.getGuestRatingValue() == null ? 0.0 : hotelSummary.getGuestRatingValue()));
        // The review count is stored as text, e.g. 42 becomes "42".
        hotel.setNumberOfGuestReviews(Integer.toString(hotelSummary.getReviewsTotalCount()));

        // No saved time is carried over from details, and the last view is stamped with DateUtils'
        // start of today.
        hotel.setSavedTime(null);
        hotel.setLastView(DateUtils.getStartOfToday());
        hotel.setUnavailable(false);

        // The map and its geolocation are dereferenced directly, so both must be present;
        // longitude comes from the lng field.
        Geolocation geoloc = hotelDetailsContext.getHotelDetails().getMap().getGeoloc();
        hotel.setLat(geoloc.getLat());
        hotel.setLon(geoloc.getLng());

        return hotel;
    }
}
