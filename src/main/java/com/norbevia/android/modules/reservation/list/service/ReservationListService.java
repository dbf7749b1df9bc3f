/*
 * Fetches the user's reservations from the server and turns the JSON reply into a
 * ReservationFormResult. Both fetch paths build the same secure URL from configuration and share
 * execute. execute sends a GET when there is no query and a POST of the encoded form fields
 * otherwise, then hands the parsed container to the dispatcher. The dispatcher fills in the
 * result's errors or its remote result. Network IO failures are recorded as error codes on the
 * result rather than thrown, and fetchReservations falls back to an empty container when anything
 * goes wrong.
 */
package com.norbevia.android.modules.reservation.list.service;

import com.norbevia.android.config.AppConfig;
import com.norbevia.android.config.ConfigKey;
import com.norbevia.android.json.JacksonAdapter;
import com.norbevia.android.json.JsonAdapter;
import com.norbevia.android.logging.Logger;
import com.norbevia.android.modules.common.http.HttpMethod;
import com.norbevia.android.modules.common.http.RedirectingRequest;
import com.norbevia.android.modules.common.http.error.CommandException;
import com.norbevia.android.modules.common.resolver.ValueResolver;
import com.norbevia.android.modules.reservation.list.formatter.ReservationFormQueryBuilder;
import com.norbevia.android.modules.reservation.list.model.form.ReservationFormErrorCode;
import com.norbevia.android.modules.reservation.list.model.form.ReservationFormModel;
import com.norbevia.android.modules.reservation.list.model.form.ReservationFormResult;
import com.norbevia.android.modules.reservation.list.model.list.ReservationResultContainer;
import com.norbevia.android.modules.reservation.list.service.filter.ReservationResultDispatcher;
import com.norbevia.android.util.UrlUtils;

import java.io.IOException;
import java.net.URISyntaxException;

public class ReservationListService extends RedirectingRequest {

    private static final String logTag = ReservationListService.class.getSimpleName();

    private ValueResolver<ReservationFormModel> queryBuilder;
    private JsonAdapter jsonMapper;
    private ReservationResultDispatcher resultDispatcher;

    /**
     * Each service instance builds its own query builder, JSON adapter and dispatcher.
     */
    public ReservationListService() {
        queryBuilder = new ReservationFormQueryBuilder();
        jsonMapper = new JacksonAdapter();
        resultDispatcher = new ReservationResultDispatcher();

        // Sets the timeout on the retry policy inherited from RedirectingRequest, so it applies to
        // every request this instance sends.
        getRetryPolicy().setTimeout(7000);
    }

    /**
     * On a CommandException or an error-carrying result, this returns a fresh empty container and
     * only logs the exception.
     */
    public ReservationResultContainer fetchReservations() {
        ReservationResultContainer resultContainer = new ReservationResultContainer();
        try {
            ReservationFormResult formResult = this.fetchFormResult();
            // Only a non-null, error-free result replaces the empty default container.
            if(formResult != null && !formResult.hasErrors()){
                resultContainer = formResult.getRemoteResult();
            }
        } catch (CommandException e) {
            Logger.warnWithThrowable(logTag, ReservationListService.class.getName(), e);
        }
        return resultContainer;
    }

    public ReservationFormResult fetchFormResult() throws CommandException {

        ReservationFormResult data = new ReservationFormResult();
        final String url = UrlUtils.secureServerUrl() + AppConfig.getString(ConfigKey.RESERVATION_LIST_URL);
        // Passing a null query selects the GET branch in execute.
        execute(url, null, data);
        return data;
    }

    public ReservationFormResult fetchByModel(ReservationFormModel model) throws CommandException {
        ReservationFormResult data = new ReservationFormResult();
        // The model's last name, itinerary id and card number become the POST body.
        final String query = buildQuery(model);
        final String url = UrlUtils.secureServerUrl() + AppConfig.getString(ConfigKey.RESERVATION_LIST_URL);
        execute(url, query, data);
        return data;
    }

    // GET without a query, POST with the form query otherwise
    private void execute(String url, String query, ReservationFormResult data) throws CommandException {
        // If the result already holds errors, no request is sent and the result is left as it is.
        boolean validationError = data.hasErrors();
        try {
            if (!validationError) {
                // Choosing the method by query nullity means an empty but non-null query still
                // goes out as a POST.
                final String response = (query == null) ? get(url) : request(url, query, HttpMethod.POST);
                dispatchResponse(data, response);
            }

        } catch (IOException e) {
            // IO failures become an error code on the result instead of propagating, so callers
            // see them through hasErrors.
            data.getErrors().add(ReservationFormErrorCode.REMOTE_SERVICE_ACCESS_PROBLEM);
        } catch (URISyntaxException e) {
            // A malformed URL is rethrown unchecked rather than recorded as a form error.
            throw new IllegalArgumentException(e);
        }
    }

    private void dispatchResponse(ReservationFormResult data, String response) {
        // If parsing yields null, the dispatcher records it as an access problem.
        ReservationResultContainer resultContainer = jsonMapper.parse(response, ReservationResultContainer.class);
        resultDispatcher.dispatch(resultContainer, data);
    }


    private String buildQuery(ReservationFormModel model) {
        // The builder ignores the base URL argument, so an empty string is passed.
        return queryBuilder.resolve("", model);
    }


}
