/*
 * Fetches widget data from the remote services under an automatic sign-in. The supplier loads the
 * reservation list, takes the first upcoming reservation, loads its details only when one exists,
 * and packs all three into a new ReservationWidgetData; AuthenticationManager runs that supplier
 * through callWithAutoSignIn. A failed auto sign-in yields null, while a CommandException from the
 * services propagates to the caller.
 */
package com.norbevia.android.modules.widget.presenter;

import com.norbevia.android.logging.Logger;
import com.norbevia.android.modules.authentication.flow.AuthenticationManager;
import com.norbevia.android.modules.authentication.flow.AutoSignInException;
import com.norbevia.android.modules.authentication.flow.ThrowingSupplier;
import com.norbevia.android.modules.common.app.HotelsAndroidApplication;
import com.norbevia.android.modules.common.http.error.CommandException;
import com.norbevia.android.modules.reservation.common.model.Reservation;
import com.norbevia.android.modules.reservation.details.model.remote.ReservationDetailsRequestContext;
import com.norbevia.android.modules.reservation.details.model.remote.model.ReservationDetails;
import com.norbevia.android.modules.reservation.details.service.ReservationDetailsService;
import com.norbevia.android.modules.reservation.list.model.list.ReservationResult;
import com.norbevia.android.modules.reservation.list.service.ReservationListService;
import com.norbevia.android.modules.widget.model.ReservationWidgetData;
import com.norbevia.android.util.ValueChecks;

public class WidgetDataLoader {

    private static final String TAG = WidgetDataLoader.class.getSimpleName();

    private ReservationListService reservationListService = new ReservationListService();
    private ReservationDetailsService reservationDetailsService = new ReservationDetailsService();

    public ReservationWidgetData loadWidgetData() throws CommandException {

        ThrowingSupplier<ReservationWidgetData> autoSignInCallback = createAutoSignInCallback();
        // result stays null if callWithAutoSignIn throws AutoSignInException, since only the log
        // line runs in the catch.
        ReservationWidgetData result = null;
        try {
            result = AuthenticationManager.getInstance()
                    .callWithAutoSignIn(autoSignInCallback,
                            HotelsAndroidApplication.getAppContext());
        } catch (AutoSignInException e) {
            Logger.debug(TAG, "Autosignin was not successful!");
        }

        return result;
    }

    private ThrowingSupplier<ReservationWidgetData> createAutoSignInCallback() {
        return new ThrowingSupplier<ReservationWidgetData>() {

            @Override
            public ReservationWidgetData get() throws CommandException {
                ReservationWidgetData data = new ReservationWidgetData();
                // fetchReservations is called once; its ReservationResult feeds both the upcoming
                // lookup and the widget data.
                ReservationResult reservationResult =
                        reservationListService.fetchReservations().getReservationResult();
                Reservation upcomingReservation = findUpcomingReservation(reservationResult);
                ReservationDetails reservationDetails = null;

                // With no upcoming reservation, no details request is made and the details stay
                // null.
                if (upcomingReservation != null) {
                    reservationDetails = loadReservationDetails(upcomingReservation);
                }

                fillWidgetData(reservationResult, upcomingReservation, reservationDetails, data);

                return data;
            }

        };
    }

    private Reservation findUpcomingReservation(ReservationResult reservationResult) {
        Reservation upcomingReservation = null;
        if (reservationResult != null) {

            // A null result, or an upcoming list that ValueChecks reports empty, gives null;
            // otherwise only index 0 is used, so for upcoming [A, B] A is returned and B is
            // ignored.
            if (ValueChecks.isNotEmptyCollection(reservationResult.getReservationUpcoming())) {
                // take the first
                upcomingReservation = reservationResult.getReservationUpcoming().get(0);
            }

        }
        return upcomingReservation;
    }

    private ReservationDetails loadReservationDetails(Reservation upcomingReservation)
            throws CommandException {

        ReservationDetails result = null;

        ReservationDetailsRequestContext requestContext =
                reservationDetailsService.fetchReservationDetails(upcomingReservation);
        // Details are returned only when the request context exists, is not marked failed and
        // holds a result; each other case gives null.
        if (requestContext != null && !requestContext.isFailed() && requestContext
                .getReservationResult() != null) {
            result = requestContext.getReservationResult().getReservationDetails();
        }

        return result;
    }

    private void fillWidgetData(ReservationResult reservationResult,
            Reservation upcomingReservation, ReservationDetails reservationDetails,
            ReservationWidgetData data) {
        // The full list result is stored even when no upcoming reservation was found, so the
        // widget still receives it.
        data.setReservations(reservationResult);
        data.setUpcomingReservation(upcomingReservation);
        data.setReservationDetails(reservationDetails);
    }
}
