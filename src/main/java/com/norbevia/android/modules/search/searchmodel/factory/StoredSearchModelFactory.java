/*
 * Rebuilds the last search from stored values. The check-in date comes from SearchStorage, the
 * current-location flag from preferences and location permission, and the rooms and night count
 * from preferences. create() applies these to one builder and builds; repeated calls write into
 * the same builder.
 */
package com.norbevia.android.modules.search.searchmodel.factory;

import android.content.Context;

import com.norbevia.android.modules.common.model.time.CurrentTimeProvider;
import com.norbevia.android.modules.common.model.time.CurrentTimeProviderImpl;
import com.norbevia.android.modules.search.model.DestinationParams;
import com.norbevia.android.modules.search.searchmodel.model.SearchModel;
import com.norbevia.android.modules.search.searchmodel.model.SearchModelBuilder;
import com.norbevia.android.modules.search.session.SearchStorage;
import com.norbevia.android.storage.UserSessionManager;
import com.norbevia.android.storage.preference.AppPreferences;
import com.norbevia.android.util.DateUtils;
import com.norbevia.android.util.LocationUtils;

import java.util.Date;

public class StoredSearchModelFactory extends SearchModelSourceBase {

    private final Context context;
    private final SearchModelBuilder builder;
    /**
     * Supplies the current date when no check-in date is stored.
     */
    private CurrentTimeProvider timeProvider;

    public StoredSearchModelFactory(Context context) {
        this.context = context;
        this.builder = new SearchModelBuilder();
        this.timeProvider = new CurrentTimeProviderImpl();

    }

    public SearchModel create() {
        applyStoredValues();
        // The night count is set after the stored values and defaults to 1 when the preference is
        // absent.
        builder.setNights(AppPreferences.getInstance().getInt(AppPreferences.PreferenceKey.NUMBER_OF_NIGHTS, context, 1));

        return builder.build();
    }

    private void applyStoredValues() {
        applyCheckInDate();
        applyCurrentLocation();
        applyContext();
    }

    private void applyCheckInDate() {
        Date checkInDate = SearchStorage.getCheckInDate(context);
        // A missing stored check-in falls back to the current date from the time provider.
        builder.setCheckInDate(checkInDate == null ? DateUtils.getCurrentDate(timeProvider) : checkInDate);
    }

    private void applyCurrentLocation() {
        // apply flag to use current location if user allowed app to use location
        DestinationParams destinationData = builder.getDestinationData();
        // True needs both conditions: the last search used current location, and location usage is
        // allowed.
        if (AppPreferences.getInstance().getBoolean(AppPreferences.PreferenceKey.USER_LAST_SEARCHED_USING_CURRENT_LOCATION, context, false) && LocationUtils.isLocationUsageAllowed()) {
            destinationData.setUseCurrentLocation(true);
        }
        else if (UserSessionManager.getInstance() != null) {
            destinationData.setUseCurrentLocation(false);
        }
    }

    private void applyContext() {
        builder.setRoomsFromPreferences(context);
    }

}
