package com.norbevia.android.modules.trips.details.subpage.taxicard.mapper;

import com.norbevia.android.modules.hoteldetails.model.HotelDetails;
import com.norbevia.android.modules.trips.details.subpage.taxicard.model.ReservationDetailsTaxiCardModel;
import com.norbevia.android.util.ValueChecks;

public class ReservationDetailsTaxiCardMapper {

    /**
     * Null details give an empty model with every field unset. Line breaks in the localized
     * address become spaces so it reads on one line. For example, "1 Main St\nCity" becomes "1
     * Main St City".
     */
    public ReservationDetailsTaxiCardModel toModel(HotelDetails details) {
        ReservationDetailsTaxiCardModel model = new ReservationDetailsTaxiCardModel();

        if (ValueChecks.isNotNull(details)) {
            model.setHotelAddressLocalized(details.getHotelAddressLocalized().replaceAll("\\n", " "));
            model.setHotelName(details.getHotelName());
            model.setStarRating(details.getStarRating());
            model.setImageURL(details.getThumbnailImageURL());
            model.setPhoneNumber(details.getPhoneNumber());
        }

        return model;
    }
}
