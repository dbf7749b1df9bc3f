/*
 * Callbacks the planner screen receives for swiped hotel or trip cards and for the add-trip
 * action.
 */
package com.norbevia.android.modules.planner.adapter;

import com.norbevia.android.modules.planner.model.PlannerItem;

public interface TripPlannerListener {
    void onTripCardSwiped(PlannerItem tripItem);
    void onHotelCardSwiped(PlannerItem hotel);
    void onAddTripClicked();
}
