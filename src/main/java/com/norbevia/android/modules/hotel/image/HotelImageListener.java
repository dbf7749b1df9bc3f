package com.norbevia.android.modules.hotel.image;

import android.content.Context;

import com.norbevia.android.imageutil.HotelImageUrls;
import com.norbevia.android.imageutil.ImageSize;
import com.norbevia.android.logging.Logger;
import com.norbevia.android.lowbandwidth.LowBandwidthManager;
import com.norbevia.android.modules.common.card.ReservationSummary;
import com.norbevia.android.modules.common.presenter.task.TaskExecutor;
import com.norbevia.android.modules.hotelimage.model.HotelImageResult;
import com.norbevia.android.modules.hotelimage.model.ImageData;
import com.norbevia.android.modules.reservation.list.persister.request.UpdateHotelThumbnailTask;
import com.norbevia.android.modules.trips.list.model.ImageUrlUpdateParam;
import com.norbevia.android.util.ValueChecks;
import com.octo.android.robospice.request.listener.RequestListener;
import com.octo.android.robospice.persistence.exception.SpiceException;

/**
 * The type Hotel image listener.
 */
public class HotelImageListener implements RequestListener<HotelImageResult> {

    private static final String TAG = HotelImageListener.class.getCanonicalName();

    private final Context context;
    private final LowBandwidthManager config;
    /**
     * This object is changed in place when a new image url arrives, so other holders of it see the
     * new url.
     */
    private ReservationSummary hotelInfo;
    private ImageUrlCallback callback;

    /**
     * updates the stored image url and notifies the callback when an image result arrives
     *
     * @param context the Android Context
     */
    public HotelImageListener(Context context, LowBandwidthManager config, ReservationSummary hotelInfo, ImageUrlCallback callback) {
        this.context = context;
        this.hotelInfo = hotelInfo;
        this.callback = callback;
        this.config = config;
    }

    @Override
    public void onRequestFailure(SpiceException spiceException) {
        // On failure only a log line is written; the callback is not called and the stored url
        // stays as it was.
        Logger.debug(TAG, "failure: " + spiceException.getMessage());
    }

    @Override
    public void onRequestSuccess(HotelImageResult hotelImageResult) {
        onImageResult(hotelImageResult);
    }

    /**
     * On image result.
     *
     * @param hotelImageResult the hotel image result
     */
    public void onImageResult(HotelImageResult hotelImageResult) {

        // Null results, results with errors, or results without hotel data are ignored without
        // calling the callback.
        if (hotelImageResult != null && !hotelImageResult.hasErrors()) {
            if (ValueChecks.isNotNull(hotelImageResult.getHotelImagesRemoteResult())
                    && ValueChecks.isNotNull(hotelImageResult.getHotelImagesRemoteResult().getHotel())) {

                // match found, gets the right thumbnail url
                ImageData bestFitImageData = HotelImageUrls.findMatchingImage(
                        hotelImageResult.getHotelImagesRemoteResult().getHotel().getHotelImages(),
                        hotelInfo.getThumbnailUrl());

                // gets the url for the largest image size
                String updatedUrl = HotelImageUrls.getUrlForSize(ImageSize.XXLARGE.getMaxPixels(),
                        bestFitImageData, config.isLowBandwidthEnabled());


                // updates the hotel image info
                hotelInfo.setThumbnailUrl(updatedUrl);

                // notify the callback
                callback.onImageUrlReady(updatedUrl);

                // update db
                ImageUrlUpdateParam param = new ImageUrlUpdateParam(context,
                        hotelInfo.getConfirmationId(),
                        hotelInfo.getItineraryId(),
                        updatedUrl);
                // The database update runs as a parallel task after the callback, so the callback
                // does not wait for it.
                TaskExecutor.executeParallel(new UpdateHotelThumbnailTask(param));
            }
        }
    }

    /**
     * The interface Image url callback.
     */
    public interface ImageUrlCallback {

        /**
         * On image url ready.
         *
         * @param updatedUrl the updated url
         */
        void onImageUrlReady(String updatedUrl);
    }
}
