/*
 * Builds AvailabilityHotel objects from either a search Hotel or a HotelDetailsContext, so both
 * sources end in the same availability shape. Both methods copy the id, unavailable flag,
 * deal-of-the-day flag, deal message and deal id, then attach an AvailabilityPrice holding the
 * formatted prices. The methods are independent and keep no state.
 */
package com.norbevia.android.modules.planner.mapper;

import com.norbevia.android.util.StringUtils;
import com.norbevia.android.modules.availability.model.AvailabilityHotel;
import com.norbevia.android.modules.availability.model.AvailabilityPrice;
import com.norbevia.android.modules.hoteldetails.model.HotelDetailsContext;
import com.norbevia.android.modules.hoteldetails.model.HotelDetailsRemoteResult;
import com.norbevia.android.modules.search.model.Hotel;

public class AvailabilityMapper {

    public AvailabilityHotel fromHotel(Hotel hotel) {
        AvailabilityHotel availabilityHotel = new AvailabilityHotel();
        availabilityHotel.setId(hotel.getHotelId());
        availabilityHotel.setUnavailable(hotel.isUnavailable());
        availabilityHotel.setDealoftheDay(hotel.isDealOfTheDay());
        // The deal message goes through StringUtils.nullToEmpty, while the deal id is copied as
        // is.
        availabilityHotel.setDealMsg(StringUtils.nullToEmpty(hotel.getPromoPriceDescription()));
        availabilityHotel.setDealId(hotel.getPromoPriceId());

        // A hotel flagged unavailable gets no price set at all, so code reading its price must
        // handle that case.
        if (!hotel.isUnavailable()) {
            AvailabilityPrice price = new AvailabilityPrice();
            // The numeric price is set to 0.00; the amounts travel in the formatted fields below.
            price.setPrice(0.00);
            price.setPriceSummary(hotel.getPriceSummary());
            // The average price fills the old formatted price, and the promo price fills the
            // current formatted price.
            price.setOldFormattedPrice(hotel.getAvgPrice());
            price.setPriceInfo(hotel.getAvgPriceDescription());
            price.setFormattedPrice(hotel.getPromoPrice());
            availabilityHotel.setPrice(price);
        }

        return availabilityHotel;
    }

    public AvailabilityHotel fromHotelDetails(HotelDetailsContext context) {
        AvailabilityHotel availabilityHotel = new AvailabilityHotel();
        HotelDetailsRemoteResult hotelDetails = context.getHotelDetails();
        availabilityHotel.setId(hotelDetails.getHotelId());
        // A details result is treated as available: the flag is forced to false and a price is
        // always attached.
        availabilityHotel.setUnavailable(false);
        availabilityHotel.setDealoftheDay(hotelDetails.isDealOfTheDay());
        // Deal message and id come from the first room detail, so the room-detail list must hold
        // at least one entry or get(0) throws.
        availabilityHotel.setDealMsg(StringUtils.nullToEmpty(hotelDetails.getRoomRates().getRoomDetails().get(0).getRoomPrice().getRoomPromoDescription()));
        availabilityHotel.setDealId(hotelDetails.getRoomRates().getRoomDetails().get(0).getRoomPrice().getRoomPromoId());

        AvailabilityPrice price = new AvailabilityPrice();
        price.setPrice(0.00);
        price.setPriceSummary(hotelDetails.getRoomRates().getPriceSummary());
        // The low price and promo low price from the room rates fill the old and current formatted
        // prices.
        price.setOldFormattedPrice(hotelDetails.getRoomRates().getLowPrice());
        price.setPriceInfo(hotelDetails.getRoomRates().getPriceInfo());
        price.setFormattedPrice(hotelDetails.getRoomRates().getPromoLowPrice());
        availabilityHotel.setPrice(price);

        return availabilityHotel;
    }

}
