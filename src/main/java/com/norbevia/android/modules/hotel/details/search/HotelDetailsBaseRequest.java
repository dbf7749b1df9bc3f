/*
 * Template for loading hotel details. A subclass builds the search params and chooses the
 * validator. The base class validates those params, then wraps them with the hotel id and the
 * current point of sale into HotelDetailsParams and calls HotelDetailsService. Params that fail
 * validation throw WrongSearchParamsException, which is a SpiceException, so it reaches a
 * listener's onRequestFailure.
 */
package com.norbevia.android.modules.hotel.details.search;

import com.norbevia.android.logging.Logger;
import com.norbevia.android.modules.common.app.HotelsAndroidApplication;
import com.norbevia.android.modules.common.http.LocaleManager;
import com.norbevia.android.modules.common.http.error.CommandException;
import com.norbevia.android.modules.hotel.details.search.error.WrongSearchParamsException;
import com.norbevia.android.modules.hotel.details.validation.HotelSearchValidator;
import com.norbevia.android.modules.hoteldetails.service.HotelDetailsService;
import com.norbevia.android.modules.hoteldetails.model.HotelDetailsParams;
import com.norbevia.android.modules.hoteldetails.model.HotelDetailsResult;
import com.norbevia.android.modules.search.model.HotelSearchRequestParams;
import com.octo.android.robospice.request.SpiceRequest;

/**
 * Spice request to load hotel details for the given hotel id and search parameters.<br/>
 * Search parameters are validated on request.
 * 
 */
public abstract class HotelDetailsBaseRequest extends SpiceRequest<HotelDetailsResult> {

    private static final String TAG = HotelDetailsBaseRequest.class.getSimpleName();

    private Long hotelId;

    private HotelSearchValidator validator;


    @Override
    public HotelDetailsResult loadDataFromNetwork() throws Exception {
        return loadHotelDetails();
    }

    public HotelDetailsBaseRequest(Long hotelId, HotelSearchValidator validator) {
        super(HotelDetailsResult.class);
        this.hotelId = hotelId;
        this.validator = validator;
    }

    public HotelDetailsResult loadHotelDetails() throws Exception {

        // Params are rebuilt on every load, so a retried request re-reads the subclass's source
        // data.
        final HotelSearchRequestParams searchParams = createSearchParams();

        if (validator.validate(searchParams)) {
            return fetchDetails(buildDetailsParams(searchParams));
        } else {
            throw new WrongSearchParamsException();
        }
    }

    protected abstract HotelSearchRequestParams createSearchParams();

    private HotelDetailsParams buildDetailsParams(final HotelSearchRequestParams searchParams) {
        final HotelDetailsParams detailsParams = new HotelDetailsParams();
        detailsParams.setHotelId(hotelId);
        detailsParams.setSearchParams(searchParams);
        // The point of sale is read from the application context at request time, not when the
        // request is constructed.
        detailsParams.setPos(LocaleManager.getInstance().getCurrentPos(HotelsAndroidApplication.getAppContext()));
        return detailsParams;
    }

    /**
     * A CommandException is logged and rethrown, so the failure reaches the request's error
     * callback.
     */
    private HotelDetailsResult fetchDetails(final HotelDetailsParams params) {
        // This null is returned only if fetchHotelDetails itself returns null; a CommandException
        // never falls through to the return.
        HotelDetailsResult result = null;
        try {
            result = new HotelDetailsService().fetchHotelDetails(params);
        } catch (CommandException e) {
            Logger.debug(TAG, "Version not supported!");
            // Wrapping is needed because this method declares no checked exceptions. Callers see a
            // RuntimeException whose cause is the CommandException.
            throw new RuntimeException(e);
        }
        return result;
    }

    public Long getHotelId() {
        return hotelId;
    }
}
