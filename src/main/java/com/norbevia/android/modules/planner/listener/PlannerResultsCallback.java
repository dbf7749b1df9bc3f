/*
 * Declares one callback that hands a PlannerSearchResult to its implementer.
 */
package com.norbevia.android.modules.planner.listener;

import com.norbevia.android.modules.planner.model.PlannerSearchResult;

public interface PlannerResultsCallback {

    void onResults(PlannerSearchResult results);

}
