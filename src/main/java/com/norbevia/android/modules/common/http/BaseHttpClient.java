/*
 * Sends HTTP requests through HttpURLConnection and returns the response text, with listener hooks
 * before and after each call. Every public call goes through sendRequest, which runs the request
 * listeners and then sendWithRetries. sendWithRetries calls dispatch once per attempt, and
 * dispatch picks doGet, doPost, doDelete or doPut. Each of those opens a connection, applies
 * headers, writes any body and hands off to handleResponse. handleResponse either follows a
 * redirect by calling sendWithRetries again or reads the body into a RequestParams. Subclasses
 * fill the listener lists and decide what counts as a redirect.
 */
package com.norbevia.android.modules.common.http;

import com.crittercism.app.Crittercism;
import com.norbevia.android.appinfo.AppContextHolder;
import com.norbevia.android.config.ConfigKey;
import com.norbevia.android.json.JacksonAdapter;
import com.norbevia.android.json.JsonAdapter;
import com.norbevia.android.logging.Logger;
import com.norbevia.android.modules.common.http.command.CommandStep;
import com.norbevia.android.modules.common.http.command.ConnectionCommand;
import com.norbevia.android.modules.common.http.error.CommandException;
import com.norbevia.android.modules.currency.format.CurrencyPreferences;
import com.norbevia.android.modules.common.session.SessionManager;
import com.norbevia.android.modules.locale.pos.PosManager;
import com.norbevia.android.storage.response.ResponseCache;
import com.norbevia.android.urls.MvtCookieManager;
import com.norbevia.android.util.UrlUtils;
import com.norbevia.android.util.ValueChecks;
import com.norbevia.android.util.ValueSequence;
import com.norbevia.android.cookies.CookieReader;
import com.norbevia.android.cookies.CookieStore;
import com.norbevia.android.cookies.CookieStoreProvider;

