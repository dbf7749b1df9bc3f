/*
 * Robospice request that reads reservations from the local DAO rather than the server, despite the
 * name of its entry point. The reservations are keyed by the current user's email or anonymous
 * identifier with whitespace stripped. The result is flagged as cached and wrapped in a form
 * result, so it is delivered through the same type as a remote form fetch.
 */
package com.norbevia.android.modules.reservation.list.loader;

import android.content.Context;

import com.norbevia.android.modules.common.app.HotelsAndroidApplication;
import com.norbevia.android.modules.reservation.list.dao.ReservationDao;
import com.norbevia.android.modules.reservation.list.model.form.ReservationFormResult;
import com.norbevia.android.modules.reservation.list.model.list.ReservationResult;
import com.norbevia.android.storage.UserSessionManager;
import com.norbevia.android.util.StringUtils;
import com.octo.android.robospice.request.SpiceRequest;

public class ReservationFormCacheLoader extends SpiceRequest<ReservationFormResult> {

    public ReservationFormCacheLoader() {
        super(ReservationFormResult.class);
    }

    // reads the reservations stored locally for the current user
    @Override
    public ReservationFormResult loadDataFromNetwork() throws Exception {
        Context context = HotelsAndroidApplication.getAppContext();
        // The stripped identifier selects which user's stored reservations are returned.
        String emailOrAnonymous = StringUtils.stripWhitespace(UserSessionManager.getInstance().getEmailOrAnonymous(context));
        ReservationResult result = new ReservationDao(context).fetchReservations(emailOrAnonymous);
        // The fromCache flag lets consumers tell this result apart from one fetched remotely.
        result.setFromCache(true);
        return ReservationFormResult.fromReservationResult(result);
    }

}
