/*
 * Mutable holder that gathers the four inputs of the hotel page: the hotel details context, the
 * search model, the search form history and the hotel image result. Each is filled through its own
 * setter, with no checks or defaults. A reader may therefore find some of them set and others
 * still null.
 */
package com.norbevia.android.modules.hotel.details.presenter.model;

import com.norbevia.android.modules.hoteldetails.model.HotelDetailsContext;
import com.norbevia.android.modules.hotelimage.model.HotelImageResult;
import com.norbevia.android.modules.search.form.common.history.SearchFormHistory;
import com.norbevia.android.modules.search.searchmodel.model.SearchModel;

/**
 * What the hotel page shows: the hotel, the search it came from and the hotel's images.
 */
public class PDPDataModel {

    private HotelDetailsContext hotelDetailsContext;

    private SearchModel searchModel;

    private SearchFormHistory searchFormHistory;

    /**
     * Set apart from the hotel details context, so it can stay null while the other parts are
     * already present.
     */
    private HotelImageResult hotelImageResult;

    public HotelDetailsContext getHotelDetailsContext() {
        return hotelDetailsContext;
    }

    public void setHotelDetailsContext(HotelDetailsContext hotelDetailsContext) {
        this.hotelDetailsContext = hotelDetailsContext;
    }

    public SearchModel getSearchModel() {
        return searchModel;
    }

    public void setSearchModel(SearchModel searchModel) {
        this.searchModel = searchModel;
    }

    public SearchFormHistory getSearchFormHistory() {
        return searchFormHistory;
    }

    public void setSearchFormHistory(SearchFormHistory searchFormHistory) {
        this.searchFormHistory = searchFormHistory;
    }

    public HotelImageResult getHotelImageResult() {
        return hotelImageResult;
    }

    public void setHotelImageResult(HotelImageResult hotelImageResult) {
        this.hotelImageResult = hotelImageResult;
    }
}
