package com.norbevia.android.modules.authentication.remote.signin.call;

import com.norbevia.android.config.AppConfig;
import com.norbevia.android.config.ConfigKey;
import com.norbevia.android.json.JacksonAdapter;
import com.norbevia.android.json.JsonAdapter;
import com.norbevia.android.modules.authentication.model.signin.local.SignInErrorCode;
import com.norbevia.android.modules.authentication.model.signin.local.SignInModel;
import com.norbevia.android.modules.authentication.model.signin.local.SignInRemoteResult;
import com.norbevia.android.modules.authentication.model.signin.local.SignInResult;
import com.norbevia.android.modules.authentication.remote.RemoteCall;
import com.norbevia.android.modules.common.http.RequestParams;
import com.norbevia.android.modules.common.http.error.CommandException;
import com.norbevia.android.modules.common.session.SessionManager;
import com.norbevia.android.util.UrlUtils;
import com.norbevia.android.util.ValueChecks;

/**
 * Posts the sign-in model to the sign-in URL. The JSON reply is the signed-in user's account
 * values, or the error text; no readable reply is a service access problem. A successful sign-in
 * makes the site's session valid.
 */
public class SignInCall extends RemoteCall {

    private SignInResult result;
    private JsonAdapter mapper;

    public SignInCall() {
        super();
        result = new SignInResult();
        mapper = new JacksonAdapter();
    }

    public SignInResult execute(SignInModel model) throws CommandException {
        execute((Object) model);
        if (result.getRemoteResult() == null) {
            result.addError(SignInErrorCode.REMOTE_SERVICE_ACCESS_PROBLEM);
        } else if (!result.isSuccessful()) {
            result.addError(SignInErrorCode.SIGN_IN_REJECTED);
        } else {
            // The session that the request marked invalid is valid again once the site signed in.
            SessionManager.getInstance().setSessionValid(true);
        }
        return result;
    }

    @Override
    protected String buildUrl(Object parameter) {
        return UrlUtils.secureServerUrl() + AppConfig.getString(ConfigKey.SIGN_IN_URL);
    }

    @Override
    protected void parseResponse(RequestParams response) {
        if (ValueChecks.isNotBlankText(response.getUrl())) {
            result.setRemoteResult(mapper.parse(response.getUrl(), SignInRemoteResult.class));
        }
    }

    @Override
    protected Object getResult() {
        return result;
    }
}
