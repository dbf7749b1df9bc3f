/*
 * Posts a sign-in request to the configured sign-in URL. On HTTP 200 the body, stripped of quotes
 * and newlines, becomes the sign-in token. On any other code the body is parsed as JSON into a new
 * SignInUserRemoteResult that replaces the initial one.
 */
package com.norbevia.android.modules.authentication.remote;

import com.norbevia.android.config.AppConfig;
import com.norbevia.android.config.ConfigKey;
import com.norbevia.android.json.JacksonAdapter;
import com.norbevia.android.json.JsonAdapter;
import com.norbevia.android.modules.authentication.model.facebook.remote.SignInUserRemoteResult;
import com.norbevia.android.modules.common.http.RequestParams;
import com.norbevia.android.util.UrlUtils;

import java.net.HttpURLConnection;

public class SignInUserCall extends RemoteCall {

    private SignInUserRemoteResult result;
    private JsonAdapter mapper;

    public SignInUserCall() {
        super();
        result = new SignInUserRemoteResult();
        mapper = new JacksonAdapter();
    }

    /**
     * The parameter plays no part in the URL; it reaches the server only as the serialized body.
     */
    @Override
    protected String buildUrl(Object parameter) {
        return UrlUtils.secureServerUrl() + AppConfig.getString(ConfigKey.FB_SIGN_IN_URL);
    }

    @Override
    protected void parseResponse(RequestParams response) {
        if (response.getTimeout() == HttpURLConnection.HTTP_OK) {
            result.setSignInToken(stripQuotes(response.getUrl()));

        } else {
            result = mapper.parse(response.getUrl(), SignInUserRemoteResult.class);
        }
    }

    @Override
    protected Object getResult() {
        return result;
    }
}
