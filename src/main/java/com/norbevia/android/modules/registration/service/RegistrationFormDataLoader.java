/*
 * Fetches the registration form definition from the configured URL, parses the JSON into
 * RemoteFormData, converts it with RegisterFormDataTransformer and wraps it in a FormDataResult.
 * Most failures become error codes on the result: I/O errors give NETWORK_ERROR, and missing or
 * invalid form data gives REMOTE_ERROR. A malformed URL is rethrown as IllegalStateException, and
 * a CommandException from the request passes through.
 */
package com.norbevia.android.modules.registration.service;

import com.norbevia.android.config.AppConfig;
import com.norbevia.android.config.ConfigKey;
import com.norbevia.android.json.JacksonAdapter;
import com.norbevia.android.json.JsonAdapter;
import com.norbevia.android.modules.common.http.RedirectingRequest;
import com.norbevia.android.modules.common.http.error.CommandException;
import com.norbevia.android.modules.registration.model.formdata.FormData;
import com.norbevia.android.modules.registration.model.formdata.FormDataError;
import com.norbevia.android.modules.registration.model.formdata.FormDataResult;
import com.norbevia.android.modules.registration.model.formdata.RemoteFormData;
import com.norbevia.android.modules.registration.model.transform.RegisterFormDataTransformer;
import com.norbevia.android.util.UrlUtils;
import com.norbevia.android.util.ValueChecks;

import java.io.IOException;
import java.net.URISyntaxException;

public class RegistrationFormDataLoader extends RedirectingRequest {

    private JsonAdapter formDataService = new JacksonAdapter();
    private RegisterFormDataTransformer formDataTransformer = new RegisterFormDataTransformer();

    public FormDataResult loadFormData() throws CommandException {
        FormDataResult result = new FormDataResult();
        String absoluteUrl = UrlUtils.secureServerUrl() + AppConfig.getString(ConfigKey.REGISTER_FORMDATA_URL);

        try {
            String responseString = get(absoluteUrl);

            FormData formData = null;

            if (ValueChecks.isNotBlankText(responseString)) {

                RemoteFormData remoteFormData = formDataService.parse(responseString, RemoteFormData.class);

                formData = formDataTransformer.transform(remoteFormData);

                // Form data is stored even when it turns out invalid, so one result can carry both
                // data and REMOTE_ERROR.
                result.setFormData(formData);
            }

            // A blank response leaves formData null, so it is reported here as a remote error
            // without any parse attempt.
            if (formData == null || !formData.isValid()) {
                result.setFormDataErrorCode(FormDataError.REMOTE_ERROR);
            }

        } catch (IOException ioe) {
            result.setFormDataErrorCode(FormDataError.NETWORK_ERROR);
        } catch (URISyntaxException e) {
            throw new IllegalStateException("Invalid URL: " + absoluteUrl);
        }
        return result;
    }
}
