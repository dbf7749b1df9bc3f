/*
 * Starts room-rate navigation instead of the parent's hybrid price report and room-details
 * navigation. The navigation combines a rate bean with the activity, search model, search history
 * and hotel details context copied from another room-details listener. If setRoomRate was never
 * called, a null rate is passed on.
 */
package com.norbevia.android.modules.hotel.details.room.handlers;

import android.view.View;

import com.norbevia.android.modules.common.navigation.factory.NavigationFactory;
import com.norbevia.android.modules.search.model.HotelRoomRateDisplayBean;

public class RoomRateClickListener extends RoomDetailsClickListener {

    private HotelRoomRateDisplayBean roomRate;

    public RoomRateClickListener(RoomDetailsClickListener copy) {
        super(copy);
    }

    @Override
    public void onViewClicked(View v) {
        new NavigationFactory().createRoomRateNavigation(getActivity(), roomRate, getSearchModel(),
                getSearchFormHistory(), getHotelDetailsContext()).start();
    }

    public void setRoomRate(HotelRoomRateDisplayBean roomRate) {
        this.roomRate = roomRate;
    }
}
