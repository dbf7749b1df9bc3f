/*
 * Turns a hotel details result into a card model by copying the hotel id, the summary, the
 * property and location sections, and a flag for nearby activities.
 */
package com.norbevia.android.modules.trips.details.cards.hotel.mapper;

import com.norbevia.android.util.ValueChecks;
import com.norbevia.android.modules.hoteldetails.model.HotelDetailsRemoteResult;
import com.norbevia.android.modules.trips.details.cards.hotel.model.TripHotelCardModel;

public class TripHotelCardMapper {

    public TripHotelCardModel toCardModel(HotelDetailsRemoteResult result) {
        TripHotelCardModel model = new TripHotelCardModel();

        // A null result, or a result with no hotel id, yields a model with nothing set.
        if (ValueChecks.isNotNull(result) && result.getHotelId() != null) {
            model.setHotelId(result.getHotelId());

            if (result.getRoomRates() != null) {
                model.setHotelSummary(result.getRoomRates().getHotelSummary());
            }
            // Both sections are copied only when the description and its bulleted content are both
            // present.
            if (result.getDescription() != null && result.getDescription().getBulletedContent() != null) {
                model.setPropertySection(result.getDescription().getBulletedContent().getPropertySection());
                model.setLocationSection(result.getDescription().getBulletedContent().getLocationSection());
            }

            // True only when a map exists and its all-distance group list is non-empty; for
            // example, a map with an empty list gives false.
            model.setNearbyActivitiesNeeded(result.getMap() != null
                    && ValueChecks.isNotEmptyCollection(result.getMap().getDistanceGroupsAll()));
        }

        return model;
    }
}
