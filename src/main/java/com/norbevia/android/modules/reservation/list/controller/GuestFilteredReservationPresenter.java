/*
 * Narrows ReservationPresenter's storage step: server results are still delivered to listeners for
 * every user, but only reach the database when the captured user name equals "anonymous".
 */
package com.norbevia.android.modules.reservation.list.controller;

import com.norbevia.android.modules.common.presenter.robospice.SpiceManagerProvider;
import com.norbevia.android.modules.reservation.list.model.list.ReservationResult;

/**
 * Persists reservation results only when the mail is the anonymous user.
 */
public class GuestFilteredReservationPresenter extends ReservationPresenter {

    public GuestFilteredReservationPresenter(SpiceManagerProvider spiceManagerHolder) {
        super(spiceManagerHolder);
    }

    @Override
    protected void persistResult(ReservationResult result, String mail) {
        // A null mail fails this check, since equals is called on the literal; when it fails, the
        // base class never runs, so its remoteOnly flag is not cleared.
        if (isAnonymous(mail)) {
            super.persistResult(result, mail);
        }
    }

    private boolean isAnonymous(String mail) {
        return "anonymous".equals(mail);
    }
}
