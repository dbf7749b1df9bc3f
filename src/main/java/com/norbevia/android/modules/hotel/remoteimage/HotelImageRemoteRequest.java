/*
 * Spice request whose load step fetches hotel images through a new RemoteImageFetcher on each run.
 * The constructor takes a primitive long, so a null Long hotelId fails on unboxing before the
 * request starts.
 */
package com.norbevia.android.modules.hotel.remoteimage;

import com.norbevia.android.modules.hotelimage.model.HotelImageResult;
import com.norbevia.android.modules.hotelimage.remote.RemoteImageFetcher;
import com.octo.android.robospice.request.SpiceRequest;

public class HotelImageRemoteRequest extends SpiceRequest<HotelImageResult> {

    private long hotelId;

    @Override
    public HotelImageResult loadDataFromNetwork() throws Exception {
        return loadHotelImage();
    }

    public HotelImageRemoteRequest(long hotelId) {
        super(HotelImageResult.class);
        this.hotelId = hotelId;
    }

    public HotelImageResult loadHotelImage() throws Exception {

        RemoteImageFetcher remoteImageFetcher = new RemoteImageFetcher();
        return remoteImageFetcher.fetchHotelImages(hotelId);
    }
}
