/*
 * Retrofit description of the shortlist removal call: a DELETE carrying a JSON body to a path that
 * contains the hotel id, sent with a fixed client header.
 */
package com.norbevia.android.modules.shortlist;

import com.norbevia.android.modules.shortlist.model.EdgeRemoteResult;
import com.norbevia.android.modules.shortlist.model.ShortlistBodyRequest;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.HTTP;
import retrofit2.http.Headers;
import retrofit2.http.Path;

public interface ShortlistApi {

	// DELETE with a request body requires the generic HTTP annotation.
	@HTTP(hasBody = true, method = "DELETE", path = "/sle/shortlist/v1/hotels/{hotelId}")
    @Headers({"X-Client-Id:android"})
	Call<EdgeRemoteResult> removeHotel(@Path("hotelId") String hotelId, @Body ShortlistBodyRequest shortlistBodyRequest);

}
