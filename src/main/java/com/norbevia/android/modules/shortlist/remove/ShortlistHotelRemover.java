package com.norbevia.android.modules.shortlist.remove;

import com.norbevia.android.config.AppConfig;
import com.norbevia.android.config.ConfigKey;
import com.norbevia.android.logging.Logger;
import com.norbevia.android.modules.common.http.RequestParams;
import com.norbevia.android.modules.shortlist.ShortlistApi;
import com.norbevia.android.modules.shortlist.model.EdgeRemoteResult;
import com.norbevia.android.modules.shortlist.model.ShortlistBodyRequest;
import com.norbevia.android.network.api.ApiClientFactory;

import java.io.IOException;

import retrofit2.Call;
import retrofit2.Response;

public class ShortlistHotelRemover {

	private static final String TAG = ShortlistHotelRemover.class.getSimpleName();


	/**
	 * hotelId is converted with String.valueOf, so a null id becomes the text "null" in the path.
	 */
	public RequestParams remove(Long hotelId, ShortlistBodyRequest shortlistBodyRequest) {
	    RequestParams fail = new RequestParams();

        // The API's path is absolute; Retrofit takes the configured base only when it ends in a slash.
        Call<EdgeRemoteResult> request = ApiClientFactory.createService(AppConfig.getString(ConfigKey.SHORTLIST_BASE_URL) + "/",
                                    ShortlistApi.class).removeHotel(String.valueOf(hotelId), shortlistBodyRequest);

        // Calls toString on the body, so a null body throws here before any request is sent.
        Logger.debug(TAG, "Hotel remove parameters hotelId: " + hotelId + " bodyRequest: " + shortlistBodyRequest.toString());

        try {
            // execute is synchronous and blocks the calling thread until the response arrives.
            Response<EdgeRemoteResult> response = request.execute();
            Logger.debug(TAG, "Hotel remove finished success: " + response.isSuccessful());


            if(!response.isSuccessful()) {
                    // The error body is read as a string only for logging; it can be consumed only
                    // once.
                    Logger.debug(TAG, "Hotel failed deleted from the trip hotelId: " + (response.errorBody() != null ? response.errorBody().string() : null));
            }
        } catch (IOException ex) {
            // IO failures are logged and swallowed, and the empty result is still returned.
            Logger.debugWithThrowable(TAG, "IOException during calling remove hotel:", ex);
        }


        // The response never fills this value, so callers always receive a new, empty
        // RequestParams whatever the outcome.
        return fail;
    }
}
