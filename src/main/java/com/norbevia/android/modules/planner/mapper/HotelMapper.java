/*
 * Translates hotels between the shortlist model and the search Hotel model in both directions, and
 * overlays availability data onto a Hotel. Shortlist images are kept as a base URL. toHotel
 * expands that base into square and thumbnail URLs through HotelImageUrls, and toShortListHotel
 * recovers the base by cutting the square URL at its last underscore. Ratings travel as strings in
 * the shortlist and as BigDecimal on Hotel. Badge text goes to the raw or the localised shortlist
 * field depending on whether a GuestReviewBadge is known.
 */
package com.norbevia.android.modules.planner.mapper;

import com.norbevia.android.imageutil.HotelImageUrls;
import com.norbevia.android.imageutil.ImageSize;
import com.norbevia.android.util.StringUtils;
import com.norbevia.android.util.ValueChecks;
import com.norbevia.android.modules.availability.model.AvailabilityHotel;
import com.norbevia.android.modules.hotelimage.model.ImageData;
import com.norbevia.android.modules.hotelimage.model.ImageSizeData;
import com.norbevia.android.modules.planner.model.GuestReviewBadge;
import com.norbevia.android.modules.search.model.Hotel;
import com.norbevia.android.modules.shortlist.getshortlist.model.ShortListHotel;

import java.math.BigDecimal;

public class HotelMapper {

    public Hotel toHotel(final ShortListHotel shortListHotel, final String localisedQualitativeBadgeText) {
        Hotel hotel = new Hotel();
        hotel.setHotelId(shortListHotel.getHotelId());
        hotel.setHotelName(shortListHotel.getHotelName());
        hotel.setAddress1(shortListHotel.getAddress1());
        hotel.setAddress2(shortListHotel.getAddress2());
        hotel.setPostalCode(shortListHotel.getPostalCode());
        hotel.setLocality(shortListHotel.getLocality());
        hotel.setLocalizedCountryName(shortListHotel.getCountryName());

        // Star rating text is parsed with parseDoubleOrZero and wrapped as BigDecimal, e.g. "4.5"
        // becomes 4.5.
        final double starRating = StringUtils.parseDoubleOrZero(shortListHotel.getStarRating());
        hotel.setStarRating(BigDecimal.valueOf(starRating));

        // Both URLs derive from the same shortlist image; a null image leaves both null.
        hotel.setImageUrl(buildImageUrl(shortListHotel.getImage()));
        hotel.setThumbnailUrl(buildThumbnailUrl(shortListHotel.getImage()));

        // A caller-supplied localised badge text takes precedence; otherwise the shortlist's
        // stored localised text is used.
        if (localisedQualitativeBadgeText != null) {
            hotel.setQualitativeBadgeText(localisedQualitativeBadgeText);
        } else {
            hotel.setQualitativeBadgeText(shortListHotel.getLocaliziedQualitativeBadgeText());
        }

        final double guestReviewRating = StringUtils.parseDoubleOrZero(shortListHotel.getGuestRatingValue());
        hotel.setGuestReviewRating(BigDecimal.valueOf(guestReviewRating));
        // reviewCountText yields null when isNotNull reports no count, otherwise the count as
        // decimal text.
        hotel.setNumberOfGuestReviews(reviewCountText(shortListHotel));

        hotel.setSavedTime(shortListHotel.getSavedTime());
        hotel.setLastView(shortListHotel.getLastView());
        // Availability is reset to available here; applyAvailability sets the real flag
        // afterwards.
        hotel.setUnavailable(false);

        hotel.setLat(shortListHotel.getLatitude());
        hotel.setLon(shortListHotel.getLongitude());

        return hotel;
    }

