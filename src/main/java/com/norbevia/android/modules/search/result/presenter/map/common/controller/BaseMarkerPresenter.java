/*
 * Abstract base for presenters that fill a map card from a model of type T and then ask the card
 * presenter to show a hotel. bindItem runs the subclass's bindData first and then passes
 * getHotel() to showHotel, so a subclass should call setHotel before or during bindData.
 */
package com.norbevia.android.modules.search.result.presenter.map.common.controller;

import android.view.LayoutInflater;

import com.norbevia.android.modules.search.model.Hotel;
import com.norbevia.android.modules.search.result.view.map.MapCardLayouts;
import com.norbevia.android.modules.search.result.presenter.map.common.card.SearchResultMapCardPresenter;

public abstract class BaseMarkerPresenter<T> {

    private final SearchResultMapCardPresenter mapController;
    private final MapCardLayouts searchStore;
    private final LayoutInflater inflater;
    private Hotel hotel;

    /**
     * Reads the main card's context to build the inflater, so the layouts must already hold a main
     * card when this constructor runs.
     */
    public BaseMarkerPresenter(MapCardLayouts searchStore, SearchResultMapCardPresenter mapManager) {
        this.searchStore = searchStore;
        this.mapController = mapManager;
        this.inflater = LayoutInflater.from(searchStore.getMainCard().getContext());
    }

    protected abstract void initView();

    protected abstract void bindData(T model);

    protected void bindItem(T model) {
        bindData(model);
        mapController.showHotel(getHotel());
    }

    public Hotel getHotel() {
        return hotel;
    }

    public void setHotel(Hotel hotel) {
        this.hotel = hotel;
    }

    public SearchResultMapCardPresenter getMapController() {
        return mapController;
    }

}
