/*
 * Builds a shortlist request for the current user and locale and fetches it through
 * GetShortlistService when RoboSpice runs the request. Signed-in users are identified by their
 * account number and guests by a trimmed device id.
 */
package com.norbevia.android.modules.planner.request;

import com.norbevia.android.appinfo.DeviceIdProvider;
import com.norbevia.android.modules.common.app.HotelsAndroidApplication;
import com.norbevia.android.modules.common.model.user.dao.UserContextBean;
import com.norbevia.android.modules.locale.pos.PosManager;
import com.norbevia.android.modules.shortlist.getshortlist.model.ShortListRequest;
import com.norbevia.android.modules.shortlist.getshortlist.model.ShortListResult;
import com.norbevia.android.modules.shortlist.getshortlist.service.GetShortlistService;
import com.norbevia.android.storage.UserSessionManager;
import com.octo.android.robospice.request.SpiceRequest;

public class ShortListSpiceRequest extends SpiceRequest<ShortListResult> {

    private GetShortlistService service;

    public ShortListSpiceRequest() {
        super(ShortListResult.class);
        service = new GetShortlistService();
    }

    /**
     * RoboSpice calls this on its background worker, so the blocking service call stays off the
     * main thread.
     */
    @Override
    public ShortListResult loadDataFromNetwork() throws Exception {
        return loadShortList();
    }

    public ShortListResult loadShortList() throws Exception {
        ShortListRequest request = buildRequest();
        ShortListResult response = service.fetchShortList(request);
        return response;
    }

    private ShortListRequest buildRequest() {
        ShortListRequest request = new ShortListRequest();
        if(isSignedIn()) {
            request.setUserId(getAccountId());
        } else {
            request.setUserId(getGuestId());
        }
        // The locale is the string form of the pending point-of-sale locale.
        request.setLocale(PosManager.getInstance().getPendingPos().getHcomLocale().toString());

        return request;
    }

    private boolean isSignedIn() {
        return UserSessionManager.getInstance().hasStoredUser(HotelsAndroidApplication.getAppContext());
    }

    /**
     * Returns null when getStoredUser gives no profile, and that null then becomes the request's
     * user id.
     */
    private String getAccountId() {
        UserContextBean userProfile = UserSessionManager.getInstance().getStoredUser(HotelsAndroidApplication.getAppContext());
        return userProfile != null ? userProfile.getAccountNumber() : null;
    }

    private String getGuestId() {
        String deviceId = DeviceIdProvider.getInstance().getDeviceIdWithAccount(HotelsAndroidApplication.getAppContext());
        // Keeps only the text before the first colon, so "abc:xyz" becomes "abc". An id without a
        // colon is used whole.
        return deviceId.contains(":") ? deviceId.substring(0, deviceId.indexOf(":")) : deviceId;
    }
}
