/*
 * Hands a reservation's location to the drop-in presenter, pairing the host view with its drop-in
 * widget and turning an optional geolocation into a ButtonLocations value.
 */
package com.norbevia.android.modules.reservation.details.button;

import android.view.View;

import com.norbevia.android.button.location.ButtonLocations;
import com.norbevia.android.button.presenter.ButtonDropinHolder;
import com.norbevia.android.button.presenter.ButtonDropinPresenter;
import com.norbevia.android.modules.common.model.geolocation.Geolocation;
import com.usebutton.sdk.ButtonDropin;

public class ReservationButtonBinder {

    private final ButtonDropinPresenter dispatcher;

    public ReservationButtonBinder(ButtonDropinPresenter dispatcher) {
        this.dispatcher = dispatcher;
    }

    public void bind(View view, ButtonDropin buttonView, String locationName, Geolocation geolocation, boolean isUserLocation) {
        ButtonDropinHolder holder = new ButtonDropinHolder(view, buttonView);
        ButtonLocations.ButtonLocationsBuilder locationBuilder = new ButtonLocations.ButtonLocationsBuilder();

        // Without a geolocation the presenter still gets a built ButtonLocations, just with no
        // location set.
        if(geolocation != null) {
            double lat = geolocation.getLat();
            double lng = geolocation.getLng();

            // The flag picks the single slot the coordinates fill: the subject's location or the
            // user's own, never both.
            if (!isUserLocation) {
                locationBuilder.setSubjectLocation(locationName, lat, lng);
            } else {
                locationBuilder.setUserLocation(locationName, lat, lng);
            }
        }

        dispatcher.showButton(holder, locationBuilder.build());
    }
}
