/*
 * Authenticated background request that loads a reservation form result from the reservation list
 * service. A null model fetches the reservation list without form criteria, and a non-null model
 * runs a search built from the form's fields. Each load creates a fresh service instance.
 */
package com.norbevia.android.modules.reservation.list.loader;

import com.norbevia.android.modules.common.http.error.CommandException;
import com.norbevia.android.modules.common.presenter.robospice.authenticated.AuthenticatedRequest;
import com.norbevia.android.modules.reservation.list.model.form.ReservationFormModel;
import com.norbevia.android.modules.reservation.list.model.form.ReservationFormResult;
import com.norbevia.android.modules.reservation.list.service.ReservationListService;

public class ReservationFormRequest extends AuthenticatedRequest<ReservationFormResult> {

    private ReservationFormModel model;

    /**
     * Constructor. Will perform "Reservation form fetch" operation if the model is not set.
     * */
    public ReservationFormRequest(ReservationFormModel model) {
        super(ReservationFormResult.class);
        this.model = model;
    }


    @Override
    protected ReservationFormResult load() throws IllegalStateException, CommandException {
        return fetch();
    }


    protected ReservationFormResult fetch() throws IllegalStateException, CommandException {
        // A null model goes to fetchFormResult, which issues a GET; otherwise fetchByModel POSTs
        // the encoded form query.
        return model == null ? new ReservationListService().fetchFormResult() : new ReservationListService().fetchByModel(model);
    }
}
