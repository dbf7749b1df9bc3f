/*
 * Base class for the authentication requests. execute builds the subclass URL, posts the parameter
 * serialized as JSON, passes the response to the subclass parser and returns the subclass result.
 * readResponse stores the response body in RequestParams through setUrl, and subclasses read it
 * back with getUrl.
 */
package com.norbevia.android.modules.authentication.remote;

import com.norbevia.android.json.JacksonAdapter;
import com.norbevia.android.json.JsonAdapter;
import com.norbevia.android.logging.Logger;
import com.norbevia.android.modules.common.http.HttpMethod;
import com.norbevia.android.modules.common.http.JsonRequestHeaders;
import com.norbevia.android.modules.common.http.RedirectingRequest;
import com.norbevia.android.modules.common.http.RequestParams;
import com.norbevia.android.modules.common.http.error.CommandException;
import com.norbevia.android.modules.common.session.SessionManager;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URISyntaxException;

public abstract class RemoteCall extends RedirectingRequest {

    private JsonAdapter jsonConverter;

    public RemoteCall() {
        super();
        setConnectionConfigurer(new JsonRequestHeaders());
        jsonConverter = new JacksonAdapter();
    }

    @Override
    public void readResponse(RequestParams response) throws IOException {
        // A code of -1 means no valid HTTP status. In that case, as for any non-200 code, the body
        // is read from the error stream.
        if (getResponseCode() != -1) {
            if (getConnection().getResponseCode() == HttpURLConnection.HTTP_OK) {
                response.setUrl(readStream(getConnection().getInputStream()));
            } else {
                response.setUrl(readStream(getConnection().getErrorStream()));
            }
        } else {
            response.setUrl(readStream(getConnection().getErrorStream()));
        }
    }

    /**
     * An IOException is only logged, so the value returned is then the subclass's initial,
     * unparsed result object.
     */
    public final Object execute(Object parameter) throws CommandException {
        sendRequest(buildUrl(parameter), parameter);
        return getResult();
    }

    /**
     * Removes every double quote and newline anywhere in the string; for example, "abc" followed
     * by a newline becomes abc.
     */
    public String stripQuotes(String str) {
        return str.replace("\"", "").replace("\n", "");
    }

    protected abstract Object getResult();

    protected abstract String buildUrl(Object parameter);

    protected abstract void parseResponse(RequestParams result);

    private void sendRequest(String finalUrl, Object requestModel) throws CommandException {
        try {
            // Before each request the session is marked invalid and the timeout watchdog is turned
            // off.
            SessionManager.getInstance().setSessionValid(false);
            setTimeoutWatchdogEnabled(false);
            parseResponse(execute(finalUrl, jsonConverter.serialize(requestModel), HttpMethod.POST));
        } catch (IOException e) {
            Logger.debug("CallForRemoteResultCommon", e.getMessage());
        } catch (URISyntaxException e) {
            throw new IllegalArgumentException(e.getMessage(), e);
        }
    }

}
