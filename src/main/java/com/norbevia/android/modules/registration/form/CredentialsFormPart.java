/*
 * Appends email, confirmation email, password and confirmation password to a form body, each
 * URL-encoded.
 */
package com.norbevia.android.modules.registration.form;

import com.norbevia.android.modules.common.resolver.ValueResolver;
import com.norbevia.android.modules.registration.model.registration.local.RegistrationParameters;
import com.norbevia.android.util.UrlEncoder;
import com.norbevia.android.util.ValueChecks;

public class CredentialsFormPart implements ValueResolver<RegistrationParameters> {

    @Override
    public String resolve(String formData, RegistrationParameters regParams) {

        // Same joining rule as the other form parts: a blank body is dropped and a non-blank one
        // gets a trailing "&".
        StringBuilder sb = new StringBuilder(ValueChecks.isBlankText(formData) ? "" : formData + "&");

        sb.append("profileInformation.email=").append(UrlEncoder.urlEncode(regParams.getEmailAddress()));
        // The confirmation keys "confirmEmail" and "confirmPassword" carry no
        // "profileInformation." prefix, unlike the fields they confirm.
        sb.append("&confirmEmail=").append(UrlEncoder.urlEncode(regParams.getEmailAddressConfirm()));

        sb.append("&profileInformation.password=").append(UrlEncoder.urlEncode(regParams.getPassword()));
        sb.append("&confirmPassword=").append(UrlEncoder.urlEncode(regParams.getPasswordConf()));

        return sb.toString();
    }
}
