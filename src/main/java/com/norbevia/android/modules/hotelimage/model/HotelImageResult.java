package com.norbevia.android.modules.hotelimage.model;

import java.io.Serializable;

/**
 * The image catalog of a hotel, or the mark that it could not be had.
 */
public class HotelImageResult implements Serializable {

    private HotelImagesRemoteResult hotelImagesRemoteResult;

    private boolean hasError;

    public HotelImagesRemoteResult getHotelImagesRemoteResult() {
        return hotelImagesRemoteResult;
    }

    public void setHotelImagesRemoteResult(HotelImagesRemoteResult hotelImagesRemoteResult) {
        this.hotelImagesRemoteResult = hotelImagesRemoteResult;
    }

    public void setHasError(boolean hasError) {
        this.hasError = hasError;
    }

    public boolean hasError() {
        return hasError;
    }

    public boolean hasErrors() {
        return hasError;
    }
}