import java.io.BufferedReader;
import java.io.DataOutputStream;
import java.io.EOFException;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.SocketException;
import java.net.SocketTimeoutException;
import java.net.URISyntaxException;
import java.net.URL;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public abstract class BaseHttpClient {
    private static final String TAG = BaseHttpClient.class.getSimpleName();

    /**
     * Run in list order before every request; a subclass fills this list in
     * registerRequestListeners.
     */
    private List<ConnectionCommand> requestListeners;

    /**
     * Run in list order with the request parameters and the response text, but only after a
     * request that produced text.
     */
    private List<CommandStep> responseListeners;

    /**
     * Its size sets how many attempts sendWithRetries makes, and its values give each attempt's
     * timeout in milliseconds. A size of 0 makes no attempt, and the call returns empty text.
     */
    private ValueSequence retryPolicy;

    private HttpURLConnection connection;

    /**
     * Applied only to POST connections, in applyHeaders; it is a FormEncodingPreparer unless
     * setConnectionConfigurer replaces it.
     */
    private RequestPreparer connectionConfigurer;

    /**
     * When true, handleResponse starts a ConnectionWatchdog bound to the calling thread for each
     * response.
     */
    private boolean timeoutWatchdogEnabled;

    private JsonAdapter cookieStore;

    private ResponseCache cacheStorage;

    /**
     * The lists must exist before the abstract register methods run, because those methods add to
     * them through the getters. Since they are called from this constructor, a subclass override
     * runs before the subclass's own field initializers.
     */
    public BaseHttpClient() {
        requestListeners = new ArrayList<ConnectionCommand>();
        responseListeners = new ArrayList<CommandStep>();
        retryPolicy = new ValueSequence();
        connectionConfigurer = new FormEncodingPreparer();
        timeoutWatchdogEnabled = true;
        registerRequestListeners();
        registerResponseListeners();
        cookieStore = new JacksonAdapter();
        cacheStorage = new ResponseCache();
    }

    protected abstract void registerRequestListeners();

    protected abstract void registerResponseListeners();

    protected abstract boolean isRedirect(HttpURLConnection connection) throws IOException;

    /**
     * Same as request with empty parameters; buildUrlParams still adds the currency parameter, so
     * the query is at least cur= followed by the stored currency.
     */
    public String get(String url) throws IOException, URISyntaxException, CommandException {
        return request(url, "", HttpMethod.GET);
    }

    /**
     * Returns only the text that readResponse stored with setUrl. It is an empty string when no
     * attempt produced text.
     */
    public String request(String url, String requestParameters, HttpMethod httpMethod) throws IOException,
            URISyntaxException, CommandException {
        RequestParams params = sendRequest(url, requestParameters, httpMethod);
        return params.getUrl();
    }

    /**
     * Returns the whole RequestParams, which in handleResponse also receives the status code
     * through setTimeout and the requested URL through setBody.
     */
    public RequestParams execute(String url, String requestParameters, HttpMethod httpMethod) throws IOException,
            URISyntaxException, CommandException {
        return sendRequest(url, requestParameters, httpMethod);
    }

    /**
     * Reads from the connection field, so it only makes sense right after openConnection for the
     * same request and before another attempt replaces it.
     */
    public void readResponse(RequestParams requestParams) throws IOException {
        InputStream responseStream = connection.getInputStream();
        requestParams.setUrl(readStream(responseStream));
    }

    /**
     * Also reads the connection field; per HttpURLConnection, asking for the code sends the
     * request if it has not been sent yet.
     */
    public int getResponseCode() throws IOException {
        return connection.getResponseCode();
    }

    /**
     * Each line gets a trailing newline, so "a\r\nb" becomes "a\nb\n" and an empty stream gives
     * "". An IllegalStateException returns whatever was read so far, while a NullPointerException
     * becomes an IOException that sendWithRetries retries. Closing the reader also closes the
     * stream it wraps.
     */
    public String readStream(InputStream in) throws IOException {
        BufferedReader reader = null;
        StringBuilder response = new StringBuilder();
        try {
            reader = new BufferedReader(new InputStreamReader(in));
            String line;
            while ((line = reader.readLine()) != null) {
                response.append(line).append("\n");
            }
        } catch (IllegalStateException e) {
            Logger.warnWithThrowable(TAG, "IllegalStateException during execution", e);
        } catch (NullPointerException npe) {
            throw new IOException("Network connection error.");
        } finally {
            if (reader != null) {
                try {
                    reader.close();
                } catch (IOException e) {
                    Logger.warnWithThrowable(TAG, "IOException while closing the reader", e);
                }
            }
        }
        return response.toString();
    }

    /**
     * Prefixes & only when other parameters exist. For example, "q=1" gives "&cur=" plus the
     * stored currency, while a blank string gives "cur=" plus the currency with no &.
     */
    protected String buildCurrencyParams(String requestParameters) {
        final boolean hasOtherParams = ValueChecks.isNotBlankText(requestParameters);
        StringBuilder builder = new StringBuilder();
        builder.append(hasOtherParams ? "&" : "")
               .append("cur=")
               .append(new CurrencyPreferences(AppContextHolder.getApplication()).getCurrency());
        return builder.toString();
    }

    /**
     * Only POST gets the configurer, Content-Length and Content-Language; GET, DELETE and PUT
     * receive just Accept and possibly Connection.
     */
    protected void applyHeaders(URLConnection urlConnection, String requestParameters, boolean defaultHeaders,
                                HttpMethod finalHttpMethod) {
        final String jsonFormat = "application/json";
        urlConnection.setRequestProperty("Accept", jsonFormat); // server json response
        if (finalHttpMethod == HttpMethod.POST) {
            connectionConfigurer.prepare(urlConnection);
            urlConnection
                    .setRequestProperty("Content-Length", "" + Integer.toString(requestParameters.getBytes().length));
            urlConnection.setRequestProperty("Content-Language", PosManager.getInstance().getPendingPos()
                                                                           .getHcomLocale().toString());
        }
        if (!defaultHeaders) {
            urlConnection.setRequestProperty("Connection", "close");
        }
    }

    private RequestParams sendRequest(String url, String requestParameters, HttpMethod httpMethod) throws IOException,
            URISyntaxException, CommandException {
        url = UrlUtils.withHttpsScheme(url);
        // Request listeners are always told false for defaultHeaders, whatever the scheme.
        boolean defaultHeaders = false;
        notifyRequestListeners(url, requestParameters, httpMethod, defaultHeaders);
        RequestParams response = sendWithRetries(url, requestParameters, httpMethod);
        // A null result (no attempt made, or none assigned one) or null text is replaced by a
        // RequestParams holding empty text, and the response listeners are then skipped.
        if (response != null && response.getUrl() != null) {
            notifyResponseListeners(requestParameters, response.getUrl());
        } else {
            response = new RequestParams();
            response.setUrl("");
        }
        return response;
    }

    /**
     * Loops once per retry-policy value. A FileNotFoundException is rethrown at once with no
     * retry, a timeout is retried until the count runs out, and socket and end-of-file errors stop
     * the loop quietly. Any other IOException is retried like a timeout.
     */
    private RequestParams sendWithRetries(String url, String requestParameters, HttpMethod httpMethod)
            throws URISyntaxException, IOException, CommandException {
        RequestParams response = null;
        boolean isSSL = url.startsWith("https://");
        int retry = retryPolicy.size();
        while (retry > 0) {
            try {
                // The index is 2 minus the remaining count. With a two-value policy, the first
                // attempt (retry 2) reads index 0 and the attempt after one timeout (retry 1)
                // reads index 1.
                int timeOut = retryPolicy.getValues().get(2 - retry);
                response = dispatch(url, requestParameters, httpMethod, isSSL, timeOut);
                // Second try when the HTTPS response came back empty
                if (isSSL && response != null && ValueChecks.isBlankText(response.getUrl())) {
                    response = dispatch(url, requestParameters, httpMethod, true, timeOut);
                }
                // Data received correctly. Bye!
                retry = 0;
                Logger.debugFormatted(TAG, "Network request response successful.! %s", getClass().getSimpleName());
            } catch (FileNotFoundException fnfe) {
                // notify listener and avoid retry policy
                throw fnfe;
            } catch (SocketTimeoutException ste) {
                // SocketTimeoutException is not a SocketException, so it is caught here ahead of
                // the general IOException and is the case that gets retried; the connection is
                // dropped before the next attempt.
                Logger.debugFormatted(TAG, "Timeout exception was thrown!! %s %s", getClass().getSimpleName(), hashCode());
                connection.disconnect();
                retry = decrementRetries(retry, ste);
            } catch (IOException ex) {
                // Socket and end-of-file errors are not retried
                boolean isSocketException = ex instanceof SocketException;
                if (isSocketException) {
                    // Socket errors are reported to the crash-reporting library as handled
                    // exceptions before the loop ends.
                    Crittercism.logHandledException(ex);
                }
                final boolean isEndOfFileException = ex instanceof EOFException;
                // Ending the loop by setting 0 returns the last response assigned (null if none)
                // instead of throwing.
                retry = (isSocketException || isEndOfFileException) ? 0 : decrementRetries(retry, ex);
            }
        }
        return response;
    }

    /**
     * Throws the caught exception once the count reaches zero, so the last failure reaches the
     * caller; otherwise it returns the remaining count. For example, a timeout with retry 1 gives
     * 0, and the SocketTimeoutException is rethrown.
     */
    private int decrementRetries(int retry, IOException ex) throws IOException {
        retry--;
        if (retry == 0) {
            Logger.debug(TAG, "Possible tries has reached the limit, exception was thrown.");
            throw ex;
        }
        return retry;
    }

    /**
     * Times one request and refreshes the session after it, so every attempt and every redirect
     * hop refreshes once. The result is also passed to MvtCookieManager, even when null.
     */
    private RequestParams dispatch(String url, String requestParameters, HttpMethod httpMethod, boolean isSSL, int timeOut)
            throws IOException, URISyntaxException, CommandException {
        RequestParams params = null;
        Date start = new Date();
        // Any HttpMethod other than these four leaves params null.
        if (HttpMethod.GET.equals(httpMethod)) {
            params = doGet(url, requestParameters, isSSL, timeOut);
        } else if (HttpMethod.POST.equals(httpMethod)) {
            params = doPost(url, requestParameters, isSSL, timeOut);
        } else if (HttpMethod.DELETE.equals(httpMethod)) {
            params = doDelete(url, requestParameters, isSSL, timeOut);
        } else if (HttpMethod.PUT.equals(httpMethod)) {
            params = doPut(url, requestParameters, isSSL, timeOut);
        }
        Date end = new Date();
        long callTime = end.getTime() - start.getTime();
        // the session is refreshed after the request has been sent
        SessionManager.getInstance().refreshSession(AppContextHolder.getApplication());
        Logger.debugFormatted(TAG, "%s call lasted for %s ms", url, callTime);
        // A timeout of 0 means none, so it never warns. For example, a timeOut of 5000 with a call
        // of 6200 ms logs the warning.
        if (timeOut > 0 && timeOut < callTime) {
            Logger.warnFormatted(TAG, "The response time exceeds the TIMEOUT set for this call!!! %s ms", timeOut);
        }
        MvtCookieManager.handleRemoteResult(params, url);
        return params;
    }

    /**
     * Parameters go into the query string, never a body, and only this path adds the currency
     * parameter through buildUrlParams.
     */
    private RequestParams doGet(String url, String requestParameters, boolean isSSL, int timeOut) throws IOException,
            URISyntaxException, CommandException {
        RequestParams params;
        String buildedParams = buildUrlParams(url, requestParameters);
        String finalUrl = url + UrlUtils.buildQueryParam(url, buildedParams);
        applyHeaders(openConnection(new URL(finalUrl), HttpMethod.GET, timeOut), buildedParams, isSSL, HttpMethod.GET);
        // The cookie and session steps read the connection field that openConnection has just
        // replaced.
        MvtCookieManager.writeMvtCookie(connection.getURL());
        addSessionHeaders(connection);
        params = handleResponse(url, connection, HttpMethod.GET, requestParameters);
        return params;
    }

    /**
     * A blank parameter string writes no body, so only the headers are sent.
     */
    private RequestParams doPost(String url, String requestParameters, boolean isSSL, int timeOut)
            throws IOException, URISyntaxException, CommandException {
        applyHeaders(openConnection(new URL(url), HttpMethod.POST, timeOut), requestParameters, isSSL, HttpMethod.POST);
        MvtCookieManager.writeMvtCookie(connection.getURL());
        addSessionHeaders(connection);
        if (ValueChecks.isNotBlankText(requestParameters)) {
            writeBody(connection, requestParameters);
        }
        return handleResponse(url, connection, HttpMethod.POST, requestParameters);
    }

    /**
     * Same sequence as doPost with the DELETE method; no currency parameter is added.
     */
    private RequestParams doDelete(String url, String requestParameters, boolean isSSL, int timeOut)
            throws IOException, URISyntaxException, CommandException {
        RequestParams params;
        applyHeaders(openConnection(new URL(url), HttpMethod.DELETE, timeOut), requestParameters, isSSL, HttpMethod.DELETE);
        MvtCookieManager.writeMvtCookie(connection.getURL());
        addSessionHeaders(connection);
        if (ValueChecks.isNotBlankText(requestParameters)) {
            writeBody(connection, requestParameters);
        }
        params = handleResponse(url, connection, HttpMethod.DELETE, requestParameters);
        return params;
    }

    /**
     * Same sequence as doPost with the PUT method; no currency parameter is added.
     */
    private RequestParams doPut(String url, String requestParameters, boolean isSSL, int timeOut)
            throws IOException, URISyntaxException, CommandException {
        RequestParams params;
        applyHeaders(openConnection(new URL(url), HttpMethod.PUT, timeOut), requestParameters, isSSL, HttpMethod.PUT);
        MvtCookieManager.writeMvtCookie(connection.getURL());
        addSessionHeaders(connection);
        if (ValueChecks.isNotBlankText(requestParameters)) {
            writeBody(connection, requestParameters);
        }
        params = handleResponse(url, connection, HttpMethod.PUT, requestParameters);
        return params;
    }

    /**
     * Only the URL is checked for cur=. For example, a URL without it and "a=1" gives "a=1&cur="
     * plus the currency, while a URL already containing cur= returns the parameters unchanged.
     */
    private String buildUrlParams(String url, String requestParameters) {
        boolean isCurrencyAlreadyInUrl = url.contains("cur=");
        StringBuilder sb = new StringBuilder();
        sb.append(ValueChecks.isNotBlankText(requestParameters) ? requestParameters : "").append(
                isCurrencyAlreadyInUrl ? "" : buildCurrencyParams(requestParameters));
        return sb.toString();
    }

    /**
     * Reads five cookie values from the shared cookie store and logs them, with the session and
     * user values masked. It sets no request property on the connection.
     */
    private void addSessionHeaders(URLConnection connection) throws URISyntaxException {
        CookieStore cookieStore = CookieStoreProvider.getStore();
        String sessid = cookieStore.getCookieValue(CookieReader.CookieName.SESSION_ID);
        String user = cookieStore.getCookieValue(CookieReader.CookieName.USER);
        String mvtHistory = cookieStore.getCookieValue(CookieReader.CookieName.MVT_HISTORY);
        String guid = cookieStore.getCookieValue(CookieReader.CookieName.GUID);
        String nativeApp = cookieStore.getCookieValue(CookieReader.CookieName.NATIVE_APP);
        Logger.debugFormatted(TAG, "HTTP __ request headers: %s", connection.getRequestProperties());
        Logger.debugFormatted(TAG, "HTTP SESSID: %s", maskSecret(sessid));
        Logger.debugFormatted(TAG, "HTTP user: %s", maskSecret(user));
        Logger.debugFormatted(TAG, "HTTP mvt_history: %s", mvtHistory);
        Logger.debugFormatted(TAG, "HTTP guid: %s", guid);
        // A blank nativeApp cookie triggers syncCookies with a null host and an error log, but the
        // request still goes ahead.
        if (ValueChecks.isBlankText(nativeApp)) {
            cookieStore.syncCookies((String) null);
            Logger.error(TAG, "There is no nativeApp cookie!");
        }
    }

    // Keeps session and user cookie values out of the logs
    private static String maskSecret(String value) {
        return value == null ? null : "***";
    }

    /**
     * A redirect is followed only when the subclass reports one and the Location header differs
     * from the current URL. Otherwise the body is read into a new RequestParams.
     */
    private RequestParams handleResponse(String url, HttpURLConnection urlConnection, HttpMethod httpMethod,
                                         String requestParameters) throws IOException, URISyntaxException, CommandException {
        RequestParams params;
        // Created every time but started only when timeoutWatchdogEnabled is true; the
        // stopWatching calls run either way.
        ConnectionWatchdog worker = new ConnectionWatchdog(Thread.currentThread(), urlConnection);
        if (timeoutWatchdogEnabled) {
            worker.start();
        }
        try {
        if (isRedirect(urlConnection) && !isSameLocation(urlConnection)) {
            Logger.debugFormatted(TAG, "HTTP redirect %s %s <%s> to <%s> Parameters: %s", getResponseCode(),
                                   httpMethod, urlConnection.getURL(), urlConnection.getHeaderField("Location"),
                                   requestParameters);
            Logger.debugFormatted(TAG, "HTTP response headers: %s", urlConnection.getHeaderFields());
            // Stopped before the recursive request, which may itself make several attempts under
            // its own watchdogs.
            worker.stopWatching();
            // Cookies are synced for the redirect's host before the new request opens.
            CookieStoreProvider.getStore().syncCookies(UrlUtils.extractHostUrl(urlConnection.getHeaderField("Location")));
            // Post params are sent again to the redirect url
            // when a redirect is received for a http post request
            params = sendWithRetries(urlConnection.getHeaderField("Location"),
                                     (httpMethod == HttpMethod.POST) ? requestParameters : "", httpMethod);
        } else {
            // Status 403 is logged as an error and every other code at debug level; both cases
            // then read the body.
            if (getResponseCode() == 403) {
                Logger.errorFormatted(TAG, "HTTP forbidden %s %s <%s> Parameters: %s", getResponseCode(), httpMethod,
                                       urlConnection.getURL(), requestParameters);
            } else {
                Logger.debugFormatted(TAG, "HTTP normal %s %s <%s> Parameters: %s", getResponseCode(), httpMethod,
                                       urlConnection.getURL(), requestParameters);
            }
            Logger.debugFormatted(TAG, "HTTP response headers: %s", urlConnection.getHeaderFields());
            params = new RequestParams();
            // For an error status, HttpURLConnection throws from getInputStream
            // (FileNotFoundException for 404), which sendWithRetries rethrows without retrying.
            readResponse(params);
            // Stores the status code through setTimeout and the original URL through setBody;
            // callers of execute read both.
            params.setTimeout(getResponseCode());
            Logger.debugFormatted(TAG, "HTTP content: %s ", params.getUrl());
            urlConnection.disconnect();
            params.setBody(url);
        }
        } finally {
            // Runs on every exit path, so the watchdog is told to stop and the connection is
            // closed even when reading throws.
            worker.stopWatching();
            urlConnection.disconnect();
        }
        return params;
    }

    /**
     * An exact string comparison with the Location header, so a self-redirect is read as a normal
     * response rather than followed, and a relative Location never counts as equal.
     */
    private boolean isSameLocation(HttpURLConnection connection) {
        return connection.getURL().toString().equals(connection.getHeaderField("Location"));
    }

    /**
     * Each call replaces the connection field read by readResponse, getResponseCode and
     * getConnection, so one client instance handles one request at a time. With the timeout
     * feature off, 0 is used, which HttpURLConnection treats as no timeout.
     */
    private URLConnection openConnection(URL url, HttpMethod httpGet, int timeOut)
            throws IOException {
        connection = (HttpURLConnection) url.openConnection();
        // The feature flag is checked on every connection, so a change takes effect from the next
        // attempt.
        if (!MvtCookieManager.isFeatureEnabled(ConfigKey.CONTROL_TIMEOUTS_FOR_REDUCED_NETWORK_LATENCY)) {
            timeOut = 0;
        }
        connection.setReadTimeout(timeOut);
        connection.setConnectTimeout(timeOut);
        connection.setRequestMethod(httpGet.name());
        connection.setUseCaches(false);
        // Redirects are not followed automatically;
        // the redirection url is extracted manually
        connection.setInstanceFollowRedirects(false);

        httpGet.configure(connection);
        return connection;
    }

    /**
     * An exception from one listener skips the later listeners and cancels the request, since this
     * runs before any connection opens.
     */
    private void notifyRequestListeners(String url, String requestParameters, HttpMethod httpMethod, boolean defaultHeaders)
            throws IOException, URISyntaxException, CommandException {

        for (ConnectionCommand command : requestListeners) {
            command.execute(url, requestParameters, httpMethod, defaultHeaders);
        }
    }

    /**
     * Runs only when text came back; an exception here propagates after the response has already
     * been read.
     */
    private void notifyResponseListeners(String requestParameters, String responseContent) throws CommandException {
        for (CommandStep step : responseListeners) {
            step.execute(requestParameters, responseContent);
        }
    }

    /**
     * Closing the stream completes the body. The body is the bytes of requestParameters in the
     * platform default charset, the same bytes counted for Content-Length.
     */
    private void writeBody(URLConnection urlConnection, String requestParameters) throws IOException {
        OutputStream outputStream = urlConnection.getOutputStream();

        // Write the request parameters as the request body
        DataOutputStream outstream = new DataOutputStream(outputStream);
        try {
            outstream.write(requestParameters.getBytes());
            outstream.flush();
        } finally {
            outstream.close();
        }
    }

    /**
     * handleResponse reads this per response, so a change affects the next response read.
     */
    public void setTimeoutWatchdogEnabled(boolean timeoutWatchdogEnabled) {
        this.timeoutWatchdogEnabled = timeoutWatchdogEnabled;
    }

    /**
     * Returns the live list, not a copy, which is how registerRequestListeners adds to it.
     */
    public List<ConnectionCommand> getRequestListeners() {
        return requestListeners;
    }

    public List<CommandStep> getResponseListeners() {
        return responseListeners;
    }

    public ValueSequence getRetryPolicy() {
        return retryPolicy;
    }

    public void setConnectionConfigurer(RequestPreparer connectionConfigurer) {
        this.connectionConfigurer = connectionConfigurer;
    }

    /**
     * The connection from the most recent attempt or redirect hop; handleResponse disconnects it
     * before returning.
     */
    public HttpURLConnection getConnection() {
        return connection;
    }

    public JsonAdapter getCookieStore() {
        return cookieStore;
    }

    /**
     * @return the cacheStorage
     */
    public ResponseCache getCacheStorage() {
        return cacheStorage;
    }

}
