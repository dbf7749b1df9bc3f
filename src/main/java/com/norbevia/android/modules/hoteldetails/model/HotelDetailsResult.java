package com.norbevia.android.modules.hoteldetails.model;

import com.norbevia.android.modules.common.model.response.ServiceResponse;
import java.io.Serializable;

/**
 * The hotel details reply: the hotel, or the errors that kept it from coming.
 */
public class HotelDetailsResult extends ServiceResponse<HotelDetailsRemoteResult, HotelDetailsRemoteErrors> implements Serializable {

    private HotelOmniture omniture;

    public HotelOmniture getOmniture() {
        return omniture;
    }

    public void setOmniture(HotelOmniture omniture) {
        this.omniture = omniture;
    }
}
