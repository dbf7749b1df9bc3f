package com.norbevia.android.modules.search.result.presenter.helper;

import com.norbevia.android.modules.planner.status.PlannerStatus;

/**
 * Which tab layout the results screen has: the result list alone (the default), or the result
 * list beside the trip planner tab once the planner check has passed.
 */
public class SearchResultViewHelper {

    public boolean isDefaultTabLayout() {
        return !PlannerStatus.isCheckSuccessful();
    }

    public boolean isTripPlannerTabLayout() {
        return PlannerStatus.isCheckSuccessful();
    }
}
