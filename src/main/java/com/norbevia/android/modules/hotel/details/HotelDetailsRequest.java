/*
 * Spice request whose load step returns hotel details from a new HotelDetailsCache, looked up by
 * hotel id. Running it yields whatever that cache returns, including its exceptions.
 */
package com.norbevia.android.modules.hotel.details;

import com.norbevia.android.modules.hoteldetails.cache.HotelDetailsCache;
import com.norbevia.android.modules.hoteldetails.model.HotelDetailsResult;
import com.octo.android.robospice.request.SpiceRequest;

public class HotelDetailsRequest extends SpiceRequest<HotelDetailsResult> {

    private Long hotelId;

    @Override
    public HotelDetailsResult loadDataFromNetwork() throws Exception {
        return loadHotelDetails();
    }

    public HotelDetailsRequest(Long hotelId) {
        super(HotelDetailsResult.class);
        this.hotelId = hotelId;
    }

    public HotelDetailsResult loadHotelDetails() throws Exception {
        return (new HotelDetailsCache()).loadHotelDetails(hotelId);
    }
}
