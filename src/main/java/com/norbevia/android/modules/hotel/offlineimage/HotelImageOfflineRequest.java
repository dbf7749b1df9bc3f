/*
 * Spice request whose load step reads a HotelImageResult from a new HotelImageDatabase by hotel
 * id. The id is stored as a primitive, so a null Long passed to the constructor throws
 * NullPointerException on unboxing.
 */
package com.norbevia.android.modules.hotel.offlineimage;

import com.norbevia.android.modules.hotelimage.db.HotelImageDatabase;
import com.norbevia.android.modules.hotelimage.model.HotelImageResult;
import com.octo.android.robospice.request.SpiceRequest;

public class HotelImageOfflineRequest extends SpiceRequest<HotelImageResult> {

    private long hotelId;

    @Override
    public HotelImageResult loadDataFromNetwork() throws Exception {
        return loadHotelImage();
    }

    public HotelImageOfflineRequest(long hotelId) {
        super(HotelImageResult.class);
        this.hotelId = hotelId;
    }

    public HotelImageResult loadHotelImage() throws Exception {
        HotelImageDatabase database = new HotelImageDatabase();
        HotelImageResult result = database.getHotelImageResult(Long.valueOf(hotelId));
        return result;
    }
}
