/*
 * Defines a RoboSpice request that fetches guest reviews for the given parameters and delivers a
 * GuestReviewResult to the listener passed with it to a SpiceManager. loadDataFromNetwork builds a
 * new GuestReviewService on each run and returns its result unchanged, and any exception it throws
 * becomes the request's failure.
 */
package com.norbevia.android.modules.hotel.details.card.guestreview.request;

import com.norbevia.android.modules.review.model.GuestReviewParams;
import com.norbevia.android.modules.review.model.GuestReviewResult;
import com.norbevia.android.modules.review.service.GuestReviewService;
import com.octo.android.robospice.request.SpiceRequest;

public class GuestReviewRequest extends SpiceRequest<GuestReviewResult> {

    private final GuestReviewParams params;

    public GuestReviewRequest(GuestReviewParams params) {
        super(GuestReviewResult.class);
        this.params = params;
    }

    @Override
    public GuestReviewResult loadDataFromNetwork() throws Exception {
        GuestReviewService service = new GuestReviewService();
        GuestReviewResult result = service.fetchGuestReviews(params);

        return result;
    }
}
