/*
 * Groups reservation summaries into upcoming, completed and cancelled lists and reports their
 * combined count.
 */
package com.norbevia.android.modules.trips.list.model;

import com.norbevia.android.modules.common.card.ReservationSummary;

import java.util.ArrayList;
import java.util.List;

public class ReservationCardViewModelsContainer {

    private List<ReservationSummary> upcomings;
    private List<ReservationSummary> completed;
    private List<ReservationSummary> cancelled;

    /**
     * Starting from empty lists lets getSize return 0 instead of failing.
     */
    public ReservationCardViewModelsContainer() {
        this.upcomings = new ArrayList<>();
        this.completed = new ArrayList<>();
        this.cancelled = new ArrayList<>();
    }

    public ReservationCardViewModelsContainer(List<ReservationSummary> upcomings,
                                              List<ReservationSummary> completed,
                                              List<ReservationSummary> cancelled) {
        // The given lists are stored by reference, not copied, so later changes to them show
        // through the getters. A null list makes getSize throw.
        this.upcomings = upcomings;
        this.completed = completed;
        this.cancelled = cancelled;
    }

    public List<ReservationSummary> getUpcomings() {
        return upcomings;
    }

    public List<ReservationSummary> getCompleted() {
        return completed;
    }

    public List<ReservationSummary> getCancelled() {
        return cancelled;
    }

    public int getSize() {
        // For example, 2 upcoming, 0 completed and 3 cancelled give 5.
        return upcomings.size() + completed.size() + cancelled.size();
    }
}
