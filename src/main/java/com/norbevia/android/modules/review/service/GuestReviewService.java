/*
 * Fetches guest reviews for one hotel. The query builder turns the parameters into a query string,
 * and the request goes by GET to the server URL joined with the configured reviews path. The JSON
 * reply is parsed into a GuestReviewResult. Failures come back as a result carrying an error code
 * rather than as an exception, with two exceptions: a malformed URI becomes an
 * IllegalArgumentException, and CommandException from the request passes through. A null hotel ID
 * throws from the builder before any request is made.
 */
package com.norbevia.android.modules.review.service;

import com.norbevia.android.config.AppConfig;
import com.norbevia.android.config.ConfigKey;
import com.norbevia.android.json.JacksonAdapter;
import com.norbevia.android.json.JsonAdapter;
import com.norbevia.android.modules.common.http.HttpMethod;
import com.norbevia.android.modules.common.http.RedirectingRequest;
import com.norbevia.android.modules.common.http.error.CommandException;
import com.norbevia.android.modules.common.model.response.ViewType;
import com.norbevia.android.modules.common.resolver.ValueResolver;
import com.norbevia.android.modules.review.model.GuestReviewErrorCode;
import com.norbevia.android.modules.review.model.GuestReviewParams;
import com.norbevia.android.modules.review.model.GuestReviewRemoteErrors;
import com.norbevia.android.modules.review.model.GuestReviewResult;
import com.norbevia.android.modules.review.query.GuestReviewQueryBuilder;
import com.norbevia.android.util.UrlUtils;

import java.io.IOException;
import java.net.URISyntaxException;

public class GuestReviewService extends RedirectingRequest {

    private ValueResolver<GuestReviewParams> queryBuilder = new GuestReviewQueryBuilder();
    private JsonAdapter parser = new JacksonAdapter();

    public GuestReviewResult fetchGuestReviews(GuestReviewParams params) throws CommandException {
        String urlParams = queryBuilder.resolve("", params);

        return buildUrlParams(UrlUtils.serverUrl() + AppConfig.getString(ConfigKey.GUEST_REVIEWS_URL), urlParams);
    }

    private GuestReviewResult buildUrlParams(String fullUrl, String urlParams) throws CommandException {
        GuestReviewResult reviews;
        try {
            reviews = parseGuestReviews(request(fullUrl, urlParams, HttpMethod.GET));
        }
        catch (IOException e) {
            reviews = new GuestReviewResult();
            reviews.setErrors(new GuestReviewRemoteErrors());
            reviews.getErrors().getErrorCodes().add(GuestReviewErrorCode.REMOTE_SERVICE_ACCESS_PROBLEM);
        }
        catch (URISyntaxException e) {
            throw new IllegalArgumentException(e.getMessage(), e);
        }

        return reviews;
    }

    private GuestReviewResult parseGuestReviews(String jsonResponse) {
        GuestReviewResult reviews = parser.parse(jsonResponse, GuestReviewResult.class);

        // A null parse result is reported with the same code as a network failure.
        if (reviews == null) {
            reviews = new GuestReviewResult();
            reviews.setErrors(new GuestReviewRemoteErrors());
            reviews.getErrors().getErrorCodes().add(GuestReviewErrorCode.REMOTE_SERVICE_ACCESS_PROBLEM);
        }
        else if (reviews.hasErrors() || reviews.getResult() == null) {
            if (reviews.getErrors() == null) {
                reviews.setErrors(new GuestReviewRemoteErrors());
            }
            reviews.getErrors().getErrorCodes().add(GuestReviewErrorCode.REMOTE_SERVICE_REMOTE_ERROR);
        }
        else if (reviews.getViewType() == ViewType.SUCCESS && reviews.getResult().getGuestReviewGroups() != null) {
            reviews.getResult().getGuestReviewGroups().prepare();
        }

        return reviews;
    }

}
