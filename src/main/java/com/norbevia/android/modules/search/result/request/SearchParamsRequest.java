package com.norbevia.android.modules.search.result.request;

import com.norbevia.android.modules.search.model.HotelSearchRequestParams;
import com.norbevia.android.modules.search.model.HotelSearchResponse;
import com.norbevia.android.modules.search.query.CompositeQuery;
import com.norbevia.android.modules.search.query.QueryFactory;
import com.norbevia.android.modules.search.service.HotelSearchParser;
import com.norbevia.android.modules.search.service.HotelSearchService;
import com.octo.android.robospice.request.SpiceRequest;

/**
 * A RoboSpice request that runs a hotel search for the params given at construction, with no
 * validation step. It uses a HotelSearchService that is built on first use and cached. The class
 * uses the raw SpiceRequest type, but the declared result class is HotelSearchResponse.
 */
public class SearchParamsRequest extends SpiceRequest {

    private HotelSearchService searchService;
    private final HotelSearchRequestParams requestParams;

    public SearchParamsRequest(HotelSearchRequestParams requestParams) {
        super(HotelSearchResponse.class);
        this.requestParams = requestParams;
    }

    @Override
    public HotelSearchResponse loadDataFromNetwork() throws Exception {
        return loadSearchResponse();
    }

    public HotelSearchResponse loadSearchResponse() throws Exception {
        HotelSearchResponse resp = null;

        // With null params the service is never called and null is returned as the result.
        if (requestParams != null) {
            resp = getSearchService().search(requestParams);
            // Only a successful response has the params set on its result. An error response comes
            // back as-is.
            if (!resp.isError()) {
                resp.getResult().setHotelSearchRequestParams(requestParams);
            }
        }
        return resp;
    }

    public HotelSearchService getSearchService() {
        if (searchService == null) {
            QueryFactory qFactory = new QueryFactory();
            searchService = new HotelSearchService(new CompositeQuery(qFactory.createDefaultQueries()), new HotelSearchParser());
        }
        return searchService;
    }
}
