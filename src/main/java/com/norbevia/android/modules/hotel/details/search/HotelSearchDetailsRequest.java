/*
 * Builds search params from a SearchModel via HotelSearchRequestMapper, creating new params on
 * each load. SearchParamsValidator then requires complete dates and rooms.
 */
package com.norbevia.android.modules.hotel.details.search;

import com.norbevia.android.modules.hotel.details.validation.SearchParamsValidator;
import com.norbevia.android.modules.search.form.common.presenter.HotelSearchRequestMapper;
import com.norbevia.android.modules.search.model.HotelSearchRequestParams;
import com.norbevia.android.modules.search.searchmodel.model.SearchModel;

/**
 * Creates search parameters from search model.
 */
public final class HotelSearchDetailsRequest extends HotelDetailsBaseRequest {

    private final SearchModel searchModel;

    public HotelSearchDetailsRequest(Long hotelId, SearchModel searchModel) {
        // The hotel id goes to the base class, which places it in HotelDetailsParams rather than
        // in these search params.
        super(hotelId, new SearchParamsValidator());
        this.searchModel = searchModel;
    }

    @Override
    protected HotelSearchRequestParams createSearchParams() {
        final HotelSearchRequestParams params = new HotelSearchRequestParams();
        HotelSearchRequestMapper.map(searchModel, params);
        return params;
    }
}
