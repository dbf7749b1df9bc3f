/*
 * Callbacks for a trip item: clicked by position, dismissed, or restored at an index.
 */
package com.norbevia.android.modules.planner.view;

import com.norbevia.android.modules.planner.model.PlannerItem;

public interface TripItemListener {

    void onItemClicked(int position);

    void onItemDismissed(PlannerItem item);

    void onItemRestored(PlannerItem item, int index);
}
