/*
 * Click handler that, once location is available, records an analytics event and opens search
 * results near the current location, shaped by the late-night check-in method given at
 * construction. It tags the event as daytime or nighttime and stores the method name in a bundle
 * that seeds the search form history with the homepage as entrance page. It then builds a search
 * model from a factory keyed on the same method, and passes history, model, entry point and
 * location source to the navigation factory.
 */
package com.norbevia.android.modules.homepage.modules.needahotel.action;

import android.os.Bundle;

import com.norbevia.android.analytics.HomepageTracker;
import com.norbevia.android.modules.common.listeners.LocationAwareClickListener;
import com.norbevia.android.modules.common.model.checkin.LateNightCheckInMethod;
import com.norbevia.android.modules.common.navigation.factory.NavigationFactory;
import com.norbevia.android.modules.common.presenter.base.activity.HcomBaseActivity;
import com.norbevia.android.modules.search.form.common.history.HistoryKey;
import com.norbevia.android.modules.search.form.common.history.SearchFormHistory;
import com.norbevia.android.modules.search.form.common.history.SearchPage;
import com.norbevia.android.modules.search.form.common.model.SearchFormInputParams;
import com.norbevia.android.modules.search.result.presenter.controller.SearchParamDTO;
import com.norbevia.android.modules.search.searchmodel.factory.LateNightSearchModelFactory;
import com.norbevia.android.modules.search.searchmodel.type.LocationSource;
import com.norbevia.android.modules.search.searchmodel.type.SearchEntryPoint;
import com.norbevia.android.modules.search.searchmodel.model.SearchModel;

public class NeedAHotelClickAction extends LocationAwareClickListener {

    private HomepageTracker tracker;
    private LateNightCheckInMethod checkInMethod;

    public NeedAHotelClickAction(HcomBaseActivity activity, HomepageTracker tracker, LateNightCheckInMethod checkInMethod) {

        super(activity);
        this.tracker = tracker;
        this.checkInMethod = checkInMethod;
    }

    @Override
    public void onLocationAvailable() {

        // Only DAYTIME counts as daytime; every other method is tracked as nighttime.
        if (LateNightCheckInMethod.DAYTIME.equals(checkInMethod)) {
            tracker.trackNeedAHotelDaytime();
        } else {
            tracker.trackNeedAHotelNighttime();
        }

        Bundle bundle = new Bundle();
        // The method is stored by its enum name under the history's check-in key, so whatever
        // reads it back must map it from that name.
        bundle.putString(HistoryKey.CHECK_IN_METHOD.getKey(), checkInMethod.name());
        SearchFormHistory history = new SearchFormHistory().applyParams(new SearchFormInputParams.Builder()
                                                                                .setEntrancePage(SearchPage.CHP)
                                                                                .setExtras(bundle)
                                                                                .build());

        LateNightSearchModelFactory lateNightSearchModelFactory = new LateNightSearchModelFactory(this.checkInMethod);
        SearchModel searchModel = lateNightSearchModelFactory.create();
        SearchParamDTO paramDTO = new SearchParamDTO(history, searchModel, SearchEntryPoint.FIND_HOTELS_NEAR_ME, LocationSource.CURRENT_LOCATION);
        // The same method also goes on the DTO, so the history bundle, the search model and the
        // DTO all carry one value.
        paramDTO.setLateNightCheckInMethod(checkInMethod);
        // A new navigation factory is built on each location callback and started against the
        // activity passed to the base listener.
        new NavigationFactory().createSearchResultsNavigation(getActivity(), paramDTO).start();
    }
}
