/*
 * Posts a connect-with-user request and records the outcome in ConnectWithUserRemoteResult.
 */
package com.norbevia.android.modules.authentication.remote;

import com.norbevia.android.config.AppConfig;
import com.norbevia.android.config.ConfigKey;
import com.norbevia.android.modules.authentication.model.facebook.remote.ConnectWithUserRemoteResult;
import com.norbevia.android.modules.common.http.RequestParams;
import com.norbevia.android.util.UrlUtils;

import java.net.HttpURLConnection;

public class ConnectWithUserCall extends RemoteCall {

    private ConnectWithUserRemoteResult result;

    public ConnectWithUserCall() {
        super();
        result = new ConnectWithUserRemoteResult();
    }

    @Override
    protected String buildUrl(Object parameter) {
        return UrlUtils.secureServerUrl() + AppConfig.getString(ConfigKey.FB_CONNECT_USER_URL);
    }

    @Override
    protected void parseResponse(RequestParams response) {
        // The response code comes from getTimeout() and is always recorded. The sign-in token,
        // with quotes and newlines stripped, is set only on HTTP 200; any other code leaves the
        // token as the fresh result object holds it.
        int responseCode = response.getTimeout();
        if (responseCode == HttpURLConnection.HTTP_OK) {
            result.setSignInToken(stripQuotes(response.getUrl()));
        }

        result.setResponseCode(responseCode);
    }

    @Override
    protected Object getResult() {
        return result;
    }

}
