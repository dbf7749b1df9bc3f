/*
 * Saves the hotel being viewed as a last-viewed record, off the UI thread. runInBackground first
 * tries to download the hotel's first photo to storage, naming it by hotel id. It then reads the
 * serialized room list and night count from AppPreferences and the user's email from the session.
 * It fills a HotelDetailsRecord with these and hands it to LastViewedHotelsDAO. The returned
 * result is SUCCESS whatever happens in between.
 */
package com.norbevia.android.modules.hotel.common.persist;

import android.app.Activity;

import com.norbevia.android.imageutil.ImageUtils;
import com.norbevia.android.logging.Logger;
import com.norbevia.android.modules.common.http.error.CommandException;
import com.norbevia.android.modules.common.presenter.task.ObservableAsyncTask;
import com.norbevia.android.modules.common.presenter.task.TaskObserver;
import com.norbevia.android.modules.common.result.OperationResult;
import com.norbevia.android.modules.hoteldetails.cache.HotelDetailsRecord;
import com.norbevia.android.modules.hoteldetails.cache.LastViewedHotelsDAO;
import com.norbevia.android.modules.hoteldetails.model.HotelDetailsRemoteResult;
import com.norbevia.android.storage.UserSessionManager;
import com.norbevia.android.storage.preference.AppPreferences;
import com.norbevia.android.storage.preference.AppPreferences.PreferenceKey;
import com.norbevia.android.util.StringUtils;

import java.io.IOException;

public class LastViewedHotelTask extends ObservableAsyncTask<Void, OperationResult> {

    private HotelDetailsRemoteResult hotelDetails;

    public LastViewedHotelTask(HotelDetailsRemoteResult hotelDetails, Activity hcomBaseactivity, TaskObserver<? super OperationResult> taskObserver) {
        super(hcomBaseactivity, taskObserver);
        this.hotelDetails = hotelDetails;
    }

    @Override
    protected OperationResult runInBackground(Void param) throws CommandException {

        OperationResult result = OperationResult.SUCCESS;
        // Both image fields start empty, so a hotel with no photos, or a failed download, still
        // yields a record with empty image values rather than nulls.
        String targetHotelImageUrl = "";
        String targetHotelImageFile = "";
        try {

            // Only photo index 0 is used. The remote URL is resolved first so that the same URL is
            // both stored in the record and downloaded.
            if (hotelDetails.getPhotos().size() != 0) {
                String hotelImageUrl = ImageUtils.resolveImageUrl(hotelDetails.getPhotos().get(0).getUrl(), getActivity(),
                        false);
                targetHotelImageUrl = hotelImageUrl;
                targetHotelImageFile = ImageUtils.downloadToStorage(Long.toString(hotelDetails.getHotelId()), hotelImageUrl,
                        getActivity());
            }

        } catch (IOException ioe) {
            // A download failure is only logged. Execution falls through and the record is still
            // saved, keeping whatever image URL was set before the failure.
            Logger.warnWithThrowable("LastViewedHotelsPersisterAsyncTask", ioe.getMessage(), ioe);
        }

        String roomListPreference = AppPreferences.getInstance().getString(PreferenceKey.ROOMS_LIST_SERIALIZED, getActivity());
        // Falls back to 1 night when the preference is absent.
        final int nights = AppPreferences.getInstance().getInt(PreferenceKey.NUMBER_OF_NIGHTS, getActivity(), 1);
        HotelDetailsRecord detailsRecord = new HotelDetailsRecord();
        detailsRecord.setEmail(UserSessionManager.getInstance().getEmail(getActivity()));
        detailsRecord.setHotelDetails(hotelDetails);
        // nullToEmpty covers a null returned by resolveImageUrl or downloadToStorage, so the
        // record never stores null for either image field.
        detailsRecord.setHotelImageUrl(StringUtils.nullToEmpty(targetHotelImageUrl));
        detailsRecord.setStoredHotelImage(StringUtils.nullToEmpty(targetHotelImageFile));
        detailsRecord.setRoomsListJson(roomListPreference);
        detailsRecord.setNights(nights);

        LastViewedHotelsDAO dao = new LastViewedHotelsDAO();
        dao.saveLastViewedHotel(detailsRecord);

        return result;
    }
}
