/*
 * Retrofit declaration of the image-catalog call: it fetches a hotel's images by id for a locale,
 * sends a fixed X-Client-Id header, and returns a Call for the caller to execute.
 */
package com.norbevia.android.modules.hotelimage;

import com.norbevia.android.modules.hotelimage.model.HotelImagesRemoteResult;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.Path;
import retrofit2.http.Query;

public interface HotelImageService {

    @GET("/ice/image-catalog/v1/hotels/{hotelId}/images")
	@Headers("X-Client-Id:android")    
    Call<HotelImagesRemoteResult> getHotelImages(@Path("hotelId") String hotelId, @Query("locale") String locale);

}
