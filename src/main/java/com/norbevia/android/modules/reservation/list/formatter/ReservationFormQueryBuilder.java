/*
 * Builds a URL-encoded form body for a reservation search. The body holds a fixed search flag,
 * then last name, itinerary id and credit card number, in that order. Values that ValueChecks
 * treats as blank are sent as empty parameters rather than left out, so all four keys are present
 * in every query.
 */
package com.norbevia.android.modules.reservation.list.formatter;

import com.norbevia.android.modules.common.resolver.ValueResolver;
import com.norbevia.android.modules.reservation.list.model.form.ReservationFormModel;
import com.norbevia.android.util.UrlEncoder;
import com.norbevia.android.util.ValueChecks;

public class ReservationFormQueryBuilder implements ValueResolver<ReservationFormModel> {

    @Override
    public String resolve(String baseUrl, ReservationFormModel data) {
        StringBuilder sb = new StringBuilder();
        sb.append("search=");
        sb.append(UrlEncoder.urlEncode("true"));
        String lastName = data.getLastName();
        if(ValueChecks.isBlankText(lastName)){
            lastName = "";
        }
        sb.append("&lastName=");
        sb.append(UrlEncoder.urlEncode(lastName));
        // Example: a blank confirmation number yields "&itineraryId=" with nothing after it, while
        // a non-blank one is converted with toString and then encoded.
        String itineraryId = ValueChecks.isBlankText(data.getConfirmationNumber()) ? "" : data.getConfirmationNumber().toString();
        sb.append("&itineraryId=");
        sb.append(UrlEncoder.urlEncode(itineraryId));
        String creditCardNumber = ValueChecks.isBlankText(data.getCreditCardNumber()) ? "" : data.getCreditCardNumber().toString();
        sb.append("&creditCardNumber=");
        sb.append(UrlEncoder.urlEncode(creditCardNumber));
        return sb.toString();
    }
}
