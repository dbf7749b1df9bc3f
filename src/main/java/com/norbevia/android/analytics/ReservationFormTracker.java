/*
 * Reports reservation form views and error outcomes to the Tracker. Both error methods flatten the
 * result's error codes into one comma-joined string through a shared builder, and they differ only
 * in the parameter key and the event name.
 */
package com.norbevia.android.analytics;

import com.norbevia.android.modules.reservation.list.model.form.ReservationFormResult;
import com.norbevia.android.modules.reservation.list.model.form.ReservationFormErrorCode;
import com.norbevia.android.omniture.Tracker;
import com.norbevia.android.util.StringUtils;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import shared.util.collection.fluent.FluentList;

public class ReservationFormTracker {

    private Tracker tracker;

    public ReservationFormTracker(final Tracker tracker) {
        this.tracker = tracker;
    }

    public void trackReservationForm() {
        tracker.track("Reservation Form");
    }

    /**
     * Its errors go under "remote_errors", while trackLocalError uses "local_errors". A null result
     * (the request gave none, as when auto sign-in failed) is reported with no errors listed.
     */
    public void trackRemoteError(final ReservationFormResult reservationFormResult) {
        final Map<String, String> params = buildErrorParams(reservationFormResult == null ? Collections.<ReservationFormErrorCode>emptyList()
                : reservationFormResult.getErrors(), "remote_errors");
        tracker.track("Reservation Form Remote Error", params);
    }

    /**
     * The errorType argument becomes the map key, so each error event carries exactly one entry;
     * for example, codes X and Y under "local_errors" become "X,Y".
     */
    private Map<String, String> buildErrorParams(final List<ReservationFormErrorCode> errors, final String errorType) {
        final Map<String, String> params = new HashMap<>();
        params.put(errorType, StringUtils.joinWithSeparator(FluentList.of(errors).map((ReservationFormErrorCode errorCode) -> errorCode.toString()).toList(), ","));
        return params;
    }

    /**
     * Unlike trackRemoteError, this has no null check: the result must be non-null, because
     * getErrors is called on it directly.
     */
    public void trackLocalError(final ReservationFormResult reservationFormResult) {
        final Map<String, String> params = buildErrorParams(reservationFormResult.getErrors(), "local_errors");
        tracker.track("Reservation Form Local Error", params);
    }

}
