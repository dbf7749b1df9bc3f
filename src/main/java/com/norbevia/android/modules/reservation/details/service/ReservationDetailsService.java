/*
 * Fetches reservation details from the server with a GET to the secure base URL. The JSON response
 * is parsed into a result container, which is stamped with the reservation state and the current
 * time. The raw response is then saved to ReservationDetailsStore unless the context reports
 * failure. fetchReservationDetails is the entry point: it substitutes an empty Reservation for
 * null and records IO and URI errors as error codes on the context instead of throwing.
 * CommandException still propagates to the caller.
 */
package com.norbevia.android.modules.reservation.details.service;

import com.norbevia.android.config.AppConfig;
import com.norbevia.android.config.ConfigKey;
import com.norbevia.android.json.JacksonAdapter;
import com.norbevia.android.json.JsonAdapter;
import com.norbevia.android.util.UrlEncoder;
import com.norbevia.android.util.UrlUtils;
import com.norbevia.android.util.ValueChecks;
import com.norbevia.android.modules.common.http.HttpMethod;
import com.norbevia.android.modules.common.http.RedirectingRequest;
import com.norbevia.android.modules.common.http.error.CommandException;
import com.norbevia.android.modules.common.model.error.ErrorCodes;
import com.norbevia.android.modules.reservation.common.model.Reservation;
import com.norbevia.android.modules.reservation.common.model.ReservationState;
import com.norbevia.android.modules.reservation.details.model.remote.ReservationDetailsRequestContext;
import com.norbevia.android.modules.reservation.details.model.remote.ReservationDetailsResultContainer;
import com.norbevia.android.modules.reservation.details.storage.ReservationDetailsStore;

import java.io.IOException;
import java.net.URISyntaxException;

public class ReservationDetailsService extends RedirectingRequest {

	private JsonAdapter jsonMapper = new JacksonAdapter();

	public ReservationDetailsRequestContext fetchReservationDetails(final Reservation reservation)
			throws CommandException {

		ReservationDetailsRequestContext reservationDetailsRequestContext = new ReservationDetailsRequestContext();
		Reservation reservationDetailsParams = reservation;

		// A null reservation becomes an empty one, so the query goes out with all three values
		// blank instead of failing.
		if (!ValueChecks.isNotNull(reservation)) {
			reservationDetailsParams = new Reservation();
		}

		try {
			requestReservationDetails(reservationDetailsParams, reservationDetailsRequestContext);
		}
		catch (IOException e) {
			reservationDetailsRequestContext.setHasError(true);
			reservationDetailsRequestContext.addError(ErrorCodes.CONNECTION_ERROR);
		}
		catch (URISyntaxException e) {
			reservationDetailsRequestContext.setHasError(true);
			reservationDetailsRequestContext.addError(ErrorCodes.URI_SYNTAX_ERROR);
		}
		// Set on every path that returns, including both error paths.
		reservationDetailsRequestContext.setReservation(reservationDetailsParams);
		return reservationDetailsRequestContext;
	}

	private ReservationDetailsRequestContext requestReservationDetails(Reservation reservation,
			ReservationDetailsRequestContext reservationDetailsRequestContext) throws IOException, URISyntaxException,
			CommandException {

		// The URL is the secure server base plus a configured path, and the query string is passed
		// separately for the GET.
		String response = request(UrlUtils.secureServerUrl() + AppConfig.getString(ConfigKey.RESERVATION_DETAILS_URL),
				buildQueryString(reservation), HttpMethod.GET);
		// A blank or empty response marks the context as failed and skips parsing, so no result
		// container is set.
		if (ValueChecks.isBlankText(response)) {
			reservationDetailsRequestContext.setHasError(true);
		}
		else {
			ReservationDetailsResultContainer result = parseReservationDetails(response, reservation);
			reservationDetailsRequestContext.setReservationResult(result);
		}

		// Caching depends only on isFailed(). The stored value is the raw JSON string, not the
		// parsed and stamped object, saved together with the reservation state.
		if (!reservationDetailsRequestContext.isFailed()) {
			cacheReservationDetails(reservation.getConfirmationId(), response, reservation.getState());
		}

		return reservationDetailsRequestContext;
	}

	/**
	 * Appends surname, itineraryId and confirmationId in that order, each URL-encoded, with blank
	 * values replaced by empty strings first. For example, itinerary id "123" adds
	 * "&itineraryId=123".
	 */
	private String buildQueryString(Reservation reservation) {
		StringBuilder queryParams = new StringBuilder();

		String lastName = ValueChecks.isBlankText(reservation.getGuestEncryptedLastName()) ? ""
				: reservation.getGuestEncryptedLastName();
		queryParams.append("surname").append("=").append(UrlEncoder.urlEncode(lastName));

		String itineraryId = ValueChecks.isBlankText(reservation.getItineraryId()) ? "" : reservation.getItineraryId();
		queryParams.append("&itineraryId").append("=").append(UrlEncoder.urlEncode(itineraryId));

		String confirmationId = ValueChecks.isBlankText(reservation.getConfirmationId()) ? "" : reservation
				.getConfirmationId();
		queryParams.append("&confirmationId").append("=").append(UrlEncoder.urlEncode(confirmationId));

		return queryParams.toString();
	}

	private ReservationDetailsResultContainer parseReservationDetails(final String response,
			final Reservation reservation) {
		// Only a result whose view type is SUCCESS is stamped: it gets the state from the request
		// and lastUpdated as System.currentTimeMillis() in decimal string form. A null parse
		// result is returned as is and becomes the context's container.
		ReservationDetailsResultContainer result = jsonMapper.parse(response, ReservationDetailsResultContainer.class);
		if (result != null && "SUCCESS".equals(result.getViewType())) {
			result.getReservationDetails().setReservationState(reservation.getState());
			result.getReservationDetails().setLastUpdated(String.valueOf(System.currentTimeMillis()));
		}
		return result;
	}

	/**
	 * Saves under the confirmation id in the same store that ReservationDetailsLoadRequest reads
	 * from by confirmation id.
	 */
	private void cacheReservationDetails(String confirmationId, String reservationDetailsString, ReservationState state) {
		new ReservationDetailsStore().save(confirmationId, reservationDetailsString, state);
	}
}
