/*
 * Robospice request that copies the reservation params into a Reservation when it is constructed:
 * confirmation id, itinerary id, guest name and state. When it runs, it hands that Reservation to
 * ReservationDetailsService and returns the service's context as its result.
 */
package com.norbevia.android.modules.reservation.details.presenter.request;

import com.norbevia.android.modules.common.http.error.CommandException;
import com.norbevia.android.modules.common.presenter.robospice.authenticated.AuthenticatedRequest;
import com.norbevia.android.modules.reservation.common.model.Reservation;
import com.norbevia.android.modules.reservation.details.model.ReservationDetailsParams;
import com.norbevia.android.modules.reservation.details.model.remote.ReservationDetailsRequestContext;
import com.norbevia.android.modules.reservation.details.service.ReservationDetailsService;

public class ReservationDetailsRequest extends AuthenticatedRequest {

	private Reservation reservation = new Reservation();
	private ReservationDetailsService service;

	public ReservationDetailsRequest(ReservationDetailsParams reservationDetailsParams) {
		super(ReservationDetailsRequestContext.class);

		reservation.setConfirmationId(reservationDetailsParams.getConfirmationId());
		reservation.setItineraryId(reservationDetailsParams.getItineraryId());
		// The guest name from the params is stored as the encrypted last name, which the service
		// sends as the surname query parameter.
		reservation.setGuestEncryptedLastName(reservationDetailsParams.getGuestName());
		reservation.setState(reservationDetailsParams.getReservationState());
	}

	/**
	 * Overrides AuthenticatedRequest's load and only forwards to fetchReservationDetails.
	 */
	@Override
	protected ReservationDetailsRequestContext load() throws IllegalStateException, CommandException {
		return fetchReservationDetails();
	}

	protected ReservationDetailsRequestContext fetchReservationDetails() throws IllegalStateException, CommandException {
		return fetchWithAuthentication().fetchReservationDetails(reservation);
	}

	/**
	 * Creates the service on first call and reuses the same instance for later fetches on this
	 * request.
	 */
	private ReservationDetailsService fetchWithAuthentication() {
		if (service == null) {
			service = new ReservationDetailsService();
		}
		return service;
	}
}
