/*
 * Builds a HotelSummary from a search Hotel, copying name, address, locality, postal code,
 * country, badge text and review count directly. Guest rating, star rating and featured-review
 * text are copied only when their sources are non-null. In those cases the summary fields keep
 * whatever value HotelSummary starts with.
 */
package com.norbevia.android.modules.planner.mapper;

import com.norbevia.android.modules.hoteldetails.model.HotelSummary;
import com.norbevia.android.modules.search.model.Hotel;

public class HotelSummaryMapper {

    public HotelSummary toHotelSummary(Hotel hotel) {
        HotelSummary hotelSummary = new HotelSummary();
        hotelSummary.setHotelName(hotel.getHotelName());
        hotelSummary.setAddress1(hotel.getAddress1());
        hotelSummary.setAddress2(hotel.getAddress2());
        hotelSummary.setCountryName(hotel.getLocalizedCountryName());
        // BigDecimal ratings are narrowed to double for the summary.
        if (hotel.getGuestReviewRating() != null) {
            hotelSummary.setGuestRatingValue(hotel.getGuestReviewRating().doubleValue());
        }
        // The summary's rating text comes from the featured review's summary, not from the rating
        // value.
        if (hotel.getFeaturedReview() != null) {
            hotelSummary.setGuestRatingText(hotel.getFeaturedReview().getSummary());
        }
        hotelSummary.setLocality(hotel.getLocality());
        hotelSummary.setPostalCode(hotel.getPostalCode());
        hotelSummary.setQualitativeBadgeText(hotel.getQualitativeBadgeText());
        hotelSummary.setReviewsTotalCount(hotel.getNumberOfGuestReviews());
        if (hotel.getStarRating() != null) {
            hotelSummary.setStarRating(hotel.getStarRating().doubleValue());
        }
        return hotelSummary;
    }
}
