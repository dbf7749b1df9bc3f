/*
 * Wraps one hotel as a map pin that Jackson serializes. The base Pin holds the coordinates, and
 * this class adds hotelId, pin (an image path from HotelPinImageSource) and saved. The Hotel
 * constructor derives saved and the image from the hotel's state, while the coordinate constructor
 * takes a caller-chosen image and sets hotelId to 0.
 */
package com.norbevia.android.modules.web.embeddedmap.model;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.norbevia.android.modules.search.model.Hotel;

public class HotelPin extends Pin {

    @JsonProperty("hotelId")
    private Long hotelId;

    @JsonProperty("pin")
    private String pin;

    @JsonProperty("saved")
    private Boolean saved;

    public HotelPin(Hotel hotel, boolean isTripPlannerUi) {
        super(hotel.getLat(), hotel.getLon());
        hotelId = hotel.getHotelId();
        // saved must be set before selectPinImagePath runs, because that method branches on this
        // field.
        saved = Hotel.ShortlistSavedState.SAVED == hotel.getSavedState();
        pin = selectPinImagePath(hotel, isTripPlannerUi);
    }

    public HotelPin(double lat, double lon, HotelPinImageSource pinImageSource) {
        super(lat, lon);
        // saved is not assigned here, so it stays null.
        hotelId = 0L;
        pin = pinImageSource.getPath();
    }

    /**
     * Picks one of four images, and the unavailable variants apply only on the trip planner UI.
     * Example: a saved, unavailable hotel yields UNAVAILABLE_SAVED there, but SAVED anywhere else.
     */
    private String selectPinImagePath(Hotel hotel, boolean isTripPlannerUi) {
        if (saved) {
            return (isTripPlannerUi && hotel.isUnavailable()) ? HotelPinImageSource.UNAVAILABLE_SAVED.getPath() : HotelPinImageSource.SAVED.getPath();
        }

        return (isTripPlannerUi && hotel.isUnavailable()) ? HotelPinImageSource.UNAVAILABLE.getPath() : HotelPinImageSource.NORMAL.getPath();
    }


    public String getPin() {
        return pin;
    }

    public Long getHotelId() {
        return hotelId;
    }

    public void setHotelId(Long hotelId) {
        this.hotelId = hotelId;
    }

    public Boolean getSaved() {
        return saved;
    }

    public void setSaved(Boolean saved) {
        this.saved = saved;
    }
}
