/*
 * Builds search form navigation steps for entry points such as the home page, voice search, the
 * last viewed hotel, recommended destinations, disambiguation, destination errors and searching
 * again from a reservation. Each public method first builds SearchFormInputParams naming the
 * entrance page and, optionally, the page to open. createNavigation then picks the tablet or phone
 * step, gives it a new Intent, and stores the search model, the input params and the local-deals
 * flag as extras. Callers may add further extras, flags or hotel data to the returned step. The
 * intent field is the only state, and it is replaced on every build.
 */
package com.norbevia.android.modules.common.navigation.factory;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;

import com.norbevia.android.modules.common.presenter.dialog.DialogFactory;
import com.norbevia.android.modules.common.IntentExtraKey;
import com.norbevia.android.modules.common.navigation.intents.IntentNavigation;
import com.norbevia.android.modules.common.navigation.intents.SearchFormNavigation;
import com.norbevia.android.modules.common.navigation.intents.TabletSearchFormNavigation;
import com.norbevia.android.modules.hoteldetails.model.HotelDetailsRemoteResult;
import com.norbevia.android.modules.hoteldetails.model.HotelSummary;
import com.norbevia.android.modules.hoteldetails.model.RoomRates;
import com.norbevia.android.modules.hoteldetails.model.local.LastViewedHotelBean;
import com.norbevia.android.modules.reservation.details.model.remote.model.ReservationDetails;
import com.norbevia.android.modules.reservation.details.model.remote.model.RoomListItem;
import com.norbevia.android.modules.search.form.common.fragments.InputMode;
import com.norbevia.android.modules.search.form.common.history.SearchFormHistory;
import com.norbevia.android.modules.search.form.common.history.SearchPage;
import com.norbevia.android.modules.search.form.common.model.SearchFormInputParams;
import com.norbevia.android.modules.search.model.HotelSearchResponse;
import com.norbevia.android.modules.search.searchmodel.model.SearchModel;
import com.norbevia.android.modules.search.searchmodel.model.SearchModelBuilder;
import com.norbevia.android.modules.search.searchmodel.model.room.SearchRoomModel;
import com.norbevia.android.util.DeviceUtils;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * A factory able to build the necessary navigation objects to be displayed when navigating to a search form page.
 */
public class BaseSearchNavigationFactory {

    /**
     * Replaced by getOrCreateIntent for every navigation, so navigations built by one instance of
     * this factory never share an Intent object.
     */
    private Intent intent;

    /**
     * Same as buildSearchNavigationWithView with no anchor view.
     */
    public SearchFormNavigation buildSearchNavigation(FragmentActivity activity) {
        return buildSearchNavigationWithView(activity, null);
    }

    public SearchFormNavigation buildSearchNavigationWithView(FragmentActivity activity, View anchorView) {
        // Entrance page CHP, keyboard input and no page to open.
        SearchFormInputParams inputParams = buildInputParams(SearchPage.CHP, null);
        return createNavigation(activity, null, inputParams, anchorView, false);
    }

    public SearchFormNavigation buildVoiceSearchNavigation(FragmentActivity activity) {
        // Like the plain CHP search, except the desired input mode is VOICE.
        SearchFormInputParams inputParams = buildInputParams(InputMode.VOICE, SearchPage.CHP, null);
        return navigateWithParams(activity, null, inputParams);
    }

    public SearchFormNavigation navigateToLastViewedHotel(FragmentActivity activity, LastViewedHotelBean lastViewedHotel) {
        // Opens the query form from CHP; the hotel is attached afterwards with withLastViewedHotel
        // rather than through the search model, which is null here.
        SearchFormInputParams inputParams = buildInputParams(SearchPage.CHP, SearchPage.QUERY_FORM);
        return navigateWithParams(activity, null, inputParams).withLastViewedHotel(lastViewedHotel);
    }

    public SearchFormNavigation navigateToRecommendedDestination(FragmentActivity activity, SearchModel searchModel) {
        SearchFormInputParams inputParams = buildInputParams(SearchPage.RECOMMENDED_DESTINATION, SearchPage.QUERY_FORM);
        return navigateWithParams(activity, searchModel, inputParams);
    }

    public SearchFormNavigation navigateToTripPlannerPastSearch(FragmentActivity activity, SearchModel searchModel) {
        SearchFormInputParams inputParams = buildInputParams(SearchPage.TRIP_PLANNER_PAST_SEARCH, SearchPage.QUERY_FORM);
        return navigateWithParams(activity, searchModel, inputParams);
    }

