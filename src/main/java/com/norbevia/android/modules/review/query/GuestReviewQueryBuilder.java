/*
 * Builds the query string for a guest review request from a GuestReviewParams object, writing
 * hotelId first, then page, reviewOrder and tar. Only the first pair has no leading ampersand, so
 * the hotel ID must be present. Without it the builder throws instead of returning a query.
 */
package com.norbevia.android.modules.review.query;

import com.norbevia.android.modules.common.resolver.ValueResolver;
import com.norbevia.android.modules.review.model.GuestReviewParams;

public class GuestReviewQueryBuilder implements ValueResolver<GuestReviewParams> {

    @Override
    public String resolve(String defaultValue, GuestReviewParams params) {
        StringBuilder result = new StringBuilder();
        appendHotelId(params, result);
        appendPage(params, result);
        appendReviewOrder(params, result);
        appendTar(params, result);
        return result.toString();
    }

    private void appendReviewOrder(GuestReviewParams params, StringBuilder result) {
        if (params.getReviewOrder() != null) {
            result.append("&");
            result.append(String.format("reviewOrder=%s", params.getReviewOrder()));
        }
    }

    private void appendPage(GuestReviewParams params, StringBuilder result) {
        if (params.getPage() != null) {
            result.append("&");
            result.append(String.format("page=%s", params.getPage()));
        }
    }

    private void appendHotelId(GuestReviewParams params, StringBuilder result) {
        if (params.getHotelId() != null) {
            result.append(String.format("hotelId=%s", params.getHotelId()));
        }
        else {
            throw new IllegalArgumentException("Hotel ID must not be null or empty.");
        }
    }

    private void appendTar(GuestReviewParams params, StringBuilder result) {
        // Reached from resolve only after appendHotelId has accepted the ID, so tar is always
        // written there, as true or false.
        if (params.getHotelId() != null) {
            result.append("&");
            result.append(String.format("tar=%s", params.isTar() ? "true" : "false"));
        }
        else {
            throw new IllegalArgumentException("Hotel ID must not be null or empty.");
        }
    }

}
