/*
 * Assembles an AvailabilityRequest from an optional SearchModel and a set of hotel ids. It adds
 * locale, point of sale, device id, login state, brand, currency and OS name, taken from app-wide
 * singletons and config. Callers set the search model and the hotel ids through the chained
 * setters, then call build. Neither setter is required, and each call to build returns a new
 * request.
 */
package com.norbevia.android.modules.availability.request;

import com.norbevia.android.config.AppConfig;
import com.norbevia.android.config.ConfigKey;
import com.norbevia.android.appinfo.DeviceIdProvider;
import com.norbevia.android.modules.availability.model.AvailabilityRequest;
import com.norbevia.android.modules.availability.model.AvailabilityRoom;
import com.norbevia.android.modules.availability.model.DestinationCoordinate;
import com.norbevia.android.modules.common.app.HotelsAndroidApplication;
import com.norbevia.android.modules.common.model.locale.POS;
import com.norbevia.android.modules.currency.format.CurrencyPreferences;
import com.norbevia.android.modules.locale.pos.PosManager;
import com.norbevia.android.modules.search.model.DestinationParams;
import com.norbevia.android.modules.search.searchmodel.model.SearchModel;
import com.norbevia.android.modules.search.searchmodel.model.room.SearchRoomModel;
import com.norbevia.android.storage.UserSessionManager;
import com.norbevia.android.util.DateUtils;
import com.norbevia.android.util.PlatformOsName;
import com.norbevia.android.util.ValueChecks;

import java.util.LinkedList;
import java.util.List;
import java.util.Set;

public class AvailabilityRequestBuilder {

    private SearchModel searchModel;
    private Set<Long> hotelIds;

    public AvailabilityRequestBuilder setSearchModel(SearchModel searchModel) {
        this.searchModel = searchModel;
        return this;
    }

    public AvailabilityRequestBuilder setHotelIds(Set<Long> hotelIds) {
        this.hotelIds = hotelIds;
        return this;
    }

    public AvailabilityRequest build() {
        AvailabilityRequest result = new AvailabilityRequest();

        // Without a search model, dates, rooms and destination are skipped, which leaves the
        // timestamps at 0 and those other fields null.
        if (ValueChecks.isNotNull(searchModel)) {
            result.setCheckinTimeStamp(DateUtils.getLocalOffsetTime(searchModel.getCheckInDate().getTime()));
            result.setCheckoutTimeStamp(DateUtils.getLocalOffsetTime(searchModel.getCheckOutDate().getTime()));

            result.setRooms(toAvailabilityRooms(searchModel.getRooms()));
            applyDestination(result, searchModel.getDestinationData());
        }

        // Locale and POS id come from the pending POS held by PosManager, not from the search
        // model.
        POS posToLookNumbersIn = PosManager.getInstance().getPendingPos();

        result.setLoc(posToLookNumbersIn.getHcomLocale().toString());
        result.setPosId(posToLookNumbersIn.getPosName());

        final String deviceId = DeviceIdProvider.getInstance().getDeviceId(HotelsAndroidApplication.getAppContext());
        result.setGuid(deviceId);
        result.setIsLoggedIn(Boolean.toString(isUserLoggedIn()));
        result.setBrand(AppConfig.getString(ConfigKey.BRAND_MAS_ID));

        result.setCurrency(new CurrencyPreferences(HotelsAndroidApplication.getAppContext()).getCurrency());
        result.setNativeApp(PlatformOsName.getOsName());

        // The set is passed on by reference, so the request and this builder share it.
        result.setHotelIds(hotelIds);

        return result;
    }

    /**
     * Maps each search room to an AvailabilityRoom built from its adult count and child ages,
     * keeping the same order; a null room list throws NullPointerException.
     */
    private List<AvailabilityRoom> toAvailabilityRooms(List<SearchRoomModel> rooms) {
        List<AvailabilityRoom> result = new LinkedList<AvailabilityRoom>();
        for (SearchRoomModel item : rooms) {
            result.add(new AvailabilityRoom(item.getNumberOfAdults(), item.getChildrenAges()));
        }
        return result;
    }

    /**
     * Picks one form of destination: a positive id comes first, then a location, then the
     * free-text name. For example, an id of 0 with a location set produces a coordinate and no id.
     * A null dest throws NullPointerException.
     */
    private void applyDestination(AvailabilityRequest result, DestinationParams dest) {
        if (ValueChecks.isNotNull(dest.getDestinationId()) && dest.getDestinationId() > 0) {
            result.setDestinationId(Long.toString(dest.getDestinationId()));
        } else if (ValueChecks.isNotNull(dest.getLocation())) {
            result.setDestinationCoordinate(new DestinationCoordinate(dest.getLocation()));
        } else {
            result.setDestinationName(dest.getDestination());
        }
    }

    private boolean isUserLoggedIn() {
        return UserSessionManager.getInstance().hasStoredUser(HotelsAndroidApplication.getAppContext());
    }

}