    public SearchFormNavigation navigateToInitialSearch(FragmentActivity activity) {
        SearchFormInputParams inputParams = buildInputParams(SearchPage.INITIAL, null);
        SearchFormNavigation initialSearch = navigateWithParams(activity, null, inputParams);
        // With SINGLE_TOP and CLEAR_TOP, if the target activity is already in the task, the
        // activities above it are finished and the existing instance receives the intent instead
        // of a new one being created.
        initialSearch.addIntentFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        return initialSearch;
    }

    /**
     * Gives the same result as buildSearchNavigation(activity).
     */
    public SearchFormNavigation buildDefaultSearchNavigation(FragmentActivity activity) {
        return buildSearchNavigationWithView(activity, null);
    }

    public SearchFormNavigation navigateToGoogleIntentSearch(FragmentActivity activity, SearchModel searchModel) {
        SearchFormInputParams inputParams = buildInputParams(SearchPage.GOOGLE_INTENT, null);
        return navigateWithParams(activity, searchModel, inputParams);
    }

    public IntentNavigation navigateToDisambiguationResults(FragmentActivity activity, SearchModel searchModel,
            SearchFormHistory searchFormHistory, HotelSearchResponse searchResponse) {
        // searchFormHistory must be non-null, because getExtras is called on it before
        // buildInputParams reaches its null check. The history's pages and extras are carried
        // over, no entrance page is set, and DISAMBIGUATION is the page to open.
        SearchFormInputParams inputParams = buildInputParams(searchFormHistory, InputMode.KEYBOARD, null, SearchPage.DISAMBIGUATION, searchFormHistory.getExtras());

        // putExtra returns IntentNavigation, which is why this method has the wider return type.
        return navigateWithParams(activity, searchModel, inputParams).putExtra(IntentExtraKey.SEARCH_RESULT_RESPONSE.getQualifiedName(), searchResponse);
    }

    public SearchFormNavigation navigateToDestinationError(FragmentActivity activity, SearchModel searchModel, SearchFormHistory searchFormHistory) {
        // Same inputs as disambiguation, except that DESTINATION_ERROR is opened and no search
        // response is attached.
        SearchFormInputParams inputParams = buildInputParams(searchFormHistory, InputMode.KEYBOARD, null, SearchPage.DESTINATION_ERROR, searchFormHistory.getExtras());
        return navigateWithParams(activity, searchModel, inputParams);
    }

    public SearchFormNavigation navigateToTrp(FragmentActivity activity, SearchModel searchModel) {
        SearchFormInputParams inputParams = buildInputParams(SearchPage.TRP, null);
        return navigateWithParams(activity, searchModel, inputParams);
    }

    public SearchFormNavigation navigateToHotelDetailsSearch(FragmentActivity activity, SearchModel searchModel, HotelDetailsRemoteResult hotelInfo) {
        // Uses the same TRP entrance as navigateToTrp, then adds hotel id, destination id and
        // name. The getter chain reaches into room rates and the hotel summary, so hotelInfo must
        // have both set or a NullPointerException follows.
        SearchFormInputParams inputParams = buildInputParams(SearchPage.TRP, null);
        return navigateWithParams(activity, searchModel, inputParams).withHotel(hotelInfo.getHotelId(), hotelInfo.getDestinationId(),
                hotelInfo.getRoomRates().getHotelSummary().getHotelName());
    }

    public SearchFormNavigation navigateToReservation(FragmentActivity activity, ReservationDetails reservationDetails) {
        // Builds a search model and a minimal hotel result from the reservation, then reuses the
        // hotel details path, so the reservation takes the same TRP entrance.
        SearchModel searchModel = buildSearchModelFromReservation(reservationDetails);
        HotelDetailsRemoteResult hotelInfo = buildHotelResultFromReservation(reservationDetails);
        return navigateToHotelDetailsSearch(activity, searchModel, hotelInfo);
    }

    private SearchModel buildSearchModelFromReservation(ReservationDetails reservationDetails) {
        List<SearchRoomModel> rooms = new ArrayList<SearchRoomModel>();
        // One SearchRoomModel per upcoming room, holding its adult and child counts; an empty
        // upcoming list produces a search with no rooms.
        for (RoomListItem item : reservationDetails.getRooms().getUpcoming()) {
            rooms.add(new SearchRoomModel(item.getTotalAdults(), item.getTotalChildren()));
        }
        // The new search starts on the reservation's check-out date. No check-out is set here, so
        // ensureCheckOutAfterCheckIn is relied on to make the dates consistent before build.
        return new SearchModelBuilder()
                .setCheckInDate(new Date(reservationDetails.getDates().getCheckOutDate()))
                .setRooms(rooms)
                .ensureCheckOutAfterCheckIn()
                .build();
    }

