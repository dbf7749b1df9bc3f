/*
 * Starts spice requests for hotel details and images and acts as the single listener for all of
 * them. Successful results are routed to the HotelDataCallback by runtime type: HotelDetailsResult
 * goes to onDetailsLoaded and HotelImageResult goes to onImageLoaded. Failures other than
 * cancellations go to onError. The cache loaders run on the activity's offline spice manager and
 * the rest on its regular one. The last started requests are kept in fields so that cancelRequests
 * can target them.
 */
package com.norbevia.android.modules.hotel.details;

import com.norbevia.android.modules.common.presenter.base.activity.HcomBaseActivity;
import com.norbevia.android.modules.hotel.details.search.HotelIdDetailsRequest;
import com.norbevia.android.modules.hotel.details.search.HotelSearchDetailsRequest;
import com.norbevia.android.modules.hotel.offlineimage.HotelImageOfflineRequest;
import com.norbevia.android.modules.hotel.remoteimage.HotelImageRemoteRequest;
import com.norbevia.android.modules.hoteldetails.model.HotelDetailsResult;
import com.norbevia.android.modules.hotelimage.model.HotelImageResult;
import com.norbevia.android.modules.search.searchmodel.model.SearchModel;
import com.octo.android.robospice.exception.RequestCancelledException;
import com.octo.android.robospice.persistence.exception.SpiceException;
import com.octo.android.robospice.request.SpiceRequest;
import com.octo.android.robospice.request.listener.RequestListener;

public final class HotelDataLoader implements RequestListener<Object> {

    private final HotelDataCallback callback;
    private final HcomBaseActivity  activity;

    /**
     * Each load method overwrites these fields, so only the most recent details and image requests
     * can be cancelled.
     */
    private SpiceRequest detailsRequest;
    private SpiceRequest imageRequest;

    public HotelDataLoader(HcomBaseActivity activity, HotelDataCallback callback) {
        this.activity = activity;
        this.callback = callback;
    }

    @Override
    public void onRequestFailure(SpiceException spiceException) {
        // The callback receives the exception's cause, which may differ from the SpiceException
        // itself, plus its localized message.
        if (!(spiceException instanceof RequestCancelledException)) {
            // cancelled requests are not reported to the callback
            callback.onError(spiceException.getCause(), spiceException.getLocalizedMessage());
        }
    }

    @Override
    public void onRequestSuccess(Object result) {
        // A success result that is neither type, including null, is dropped without notice.
        if (callback != null) {
            if (result instanceof HotelDetailsResult) {
                callback.onDetailsLoaded((HotelDetailsResult) result);
            } else if (result instanceof HotelImageResult) {
                callback.onImageLoaded((HotelImageResult) result);
            }
        }

    }


    public void loadDetailsFromCache(Long hotelId) {
        detailsRequest = new HotelDetailsRequest(hotelId);
        activity.getOfflineSpiceManager().execute(detailsRequest, this);
    }

    public void loadImagesRemote(Long hotelId) {
        imageRequest = new HotelImageRemoteRequest(hotelId);
        activity.getSpiceManager().execute(imageRequest, this);
    }

    public void loadImagesFromCache(Long hotelId) {
        imageRequest = new HotelImageOfflineRequest(hotelId );
        activity.getOfflineSpiceManager().execute(imageRequest, this);
    }


    public void loadDetails(Long hotelId) {
        loadDetailsAndImages(hotelId, null);
    }

    /**
     * Both cancels go through the regular spice manager, including for requests that were started
     * on the offline manager.
     */
    public void cancelRequests() {
        if (detailsRequest != null) {
            activity.getSpiceManager().cancel(detailsRequest);
        }
        if (imageRequest != null){
            activity.getSpiceManager().cancel(imageRequest);
        }
    }

    public void loadDetailsWithSearch(Long hotelId, SearchModel searchModel) {
        loadDetailsAndImages(hotelId, searchModel);
    }

    private void loadDetailsAndImages(Long hotelId, SearchModel searchModel) {
        // With no SearchModel, only the hotel id is sent and validated. With a SearchModel, dates
        // and rooms must also pass validation. The image request is always the remote one. Details
        // and images run concurrently, and the callbacks may arrive in either order.
        detailsRequest = searchModel == null
                ? new HotelIdDetailsRequest(hotelId)
                : new HotelSearchDetailsRequest(hotelId, searchModel);

        imageRequest = new HotelImageRemoteRequest(hotelId);

        activity.getSpiceManager().execute(detailsRequest, this);
        activity.getSpiceManager().execute(imageRequest, this);
    }
}
