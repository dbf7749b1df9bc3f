/*
 * Posts a create-user request whose URL carries the currency and subscribe choices from
 * CreateUserModel, yielding a CreateUserRemoteResult.
 */
package com.norbevia.android.modules.authentication.remote;

import com.norbevia.android.config.AppConfig;
import com.norbevia.android.config.ConfigKey;
import com.norbevia.android.json.JacksonAdapter;
import com.norbevia.android.json.JsonAdapter;
import com.norbevia.android.modules.authentication.model.facebook.local.CreateUserModel;
import com.norbevia.android.modules.authentication.model.facebook.remote.CreateUserRemoteResult;
import com.norbevia.android.modules.common.http.RequestParams;
import com.norbevia.android.util.UrlUtils;

import java.net.HttpURLConnection;

public class CreateUserCall extends RemoteCall {

    private CreateUserRemoteResult result;
    private JsonAdapter mapper;

    public CreateUserCall() {
        result = new CreateUserRemoteResult();
        mapper = new JacksonAdapter();
    }

    @Override
    protected String buildUrl(Object parameter) {
        // The parameter must be a CreateUserModel or the cast throws. For currency EUR and
        // subscribe true, the suffix appended to the configured path is
        // ?currency=EUR&subscribe=true.
        CreateUserModel createUserModel = (CreateUserModel) parameter;
        return UrlUtils.secureServerUrl()
                + AppConfig.getString(ConfigKey.FB_CREATE_USER_URL)
                + String.format("?currency=%s&subscribe=%s", createUserModel.getCurrency(), createUserModel.isSubscribe());
    }

    @Override
    protected void parseResponse(RequestParams response) {
        // A 200 body is the sign-in token with quotes and newlines removed. Any other code
        // replaces the whole result with the body parsed as JSON.
        if (response.getTimeout() == HttpURLConnection.HTTP_OK) {
            result.setSignInToken(stripQuotes(response.getUrl()));

        } else {
            result = mapper.parse(response.getUrl(), CreateUserRemoteResult.class);
        }
    }

    @Override
    protected Object getResult() {
        return result;
    }
}
