/*
 * Runs a hotel search. The injected composite query turns the request parameters into a query
 * string, and the view type picks the regular or map search path. The request goes by GET, and the
 * injected HotelSearchParser parses the reply. A reply flagged as a disambiguation sends the same
 * request again, and the last parsed response is returned. Network failures become a response
 * carrying REMOTE_SERVICE_ACCESS_PROBLEM, and a malformed URI becomes an IllegalArgumentException.
 */
package com.norbevia.android.modules.search.service;

import com.norbevia.android.config.AppConfig;
import com.norbevia.android.config.ConfigKey;
import com.norbevia.android.logging.Logger;
import com.norbevia.android.modules.common.http.HttpMethod;
import com.norbevia.android.modules.common.http.RedirectingRequest;
import com.norbevia.android.modules.common.http.error.CommandException;
import com.norbevia.android.modules.common.resolver.ValueResolver;
import com.norbevia.android.modules.search.model.HotelSearchErrorCode;
import com.norbevia.android.modules.search.model.HotelSearchErrors;
import com.norbevia.android.modules.search.model.HotelSearchRequestParams;
import com.norbevia.android.modules.search.model.HotelSearchResponse;
import com.norbevia.android.modules.search.query.CompositeQuery;
import com.norbevia.android.util.UrlUtils;

import java.io.IOException;
import java.net.URISyntaxException;

/**
 * Retrieves hotel search results from the server.
 */
public class HotelSearchService extends RedirectingRequest {

    private ValueResolver<HotelSearchRequestParams> searchRequester;
    private HotelSearchParser parser;

    /**
     * The composite query is kept only as a ValueResolver, so search needs nothing from it beyond
     * resolve.
     */
    public HotelSearchService(CompositeQuery queries, HotelSearchParser parser) {
        searchRequester = queries;
        this.parser = parser;
    }

    public HotelSearchResponse search(HotelSearchRequestParams searchRequestParams) throws CommandException {
        String fullUrl = UrlUtils.serverUrl();

        // Comparing from the literal means a null view type falls through to the regular search
        // path. Only an exact "MAP" selects the map path.
        if ("MAP".equals(searchRequestParams.getVt())) {
            fullUrl += AppConfig.getString(ConfigKey.HOTEL_MAP_SEARCH_URL);
        }
        else {
            fullUrl += AppConfig.getString(ConfigKey.HOTEL_SEARCH_URL);
        }

        String urlParams = searchRequester.resolve("", searchRequestParams);
        return buildUrlParams(fullUrl, urlParams);
    }

    /**
     * This method executes the url and calls the parser to build the model.
     * The request is repeated, up to three times in all, while the response
     * is a disambiguation.
     *
     * @param fullUrl
     *            the server url.
     * @param urlParams
     *            the url parameters.
     * @return HotelSearchResponse object with the results received from
     *         the server.
     * @throws CommandException
     *             used for wrapping checked exceptions.
     */
    private HotelSearchResponse buildUrlParams(String fullUrl, String urlParams) throws CommandException {
        HotelSearchResponse storeDomesticSearch = null;
        int tries = 3;
        try {
            // Only the query string is logged, not the server URL.
            Logger.infoFormatted("HotelsSearchService", "Search URL: %s ", urlParams);
            while (tries > 0) {
                --tries;
                String response = request(fullUrl, urlParams, HttpMethod.GET);
                storeDomesticSearch = parser.parseHotelSearchResponse(response);
                // Setting tries to zero ends the loop at once. Example: a disambiguation on the
                // first reply leaves tries at 2 and the request repeats. A third disambiguation
                // drops it to 0, and that response is returned as is.
                if (storeDomesticSearch == null || !storeDomesticSearch.isDisambiguation()) {
                    tries = 0;
                }
            }
        }
        catch (IOException e) {
            HotelSearchErrors hotelSearchErrors = new HotelSearchErrors();
            hotelSearchErrors.getSearchError().add(HotelSearchErrorCode.REMOTE_SERVICE_ACCESS_PROBLEM);
            storeDomesticSearch = new HotelSearchResponse();
            storeDomesticSearch.setErrors(hotelSearchErrors);
        }
        catch (URISyntaxException e) {
            throw new IllegalArgumentException(e.getMessage(), e);
        }
        catch (NumberFormatException e) {
            // No error is set here: the method returns the response from the last completed parse,
            // or null if the failure came before any parse finished.
            Logger.warn("HotelsSearchService",
                    "NumberFormatException while parsing the hotel data, most likely missing coordinagtes from neighborhoods");
        }

        return storeDomesticSearch;
    }

}
