/*
 * Sends the registration parameters, serialized by RegistrationFormEncoder, as a POST to the
 * configured signup URL and wraps the outcome in a RegistrationResult. A non-blank response is
 * parsed as JSON into RegistrationRemoteResult. A blank response sets REMOTE_ERROR, an I/O failure
 * sets NETWORK_ERROR, and a malformed URL becomes an IllegalStateException.
 */
package com.norbevia.android.modules.registration.service;

import com.norbevia.android.config.AppConfig;
import com.norbevia.android.config.ConfigKey;
import com.norbevia.android.json.JacksonAdapter;
import com.norbevia.android.json.JsonAdapter;
import com.norbevia.android.modules.common.http.HttpMethod;
import com.norbevia.android.modules.common.http.RedirectingRequest;
import com.norbevia.android.modules.common.http.error.CommandException;
import com.norbevia.android.modules.common.resolver.ValueResolver;
import com.norbevia.android.modules.registration.form.RegistrationFormEncoder;
import com.norbevia.android.modules.registration.model.registration.local.RegistrationError;
import com.norbevia.android.modules.registration.model.registration.local.RegistrationParameters;
import com.norbevia.android.modules.registration.model.registration.local.RegistrationResult;
import com.norbevia.android.modules.registration.model.registration.remote.RegistrationRemoteResult;
import com.norbevia.android.util.UrlUtils;
import com.norbevia.android.util.ValueChecks;

import java.io.IOException;
import java.net.URISyntaxException;

public class RegistrationSubmitter extends RedirectingRequest {

    private JsonAdapter jsonMapper = new JacksonAdapter();
    private ValueResolver<RegistrationParameters> parameterSerializer = new RegistrationFormEncoder();

    public RegistrationSubmitter() {
        // Sets the inherited retry policy to zero retries, so a failed POST surfaces as a result
        // error rather than being sent again.
        this.getRetryPolicy().setMaxRetries(0);
    }

    public RegistrationResult submit(RegistrationParameters parameters) throws CommandException {
        RegistrationResult result = new RegistrationResult();

        // Serialization happens before the try block, so any exception it throws is not mapped to
        // a result error.
        String postParams = serializeParameters(parameters);

        try {
            String jsonResponse = request(UrlUtils.secureServerUrl() + AppConfig.getString(ConfigKey.REGISTER_SIGNUP_URL), postParams, HttpMethod.POST);

            if (ValueChecks.isNotBlankText(jsonResponse)) {
                // On success no RegistrationError is set, and the parsed remote result is all the
                // caller receives.
                result.setRegistrationRemoteResult(jsonMapper.parse(jsonResponse, RegistrationRemoteResult.class));
            } else {
                result.setRegistrationError(RegistrationError.REMOTE_ERROR);
            }

        } catch (URISyntaxException e) {
            throw new IllegalStateException("Could not create a valid URL");
        } catch (IOException e) {
            result.setRegistrationError(RegistrationError.NETWORK_ERROR);
        }

        return result;
    }

    private String serializeParameters(RegistrationParameters parameters) {
        return parameterSerializer.resolve("", parameters);
    }

}
