package com.norbevia.android.modules.hotel.details;

import com.norbevia.android.modules.hoteldetails.model.HotelDetailsResult;
import com.norbevia.android.modules.hotelimage.model.HotelImageResult;

/**
 * Receives HotelDataLoader results. Details and images arrive separately, with no guaranteed order
 * between them.
 */
public interface HotelDataCallback {


    /**
     * Called when hotel details are loaded.
     */
    void onDetailsLoaded(HotelDetailsResult result);


    /**
     * Called when hotel images are loaded.
     */
    void onImageLoaded(HotelImageResult result);


    /**
     * Called when a request fails.
     */
    void onError(Throwable exception, String errorMessage);
}
