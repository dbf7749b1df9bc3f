/*
 * Base fragment for the property details pages that holds a HotelDetailsContext set from outside.
 * getOmnitureProp71 walks from the context to the hotel details to the omniture data. It returns
 * null if any link is missing, including before setHotelDetailsContext has been called.
 */
package com.norbevia.android.modules.hotel.common.fragment;

import com.norbevia.android.modules.common.presenter.base.fragment.HcomBaseFragment;
import com.norbevia.android.modules.hoteldetails.model.HotelDetailsContext;

public class PDPBaseFragment extends HcomBaseFragment {

    private HotelDetailsContext hotelDetailsContext;

    public String getOmnitureProp71() {
        if (hotelDetailsContext != null
                && hotelDetailsContext.getHotelDetails() != null
                && hotelDetailsContext.getHotelDetails().getOmniture() != null) {
            return hotelDetailsContext.getHotelDetails().getOmniture().getProp71();
        }
        return null;
    }

    /**
     * Returns null until setHotelDetailsContext has been called.
     */
    public HotelDetailsContext getHotelDetailsContext() {
        return hotelDetailsContext;
    }

    public void setHotelDetailsContext(HotelDetailsContext hotelDetailsContext) {
        this.hotelDetailsContext = hotelDetailsContext;
    }
}
