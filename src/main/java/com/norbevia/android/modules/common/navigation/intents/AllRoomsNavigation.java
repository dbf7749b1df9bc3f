/*
 * Starts the all-rooms screen with the current search, search history, hotel details and hotel
 * images. prepareIntent first picks the target activity through the overridable openAllRooms. It
 * then packs the four values into a Bundle and merges it into the intent's extras.
 */
package com.norbevia.android.modules.common.navigation.intents;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

import com.norbevia.android.modules.common.IntentExtraKey;
import com.norbevia.android.modules.common.presenter.dialog.DialogFactory;
import com.norbevia.android.modules.hotel.details.room.AllRoomsActivity;
import com.norbevia.android.modules.hoteldetails.model.HotelDetailsContext;
import com.norbevia.android.modules.hotelimage.model.HotelImageResult;
import com.norbevia.android.modules.search.form.common.history.SearchFormHistory;
import com.norbevia.android.modules.search.searchmodel.model.SearchModel;

public class AllRoomsNavigation extends IntentNavigation {

    /**
     * Final references taken at construction and written to the bundle only when prepareIntent
     * runs.
     */
    private final SearchModel searchModel;
    private final SearchFormHistory searchFormHistory;
    private final HotelDetailsContext hotelDetails;
    private final HotelImageResult hotelImages;

    public AllRoomsNavigation(FragmentActivity sourceActivity, Intent targetIntent, DialogFactory dialogPresenter,
            SearchModel searchModel, SearchFormHistory searchFormHistory, HotelDetailsContext hotelDetails,
            HotelImageResult hotelImages) {

        super(sourceActivity, targetIntent, dialogPresenter);
        this.searchModel = searchModel;
        this.searchFormHistory = searchFormHistory;
        this.hotelDetails = hotelDetails;
        this.hotelImages = hotelImages;
    }

    @Override
    protected void prepareIntent(Intent intent) {
        openAllRooms();
        Bundle bundle = new Bundle();
        // The search model and history go in as Parcelables, while hotel details and images go in
        // as Serializables. The receiving screen must read each with the matching getter.
        bundle.putParcelable(IntentExtraKey.SEARCH_MODEL_EXTRA_KEY.getQualifiedName(), searchModel);
        bundle.putParcelable(IntentExtraKey.SEARCH_FORM_HISTORY_KEY.getQualifiedName(), searchFormHistory);
        bundle.putSerializable(IntentExtraKey.HOTEL_DETAILS_RESULT.getQualifiedName(), hotelDetails);
        bundle.putSerializable(IntentExtraKey.PDP_IMAGE_RESULT.getQualifiedName(), hotelImages);
        intent.putExtras(bundle);
    }

    /**
     * Protected, so a subclass can pick a different target activity while keeping the same extras.
     */
    protected void openAllRooms() {
        setTargetClass(AllRoomsActivity.class);
    }

}
