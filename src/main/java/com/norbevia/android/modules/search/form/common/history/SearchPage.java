/*
 * Lists the screens the search form can be entered from or can show; history deques hold these
 * values.
 */
package com.norbevia.android.modules.search.form.common.history;

import java.util.ArrayDeque;

public enum SearchPage {

    CHP,
    SRP,
    PDP,
    PDP_ERROR,
    TRP,
    GOOGLE_INTENT,
    DESTINATION_LIST,
    /**
     * VOICE_SEARCH records DESTINATION_LIST as its parent; every other page is its own parent.
     */
    VOICE_SEARCH(DESTINATION_LIST),
    QUERY_FORM,
    DESTINATION_ERROR,
    DISAMBIGUATION,
    INITIAL,
    RECOMMENDED_DESTINATION,
    TRIP_PLANNER_PAST_SEARCH;

    /**
     * Public, mutable deque shared by all users: CHP, then DESTINATION_LIST, then QUERY_FORM.
     */
    public static final ArrayDeque<SearchPage> defaultHistory;
    private final SearchPage parentPage;

    static {
        defaultHistory = new ArrayDeque<>();
        defaultHistory.add(SearchPage.CHP);
        defaultHistory.add(SearchPage.DESTINATION_LIST);
        defaultHistory.add(SearchPage.QUERY_FORM);
    }

    SearchPage(SearchPage parentPage) {
        this.parentPage = parentPage;
    }

    SearchPage() {
        this.parentPage = this;
    }

    /**
     * False only for PDP, SRP, TRP, RECOMMENDED_DESTINATION and TRIP_PLANNER_PAST_SEARCH.
     */
    public boolean isPrimary() {
        return this != PDP && this != SRP && this != TRP && this != RECOMMENDED_DESTINATION && this != TRIP_PLANNER_PAST_SEARCH;
    }
}
