/*
 * Appends the URL-encoded currency as "profileInformation.currency" to a form body, first adding
 * "&" after any non-blank body from earlier steps.
 */
package com.norbevia.android.modules.registration.form;

import com.norbevia.android.modules.common.resolver.ValueResolver;
import com.norbevia.android.modules.registration.model.registration.local.RegistrationParameters;
import com.norbevia.android.util.UrlEncoder;
import com.norbevia.android.util.ValueChecks;

public class CurrencyFormPart implements ValueResolver<RegistrationParameters> {

    @Override
    public String resolve(String formData, RegistrationParameters regParams) {

        StringBuilder sb = new StringBuilder(ValueChecks.isBlankText(formData) ? "" : formData + "&");

        // The key starts without "&" because any needed separator is already in the builder.
        sb.append("profileInformation.currency=").append(UrlEncoder.urlEncode(regParams.getCurrency()));

        return sb.toString();
    }

}
