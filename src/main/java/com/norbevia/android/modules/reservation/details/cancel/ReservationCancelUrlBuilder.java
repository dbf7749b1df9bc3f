package com.norbevia.android.modules.reservation.details.cancel;

import com.norbevia.android.config.ConfigKey;
import com.norbevia.android.config.AppConfig;
import com.norbevia.android.util.UrlUtils;
import com.norbevia.android.util.UrlEncoder;
import com.norbevia.android.util.ValueChecks;
import com.norbevia.android.modules.common.resolver.ValueResolver;
import com.norbevia.android.modules.reservation.details.model.remote.ReservationCancelRequestParams;

/**
 * URL builder for the reservation cancellation step. The URL is the secure server URL followed by the
 * configured cancel path and the query:
 *
 * ?surname=...&itineraryId=...&confirmationId=...[&segment=...]
 *
 */
public class ReservationCancelUrlBuilder implements ValueResolver<ReservationCancelRequestParams> {

    /**
     * Builds the full cancel URL from the secure server URL, the configured cancel path and the
     * query. The first argument is ignored. The request must not be null. The configured path must
     * not already contain a query, because "?" is always appended after it.
     */
    @Override
    public String resolve(String unused, ReservationCancelRequestParams reservationToCancel) {
        StringBuilder cancelReservationUrlBuilder = new StringBuilder();

        // generate the server URL
        cancelReservationUrlBuilder.append(UrlUtils.secureServerUrl());
        cancelReservationUrlBuilder.append(AppConfig.getString(ConfigKey.RESERVATION_CANCEL_URL));

        // add the search surname
        String surname = (ValueChecks.isBlankText(reservationToCancel.getSurname())) ? "" : reservationToCancel.getSurname();
        cancelReservationUrlBuilder.append("?surname=").append(UrlEncoder.urlEncode(surname));

        // add the itinerary Id
        String itineraryId = (ValueChecks.isBlankText(reservationToCancel.getItineraryNumber())) ? "" : reservationToCancel.getItineraryNumber();
        cancelReservationUrlBuilder.append("&itineraryId=").append(UrlEncoder.urlEncode(itineraryId));

        // add the confirmation Id
        String confirmationId = (ValueChecks.isBlankText(reservationToCancel.getConfirmationNumber())) ? "" : reservationToCancel.getConfirmationNumber();
        cancelReservationUrlBuilder.append("&confirmationId=").append(UrlEncoder.urlEncode(confirmationId));

        // add the segment if present
        if (ValueChecks.isNotBlankText(reservationToCancel.getSegmentNumber())) {
            cancelReservationUrlBuilder.append("&segment=").append(reservationToCancel.getSegmentNumber());
        }

        return cancelReservationUrlBuilder.toString();
    }
}
