/*
 * Robospice request that builds a details result from ReservationDetailsStore, keyed by the
 * confirmation id. The view type is set to SUCCESS whatever the store returns, and the returned
 * value, including null, becomes the details. The presenter therefore sees a missing entry as null
 * details rather than as a failure, and uses that case to decide on a server fetch.
 */
package com.norbevia.android.modules.reservation.details.presenter.request;

import android.content.Context;

import com.norbevia.android.modules.common.model.response.ViewType;
import com.norbevia.android.modules.reservation.details.model.ReservationDetailsParams;
import com.norbevia.android.modules.reservation.details.model.remote.ReservationDetailsRequestContext;
import com.norbevia.android.modules.reservation.details.model.remote.ReservationDetailsResultContainer;
import com.norbevia.android.modules.reservation.details.model.remote.model.ReservationDetails;
import com.norbevia.android.modules.reservation.details.storage.ReservationDetailsStore;
import com.octo.android.robospice.request.SpiceRequest;

public class ReservationDetailsLoadRequest extends SpiceRequest<ReservationDetailsRequestContext> {

	private ReservationDetailsParams params;
	private Context context;

	public ReservationDetailsLoadRequest(Context context) {
		super(ReservationDetailsRequestContext.class);
		this.context = context;
	}

	/**
	 * Must be called before the request executes. loadDataFromNetwork calls
	 * params.getConfirmationId() and throws NullPointerException if params was never set.
	 */
	public void setParams(ReservationDetailsParams params) {
		this.params = params;
	}

	// reads the locally stored details; no network call is made
	@Override
	public ReservationDetailsRequestContext loadDataFromNetwork() throws Exception {
		// This local variable shadows the Context field of the same name; the field is not read in
		// this method.
		ReservationDetailsRequestContext context = new ReservationDetailsRequestContext();
		ReservationDetails reservationDetails = new ReservationDetailsStore().load(params.getConfirmationId());
		ReservationDetailsResultContainer resultContainer = new ReservationDetailsResultContainer();
		resultContainer.setViewType(ViewType.SUCCESS.name());
		resultContainer.setReservationDetails(reservationDetails);
		context.setReservationResult(resultContainer);
		return context;
	}

}
