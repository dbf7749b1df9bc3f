/*
 * Handles the mobile reservations page. When the query names a specific booking, it opens that
 * booking through the inherited openReservation. Otherwise it loads the reservation list:
 * signed-in users get a forced remote fetch, and guests get a submission of the form model fixed
 * at construction.
 */
package com.norbevia.android.modules.web.presenter.urlhandler;

import com.norbevia.android.modules.common.presenter.base.activity.HcomBaseActivity;
import com.norbevia.android.modules.reservation.presenter.ReservationBasePresenter;
import com.norbevia.android.modules.reservation.list.callback.ReservationListener;
import com.norbevia.android.modules.reservation.list.controller.ReservationLoadMode;
import com.norbevia.android.modules.reservation.list.controller.ReservationPresenter;
import com.norbevia.android.modules.reservation.list.model.form.ReservationFormModel;
import com.norbevia.android.modules.web.presenter.params.QueryParams;
import com.norbevia.android.storage.UserSessionManager;

import java.util.Map;

public class ReservationsUrlHandler extends BookingDetailsUrlHandler {

    private HcomBaseActivity activity;
    private ReservationListener reservationLoader;
    private ReservationFormModel formModel;
    private ReservationPresenter listPresenter;

    public ReservationsUrlHandler(HcomBaseActivity activity, ReservationListener reservationLoader, ReservationFormModel formModel,
            ReservationBasePresenter reservationHandler, ReservationPresenter listPresenter) {
        super(reservationHandler);
        this.activity = activity;
        this.listPresenter = listPresenter;
        this.reservationLoader = reservationLoader;
        this.formModel = formModel;
    }

    @Override
    protected boolean matchesUrl(String url) {
        // Replaces the booking_details.html rule from the parent, so that page is not matched
        // here.
        return url.matches(".*/mobile/reservations.html.*");
    }

    @Override
    protected void handleMatch(String url) {
        Map<String, String> queryParams = QueryParams.parseQuery(url);
        // parseQuery keeps only the three known keys, so a URL carrying only surname, or only
        // unrelated parameters, falls into the list branch.
        if (queryParams.isEmpty() || (!queryParams.containsKey("confirmationId") && !queryParams.containsKey("itineraryId"))) {
            if (UserSessionManager.getInstance().hasStoredUser(activity)) {
                listPresenter.loadReservations(reservationLoader, ReservationLoadMode.FORCE_REMOTE);
            } else {
                // The form model is the same instance on every call. Whatever it holds when the
                // URL fires is what gets submitted.
                listPresenter.submitForm(reservationLoader, formModel);
            }
        } else {
            // At least one of confirmationId or itineraryId is present. The remaining keys are
            // padded with "" by openReservation.
            openReservation(queryParams);
        }
    }

}
