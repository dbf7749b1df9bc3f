/*
 * Builds the display model for a trip's details screen from up to three sources: reservation
 * details, hotel details and request parameters. Reservation details give the hotel name,
 * reservation state and thumbnail URL. When they are absent but parameters exist, only the hotel
 * name is taken from the parameters. The parameters' country picks the currency, and hotel details
 * add the map geolocation and static map URL, each only when its source is non-null.
 */
package com.norbevia.android.modules.trips.details.presenter.builder;

import com.norbevia.android.modules.currency.format.CountryCurrency;
import com.norbevia.android.modules.hoteldetails.model.HotelDetailsRemoteResult;
import com.norbevia.android.modules.reservation.details.model.ReservationDetailsParams;
import com.norbevia.android.modules.reservation.details.model.remote.model.ReservationDetails;
import com.norbevia.android.modules.trips.details.presenter.model.TripDetailsModel;
import com.norbevia.android.util.ValueChecks;

public class TripDetailsModelBuilder {

    public TripDetailsModel createModel(ReservationDetails reservationDetails, HotelDetailsRemoteResult hotelDetailsRemoteResult, ReservationDetailsParams params) {
        TripDetailsModel tripDetailsModel = new TripDetailsModel();

        // In this case only the name is set, so the model's reservation state and thumbnail URL
        // stay unset.
        if (ValueChecks.isNull(reservationDetails) && ValueChecks.isNotNull(params)) {
            tripDetailsModel.setHotelName(params.getHotelName());
        }
        else{
            tripDetailsModel.setHotelName(reservationDetails.getHotel().getHotelName());
            tripDetailsModel.setReservationState(reservationDetails.getReservationState());
            tripDetailsModel.setThumbnailImageUrl(reservationDetails.getHotel().getThumbnailImageURL());
        }

        if (ValueChecks.isNotNull(params)) {
            tripDetailsModel.setCurrency(CountryCurrency.fromCountryCode(params.getCountry()));
        }

        if (ValueChecks.isNotNull(hotelDetailsRemoteResult)) {
            tripDetailsModel.setGeolocation(hotelDetailsRemoteResult.getMap().getGeoloc());
            tripDetailsModel.setStaticMapUrl(hotelDetailsRemoteResult.getMap().getStaticMapUrl());
        }

        return tripDetailsModel;
    }
}
