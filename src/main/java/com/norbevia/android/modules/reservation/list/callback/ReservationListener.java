/*
 * Callback contract through which a receiver is handed either a reservation list result or a
 * reservation form result.
 */
package com.norbevia.android.modules.reservation.list.callback;

import com.norbevia.android.modules.reservation.list.model.form.ReservationFormResult;
import com.norbevia.android.modules.reservation.list.model.list.ReservationResult;

public interface ReservationListener {
    void deliverResult(ReservationResult result);

    void deliverFormResult(ReservationFormResult result);

}
