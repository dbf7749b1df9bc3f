/*
 * Tablet variant of the all-rooms navigation. It takes the same search, history, hotel details and
 * image inputs and passes them all to AllRoomsNavigation unchanged. Its only difference is
 * openAllRooms, which sets TabletAllRoomsActivity as the target class.
 */
package com.norbevia.android.modules.common.navigation.intents;

import android.content.Intent;
import android.support.v4.app.FragmentActivity;

import com.norbevia.android.modules.common.presenter.dialog.DialogFactory;
import com.norbevia.android.modules.hotel.details.room.TabletAllRoomsActivity;
import com.norbevia.android.modules.hoteldetails.model.HotelDetailsContext;
import com.norbevia.android.modules.hotelimage.model.HotelImageResult;
import com.norbevia.android.modules.search.form.common.history.SearchFormHistory;
import com.norbevia.android.modules.search.searchmodel.model.SearchModel;

/**
 * ALL ROOMS navigation
 */
public class TabletAllRoomsNavigation extends AllRoomsNavigation {

    public TabletAllRoomsNavigation(FragmentActivity activity, Intent intent,
            DialogFactory dialogFactory, SearchModel searchModel, SearchFormHistory searchFormHistory,
            HotelDetailsContext hotelDetailsContext, HotelImageResult hotelImageResult) {

        super(activity, intent, dialogFactory, searchModel, searchFormHistory, hotelDetailsContext, hotelImageResult);
    }

    /**
     * There is no super call, so this only sets the target class.
     */
    @Override
    protected void openAllRooms() {
        setTargetClass(TabletAllRoomsActivity.class);
    }
}