    /**
     * Inverse of toHotel. With a badge enum, its constant name is stored as the raw badge text;
     * without one, the Hotel's badge text goes into the localised field, matching toHotel's
     * fallback order.
     */
    public ShortListHotel toShortListHotel(Hotel hotel, GuestReviewBadge guestReviewBadge) {
        ShortListHotel shortListHotel = new ShortListHotel();
        shortListHotel.setHotelId(hotel.getHotelId());
        shortListHotel.setHotelName(hotel.getHotelName());
        shortListHotel.setAddress1(hotel.getAddress1());
        shortListHotel.setAddress2(hotel.getAddress2());
        shortListHotel.setPostalCode(hotel.getPostalCode());
        shortListHotel.setLocality(hotel.getLocality());
        shortListHotel.setCountryName(hotel.getLocalizedCountryName());
        // String.valueOf on the BigDecimal gives text such as "4.5"; a null rating would be
        // written as the text "null".
        shortListHotel.setStarRating(String.valueOf(hotel.getStarRating()));
        shortListHotel.setImage(buildImageData(hotel));

        if (guestReviewBadge != null) {
            shortListHotel.setQualitativeBadgeText(guestReviewBadge.name());
        } else {
            shortListHotel.setLocaliziedQualitativeBadgeText(hotel.getQualitativeBadgeText());
        }

        shortListHotel.setGuestRatingScale("5");
        // The guest review rating and, below, the number of guest reviews are dereferenced
        // directly, so both must be non-null.
        shortListHotel.setGuestRatingValue(hotel.getGuestReviewRating().toString());
        // The hotel counts as saved only when its saved state is exactly SAVED.
        shortListHotel.setIsSavedHotel(Hotel.ShortlistSavedState.SAVED == hotel.getSavedState());
        shortListHotel.setSavedTime(hotel.getSavedTime());
        shortListHotel.setLastView(hotel.getLastView());
        shortListHotel.setViewCount(0);
        shortListHotel.setReviewsTotalCount(hotel.getNumberOfGuestReviews().longValue());
        shortListHotel.setAddress3("");
        shortListHotel.setLatitude(hotel.getLat());
        shortListHotel.setLongitude(hotel.getLon());

        return shortListHotel;
    }

    /**
     * Mutates and returns the same Hotel. When available, deal and price fields are copied, with a
     * null old price stored as empty text. When unavailable, those fields keep their previous
     * values and only the flag changes.
     */
    public Hotel applyAvailability(Hotel hotel, AvailabilityHotel availabilityHotel) {
        if (!availabilityHotel.isUnavailable()) {
            hotel.setDealOfTheDay(availabilityHotel.isDealOfTheDay());
            hotel.setPromoPriceDescription(availabilityHotel.getDealMsg());
            hotel.setPromoPriceId(availabilityHotel.getDealId());
            hotel.setAvgPrice(StringUtils.nullToEmpty(availabilityHotel.getPrice().getOldFormattedPrice()));
            hotel.setAvgPriceDescription(availabilityHotel.getPrice().getPriceInfo());
            hotel.setPromoPrice(availabilityHotel.getPrice().getFormattedPrice());

        }
        // The flag is copied in both cases, so an earlier unavailable mark is cleared once
        // availability reports the hotel available.
        hotel.setUnavailable(availabilityHotel.isUnavailable());
        return hotel;
    }

    /**
     * The thumbnail uses THUMBNAIL's suffix, while buildImageUrl uses SQUARE's, both on the same
     * base URL.
     */
    private String buildThumbnailUrl(ImageData image) {
        if (image != null) {
            return HotelImageUrls.buildUrl(image.getBaseUrl(), ImageSize.THUMBNAIL.getSuffix());
        }
        return null;
    }

    private String buildImageUrl(ImageData image) {
        if (image != null) {
            return HotelImageUrls.buildUrl(image.getBaseUrl(), ImageSize.SQUARE.getSuffix());
        }
        return null;
    }

    private String reviewCountText(ShortListHotel shortListHotel) {
        return ValueChecks.isNotNull(shortListHotel.getReviewsTotalCount()) ? Long.toString(shortListHotel.getReviewsTotalCount()) : null;
    }


    /**
     * Reverses buildImageUrl by stripping the size suffix: for "photo_abc" the last underscore is
     * at index 5, so the base URL becomes "photo".
     */
    private ImageData buildImageData(Hotel hotel) {

        ImageData result = null;

        if (ValueChecks.isNotBlankText(hotel.getImageUrl())) {
            // The base URL is the image URL without the size suffix after the last underscore.
            final int indexOfLastUnderscore = hotel.getImageUrl().lastIndexOf("_");

            // Blank text, no underscore (index -1) or an underscore in first position (index 0)
            // all leave the result null.
            if (indexOfLastUnderscore > 0) {
                result = new ImageData();
                result.setBaseUrl(hotel.getImageUrl().substring(0, indexOfLastUnderscore));
                ImageSizeData size = new ImageSizeData();
                size.setSuffix(ImageSize.SQUARE.getSuffix());
                size.setType(ImageSize.SQUARE.getTypeId());
            }
        }

        return result;
    }

}
