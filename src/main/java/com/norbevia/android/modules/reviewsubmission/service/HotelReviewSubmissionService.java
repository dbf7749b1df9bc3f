/*
 * Loads a hotel review form and posts review feedback to the server, parsing each JSON reply into
 * a result object. All three public calls follow one pattern: build the request, send it through
 * the inherited request method, and return the parsed result. On a network failure or a null or
 * incomplete reply, the result's error object is a new, empty ReviewSubmissionErrors. A malformed
 * URI becomes an IllegalArgumentException, and CommandException from the request passes through.
 * The error object gets no text, so its toString yields an empty string.
 */
package com.norbevia.android.modules.reviewsubmission.service;

import com.norbevia.android.config.AppConfig;
import com.norbevia.android.config.ConfigKey;
import com.norbevia.android.json.JacksonAdapter;
import com.norbevia.android.json.JsonAdapter;
import com.norbevia.android.modules.common.http.HttpMethod;
import com.norbevia.android.modules.common.http.RedirectingRequest;
import com.norbevia.android.modules.common.http.error.CommandException;
import com.norbevia.android.modules.reviewsubmission.model.HComFeedbackResponse;
import com.norbevia.android.modules.reviewsubmission.model.HComFeedbackResult;
import com.norbevia.android.modules.reviewsubmission.model.HotelReviewResult;
import com.norbevia.android.modules.reviewsubmission.model.ReviewSubmissionErrors;
import com.norbevia.android.util.UrlEncoder;
import com.norbevia.android.util.UrlUtils;
import com.norbevia.android.util.ValueChecks;

import java.io.IOException;
import java.net.URISyntaxException;
import java.util.Map;

public class HotelReviewSubmissionService extends RedirectingRequest {

    private JsonAdapter parser = new JacksonAdapter();

    public HotelReviewResult getHotelReview(String reviewLink) throws CommandException {
        return fetchHotelReviewForm(reviewLink);
    }

    public HComFeedbackResult submitFeedback(Map<String, String> params) throws CommandException {

        StringBuilder urlParams = new StringBuilder();

        // Each pair ends with an ampersand and compact=true closes the body, so {rating: 5}
        // becomes "rating=<encoded 5>&compact=true". Pairs follow the map's key order.
        for (String key : params.keySet()) {
            urlParams.append(key).append("=").append(UrlEncoder.urlEncode(params.get(key))).append("&");
        }

        urlParams.append("compact=true");

        String url = UrlUtils.secureServerUrl() + AppConfig.getString(ConfigKey.REVIEW_SUBMIT_URL);

        HComFeedbackResult feedback;

        try {
            feedback = parseFeedbackResult(request(url, urlParams.toString(), HttpMethod.POST));
        }
        catch (IOException e) {
            // Network failures and incomplete replies look the same to the caller: both carry an
            // empty error object.
            feedback = new HComFeedbackResult();
            feedback.setErrorObject(new ReviewSubmissionErrors());
        }
        catch (URISyntaxException e) {
            throw new IllegalArgumentException(e.getMessage(), e);
        }

        return feedback;
    }

    public HComFeedbackResponse submitFeedbackForHotel(String url, Map<String, String> params) throws CommandException {

        // Stays null when the URL is blank, so no request is made and callers must handle a null
        // return.
        HComFeedbackResponse feedback = null;

        if (ValueChecks.isNotBlankText(url)) {
            StringBuilder urlParams = new StringBuilder();

            // Unlike submitFeedback, no compact flag is added here, so the body ends with the last
            // pair's ampersand. The URL is used as given, without the server prefix.
            for (String key : params.keySet()) {
                urlParams.append(key).append("=").append(UrlEncoder.urlEncode(params.get(key))).append("&");
            }

            try {
                String response = request(url, urlParams.toString(), HttpMethod.POST);
                feedback = parseFeedbackResponse(response);
            }
            catch (IOException e) {
                feedback = new HComFeedbackResponse();
                feedback.setErrorObject(new ReviewSubmissionErrors());
            }
            catch (URISyntaxException e) {
                throw new IllegalArgumentException(e.getMessage(), e);
            }
        }

        return feedback;
    }

    private HotelReviewResult fetchHotelReviewForm(String reviewLink) throws CommandException {

        StringBuilder fullUrl = new StringBuilder();
        // The link is joined with an ampersand, so it is expected to already hold a query part.
        // The request is a GET with no separate parameters.
        fullUrl.append(UrlUtils.secureServerUrl()).append(reviewLink).append("&").append("compact=true");

        HotelReviewResult review;
        try {
            review = parseHotelReview(request(fullUrl.toString(), null, HttpMethod.GET));
        }
        catch (IOException e) {
            review = new HotelReviewResult();
            review.setErrorObject(new ReviewSubmissionErrors());
        }
        catch (URISyntaxException e) {
            throw new IllegalArgumentException(e.getMessage(), e);
        }

        return review;
    }

    private HotelReviewResult parseHotelReview(String jsonResponse) {
        HotelReviewResult reviewResult = parser.parse(jsonResponse, HotelReviewResult.class);

        // A null parse result and a reply with errors or no review form both end with a non-null
        // error object. Errors the server sent are kept as they are.
        if (reviewResult == null) {
            reviewResult = new HotelReviewResult();
            reviewResult.setErrorObject(new ReviewSubmissionErrors());
        }
        else if (reviewResult.hasErrors() || reviewResult.getReviewForm() == null) {
            if (reviewResult.getErrorObject() == null) {
                reviewResult.setErrorObject(new ReviewSubmissionErrors());
            }
        }

        return reviewResult;
    }

    private HComFeedbackResult parseFeedbackResult(String jsonResponse) {
        HComFeedbackResult reviewResult = parser.parse(jsonResponse, HComFeedbackResult.class);

        if (reviewResult == null) {
            reviewResult = new HComFeedbackResult();
            reviewResult.setErrorObject(new ReviewSubmissionErrors());
        }
        else if (reviewResult.hasErrors() || reviewResult.getFeedbackForm() == null) {
            if (reviewResult.getErrorObject() == null) {
                reviewResult.setErrorObject(new ReviewSubmissionErrors());
            }
        }

        return reviewResult;
    }

    private HComFeedbackResponse parseFeedbackResponse(String jsonResponse) {
        HComFeedbackResponse reviewResult = parser.parse(jsonResponse, HComFeedbackResponse.class);

        if (reviewResult == null) {
            reviewResult = new HComFeedbackResponse();
            reviewResult.setErrorObject(new ReviewSubmissionErrors());
        }
        else if (reviewResult.hasErrors() || reviewResult.getMessages() == null) {
            if (reviewResult.getErrorObject() == null) {
                reviewResult.setErrorObject(new ReviewSubmissionErrors());
            }
        }

        return reviewResult;
    }

}
