/*
 * Supplies the base criteria presenter with the destination, guest counts and stay dates of a
 * SearchModel. It has two entry points: one takes a search result and derives the destination from
 * it, and the other takes a model and a destination as given. Both store their values and then
 * call updateView(). One setter must run before the count and date getters are used, because those
 * getters dereference searchModel.
 */
package com.norbevia.android.modules.common.widget.searchcriteriaindicator.actionbar;

import android.content.Context;

import com.norbevia.android.modules.common.widget.searchcriteriaindicator.SearchCriteriaPresenter;
import com.norbevia.android.modules.search.result.model.SearchResultModel;
import com.norbevia.android.modules.search.searchmodel.model.SearchModel;
import com.norbevia.android.modules.search.searchmodel.model.room.SearchRoomModel;

import java.util.Date;

public class ActionBarSearchPresenter extends SearchCriteriaPresenter {
    /**
     * Fixed label shown instead of a resolved destination when the search used the current
     * location.
     */
    private final String locationName;
    private String destination;
    private SearchModel searchModel;

    public ActionBarSearchPresenter(final Context context, final ActionBarSearchIndicatorView view, final String locationName) {
        super(context, view);
        this.locationName = locationName;
    }

    public void setSearchResult(SearchResultModel searchResult) {
        this.destination = resolveDestination(searchResult);
        this.searchModel = searchResult.getSearchParams();
        updateView();
    }

    public void setSearchModel(SearchModel searchModel, String destination) {
        this.destination = destination;
        this.searchModel = searchModel;
        updateView();
    }

    @Override
    protected String getDestination() {
        return destination;
    }

    /**
     * Sums adults over all rooms; for example, rooms with 2 and 1 adults give 3, and an empty room
     * list gives 0.
     */
    @Override
    protected int getNumberOfPersons() {
        int numberOfPersons = 0;
        for (final SearchRoomModel searchRoom : searchModel.getRooms()) {
            numberOfPersons += searchRoom.getNumberOfAdults();
        }
        return numberOfPersons;
    }

    @Override
    protected int getNumberOfChildren() {
        // Same summing as getNumberOfPersons, applied to children per room.
        int numberOfChildren = 0;
        for (final SearchRoomModel searchRoom : searchModel.getRooms()) {
            numberOfChildren += searchRoom.getNumberOfChildren();
        }
        return numberOfChildren;
    }

    @Override
    protected Date getCheckinDate() {
        return searchModel.getCheckInDate();
    }

    @Override
    protected Date getCheckoutDate() {
        return searchModel.getCheckOutDate();
    }

    /**
     * A current-location search shows the fixed label; any other search shows the destination name
     * that the result resolved.
     */
    private String resolveDestination(SearchResultModel searchResult) {
        return searchResult.getSearchParams().getDestinationData().isUseCurrentLocation() ? locationName : searchResult.getSearchResult().getResolvedDestination();
    }
}
