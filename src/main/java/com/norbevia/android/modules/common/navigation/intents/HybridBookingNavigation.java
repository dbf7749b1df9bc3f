/*
 * Opens the hybrid booking screen for one room rate, carrying the hotel details context, the
 * search model and the search form history along. Callers fill the four values through chained
 * setters before launching. prepareIntent then copies them into the intent and fixes the target
 * activity.
 */
package com.norbevia.android.modules.common.navigation.intents;

import android.content.Intent;
import android.support.v4.app.FragmentActivity;

import com.norbevia.android.modules.common.IntentExtraKey;
import com.norbevia.android.modules.common.presenter.dialog.DialogFactory;
import com.norbevia.android.modules.hotel.details.room.HybridBookingActivity;
import com.norbevia.android.modules.hoteldetails.model.HotelDetailsContext;
import com.norbevia.android.modules.search.form.common.history.SearchFormHistory;
import com.norbevia.android.modules.search.model.HotelRoomRateDisplayBean;
import com.norbevia.android.modules.search.searchmodel.model.SearchModel;

public class HybridBookingNavigation extends IntentNavigation {

    /**
     * Each field is read only in prepareIntent, so setter calls made before launch still take
     * effect. Unset fields are sent as null.
     */
    private HotelRoomRateDisplayBean hybridRoom;
    private HotelDetailsContext hotelDetailsContext;
    private SearchModel searchModel;
    private SearchFormHistory searchFormHistory;

    public HybridBookingNavigation(FragmentActivity activity, Intent intent, DialogFactory dialogPresenter) {
        super(activity, intent, dialogPresenter);
    }

    @Override
    protected void prepareIntent(Intent intent) {
        // Set here rather than in the constructor, so it replaces any target class a caller chose
        // earlier with setTargetClass.
        setTargetClass(HybridBookingActivity.class);
        intent.putExtra(IntentExtraKey.HYBRID_ROOM.getQualifiedName(), hybridRoom);
        intent.putExtra(IntentExtraKey.HOTEL_DETAILS_CONTEXT.getQualifiedName(), hotelDetailsContext);
        intent.putExtra(IntentExtraKey.SEARCH_MODEL_EXTRA_KEY.getQualifiedName(), searchModel);
        intent.putExtra(IntentExtraKey.SEARCH_FORM_HISTORY_KEY.getQualifiedName(), searchFormHistory);
    }

    /**
     * The room is sent under the hybrid room key, and null is passed through unchecked.
     */
    public HybridBookingNavigation setHybridRoom(HotelRoomRateDisplayBean hybridRoom) {
        this.hybridRoom = hybridRoom;
        return this;
    }

    public HybridBookingNavigation setHotelDetailsContext(HotelDetailsContext hotelDetailsContext) {
        this.hotelDetailsContext = hotelDetailsContext;
        return this;
    }

    public HybridBookingNavigation setSearchModel(SearchModel searchModel) {
        this.searchModel = searchModel;
        return this;
    }

    public HybridBookingNavigation setSearchFormHistory(SearchFormHistory searchFormHistory) {
        this.searchFormHistory = searchFormHistory;
        return this;
    }
}