    private HotelDetailsRemoteResult buildHotelResultFromReservation(ReservationDetails reservationDetails) {
        HotelDetailsRemoteResult hotelInfo = new HotelDetailsRemoteResult();
        // Long.parseLong throws NumberFormatException if the reservation's hotel id is null or is
        // not a decimal long.
        hotelInfo.setHotelId(Long.parseLong(reservationDetails.getHotel().getHotelId()));
        // Empty RoomRates and HotelSummary objects are created so that the getter chain in
        // navigateToHotelDetailsSearch finds objects; only the hotel id and name are filled in.
        hotelInfo.setRoomRates(new RoomRates());

        hotelInfo.getRoomRates().setHotelSummary(new HotelSummary());
        hotelInfo.getRoomRates().getHotelSummary().setHotelName(reservationDetails.getHotel().getHotelName());
        return hotelInfo;

    }

    /**
     * No anchor view, and the local-deals flag is false.
     */
    protected SearchFormNavigation navigateWithParams(FragmentActivity activity, SearchModel model, SearchFormInputParams inputParams) {
        return createNavigation(activity, model, inputParams, null, false);
    }

    protected SearchFormNavigation createNavigation(FragmentActivity activity, SearchModel model, SearchFormInputParams params, View anchorView, boolean openFromLocalDeals) {
        SearchFormNavigation navigation;
        // The tablet step also receives the anchor view, which may be null; the choice depends
        // only on DeviceUtils.isTabletUi.
        if (DeviceUtils.isTabletUi(activity)) {
            navigation = new TabletSearchFormNavigation(activity, getOrCreateIntent(), new DialogFactory(), anchorView);
        } else {
            navigation = new SearchFormNavigation(activity, getOrCreateIntent(), new DialogFactory(), anchorView);
        }
        // The model is stored even when it is null, which several callers pass.
        navigation.putExtra(IntentExtraKey.SEARCH_MODEL_EXTRA_KEY.getQualifiedName(), model);
        navigation.putExtra(IntentExtraKey.SEARCH_FORM_INPUT_PARAMS_KEY.getQualifiedName(), params);
        // Every caller in this class passes false; subclasses can pass true because the method is
        // protected.
        navigation.putExtra(IntentExtraKey.OPEN_FROM_LOCAL_DEALS.getQualifiedName(), openFromLocalDeals);
        return navigation;
    }

    private Intent getOrCreateIntent() {
        // Despite its name, this always creates a new Intent, so no two navigations share one. The
        // field only keeps the most recent Intent.
        this.intent = new Intent();
        return this.intent;
    }

    protected SearchFormInputParams buildInputParams(SearchPage actionPage, SearchPage activatedPage) {
        // Keyboard input, with no history and no extras. For example, (CHP, null) sets the
        // entrance page to CHP and leaves the page to open unset.
        return buildInputParams(null, InputMode.KEYBOARD, actionPage, activatedPage, null);
    }

    private SearchFormInputParams buildInputParams(InputMode desiredInputMode, SearchPage actionPage, SearchPage activatedPage) {
        return buildInputParams(null, desiredInputMode, actionPage, activatedPage, null);
    }

    /**
     * Only non-null arguments reach the builder, so a null leaves that builder field at its
     * default. Note that invokingPage sets the page to open, while actionPage sets the entrance
     * page.
     */
    protected SearchFormInputParams buildInputParams(SearchFormHistory searchFormHistory,
                                                     InputMode desiredInputMode,
                                                     SearchPage actionPage,
                                                     SearchPage invokingPage, Bundle extras) {
        SearchFormInputParams.Builder builder = new SearchFormInputParams.Builder();
        if (searchFormHistory != null) {
            builder.setEntranceHistory(searchFormHistory.getPages());
        }
        if (desiredInputMode != null) {
            builder.setInputMode(desiredInputMode);
        }
        if (actionPage != null) {
            builder.setEntrancePage(actionPage);
        }
        if (invokingPage != null) {
            builder.setPageToOpen(invokingPage);
        }

        if (extras != null) {
            builder.setExtras(extras);
        }

        return builder.build();
    }

}
