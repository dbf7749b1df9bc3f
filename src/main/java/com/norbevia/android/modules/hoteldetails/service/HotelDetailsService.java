/*
 * Fetches a hotel's details from the server and turns each handled outcome into a
 * HotelDetailsResult. fetchHotelDetails builds the query with HotelDetailsUrlBuilder, and
 * buildUrlParams sends it as a GET through the inherited request method. parseHotelDetails then
 * maps the JSON: a failed parse or an error view gets an error code, while on success room rates
 * are sorted and the raw JSON is stored in HotelDetailsCache. A network failure becomes an error
 * code inside the result, whereas a malformed URI is rethrown as IllegalArgumentException.
 */
package com.norbevia.android.modules.hoteldetails.service;

import com.norbevia.android.config.AppConfig;
import com.norbevia.android.config.ConfigKey;
import com.norbevia.android.json.JacksonAdapter;
import com.norbevia.android.json.JsonAdapter;
import com.norbevia.android.modules.common.http.HttpMethod;
import com.norbevia.android.modules.common.http.RedirectingRequest;
import com.norbevia.android.modules.common.http.error.CommandException;
import com.norbevia.android.modules.common.model.response.ViewType;
import com.norbevia.android.modules.common.resolver.ValueResolver;
import com.norbevia.android.modules.hoteldetails.cache.HotelDetailsCache;
import com.norbevia.android.modules.hoteldetails.builder.HotelDetailsUrlBuilder;
import com.norbevia.android.modules.hoteldetails.model.HotelDetailsErrorCode;
import com.norbevia.android.modules.hoteldetails.model.HotelDetailsParams;
import com.norbevia.android.modules.hoteldetails.model.HotelDetailsRemoteErrors;
import com.norbevia.android.modules.hoteldetails.model.HotelDetailsResult;
import com.norbevia.android.util.UrlUtils;
import com.norbevia.android.util.ValueChecks;

import java.io.IOException;
import java.net.URISyntaxException;
import java.util.ArrayList;

public class HotelDetailsService extends RedirectingRequest {

    
    /**
     * One builder and one parser are created per service instance and reused for every fetch.
     */
    private ValueResolver<HotelDetailsParams> urlBuilder = new HotelDetailsUrlBuilder();
    private JsonAdapter jsonParser = new JacksonAdapter();
    
    /**
     * Returns null without sending any request when params or its hotel id is null. Otherwise the
     * built query goes with the server URL plus the configured hotel-details path.
     */
    public HotelDetailsResult fetchHotelDetails(HotelDetailsParams params) throws CommandException {
        
        HotelDetailsResult result = null;
        String urlParams;
        
        if(ValueChecks.isNotNull(params) && ValueChecks.isNotNull(params.getHotelId())) {
            urlParams = urlBuilder.resolve("", params);
            result = buildUrlParams(UrlUtils.serverUrl() + AppConfig.getString(ConfigKey.HOTEL_DETAILS_URL), urlParams);
        }
        
        return result;
    }
    
    private HotelDetailsResult buildUrlParams(String pUrl, String pParams) throws CommandException {
        HotelDetailsResult result;
        try {
            // An IOException from this request yields a result carrying
            // REMOTE_SERVICE_ACCESS_PROBLEM instead of an exception.
            String json = request(pUrl, pParams, HttpMethod.GET);
            result = parseHotelDetails(json);
        } catch (IOException e) {
            result = new HotelDetailsResult();
            result.setErrors(new HotelDetailsRemoteErrors());
            result.getErrors().getHotelDetailsErrors().add(HotelDetailsErrorCode.REMOTE_SERVICE_ACCESS_PROBLEM);
        } catch (URISyntaxException e) {
            // URISyntaxException is rethrown unchecked, keeping the original as its cause.
            throw new IllegalArgumentException(e.getMessage(),e);
        }
        return result;
    }
    
    private HotelDetailsResult parseHotelDetails(String pJson) {
        HotelDetailsResult result;
        result = jsonParser.parse(pJson, HotelDetailsResult.class);
        // A null parse is reported with the same REMOTE_SERVICE_ACCESS_PROBLEM code as an
        // unreachable server.
        if (result == null) {
            result = new HotelDetailsResult();
            result.setErrors(new HotelDetailsRemoteErrors());
            result.getErrors().getHotelDetailsErrors().add(HotelDetailsErrorCode.REMOTE_SERVICE_ACCESS_PROBLEM);
        } else if (result.getViewType() == ViewType.ERROR) {
            // An ERROR view may arrive without an errors object or list, so both are created
            // before REMOTE_SERVICE_REMOTE_ERROR is added, and codes the server already sent are
            // kept.
            if(result.getErrors() == null) {
                result.setErrors(new HotelDetailsRemoteErrors());
            }
            if(result.getErrors().getHotelDetailsErrors() == null) {
                result.getErrors().setHotelDetailsErrors(new ArrayList<HotelDetailsErrorCode>());
            }
            result.getErrors().getHotelDetailsErrors().add(HotelDetailsErrorCode.REMOTE_SERVICE_REMOTE_ERROR);
        } else if (result.getViewType() == ViewType.SUCCESS) {
            // Room details are sorted in place, and the top-level omniture prop71 is copied onto
            // the result's own omniture when present.
            if(result.getResult() != null && result.getResult().getRoomRates() != null) {
                result.getResult().getRoomRates().sortRoomDetails();
                if (result.getOmniture() != null && result.getOmniture().getProp71() != null){
                    result.getResult().getOmniture().setProp71(result.getOmniture().getProp71());
                }
            }
        }
        // Only SUCCESS views with a result are saved, keyed by that result's hotel id. The cache
        // receives the original JSON string, so the sorting and prop71 copy done above are not in
        // what is cached.
        if (result.getViewType() == ViewType.SUCCESS && result.getResult() != null){
            saveRecentHotel(result.getResult().getHotelId(), pJson);
        }
        return result;
    }
    
    private void saveRecentHotel(Long hotelId, String pJson) {
        // A new HotelDetailsCache is created on each save.
        HotelDetailsCache hotelDetailsCache = new HotelDetailsCache();
        hotelDetailsCache.saveHotelJson(hotelId, pJson);
    }
}
