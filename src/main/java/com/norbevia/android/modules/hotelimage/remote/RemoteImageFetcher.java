/*
 * Downloads a hotel's image catalog over Retrofit and caches it locally. fetchHotelImages builds a
 * HotelImageService for the configured ICE host and runs the call synchronously. On a successful,
 * non-empty body it serializes the result back to JSON and stores it through HotelImageDatabase.
 * An HTTP error, an empty body or an IOException only sets hasError on the returned result.
 */
package com.norbevia.android.modules.hotelimage.remote;

import com.norbevia.android.json.JacksonAdapter;
import com.norbevia.android.json.JsonAdapter;
import com.norbevia.android.modules.hotelimage.HotelImageService;
import com.norbevia.android.modules.hotelimage.db.HotelImageDatabase;
import com.norbevia.android.modules.hotelimage.model.HotelImageResult;
import com.norbevia.android.modules.hotelimage.model.HotelImagesRemoteResult;
import com.norbevia.android.modules.locale.pos.PosManager;
import com.norbevia.android.network.api.ApiClientFactory;
import com.norbevia.android.util.UrlEncoder;
import com.norbevia.android.util.UrlUtils;

import java.io.IOException;

import retrofit2.Call;
import retrofit2.Response;

public class RemoteImageFetcher {

    private String locale;
    private JsonAdapter jsonConverter;

    public RemoteImageFetcher() {
        super();
        jsonConverter = new JacksonAdapter();
        // The locale is read once from the pending POS at construction and URL-encoded, so an
        // instance keeps that locale even if the POS changes later.
        locale = UrlEncoder.urlEncode(PosManager
                                              .getInstance()
                                              .getPendingPos()
                                              .getHcomLocale()
                                              .toString());
    }

    public HotelImageResult fetchHotelImages(long hotelId) {
        HotelImageResult hotelImageResult = new HotelImageResult();

        HotelImageService proxy = ApiClientFactory.createService(UrlUtils.iceHostUrl(), HotelImageService.class);
        Call<HotelImagesRemoteResult> call = proxy.getHotelImages(String.valueOf(hotelId), locale);
        try {
            // execute blocks the calling thread. Android forbids network I/O on the main thread,
            // so this method must run off it.
            Response<HotelImagesRemoteResult> response = call.execute();
            if (response.isSuccessful()) {
                handleResponse(hotelImageResult, response.body());
            }
            else {
                hotelImageResult.setHasError(true);
            }
        } catch (IOException e) {
            hotelImageResult.setHasError(true);
        }

        return hotelImageResult;
    }

    private void handleResponse(HotelImageResult hotelImageResult, HotelImagesRemoteResult remoteResult) {
        if (null == remoteResult) {
            hotelImageResult.setHasError(true);
        } else {
            hotelImageResult.setHotelImagesRemoteResult(remoteResult);
        }

        if (!hotelImageResult.hasError()) {
            // The stored row is keyed by the hotel id inside the response body, not by the id that
            // was requested.
            saveImagesJson(remoteResult.getHotel().getHotelId(), jsonConverter.serialize(remoteResult));
        }
    }

    private void saveImagesJson(Long hotelId, String jsonString) {
        HotelImageDatabase db = new HotelImageDatabase();
        db.saveHotelImagesJson(hotelId, jsonString);
    }
}
