/*
 * Appends an optional title and the URL-encoded first and last names to a form body, after a
 * joining "&" when the incoming body is not blank.
 */
package com.norbevia.android.modules.registration.form;

import com.norbevia.android.modules.common.resolver.ValueResolver;
import com.norbevia.android.modules.registration.model.common.Title;
import com.norbevia.android.modules.registration.model.registration.local.RegistrationParameters;
import com.norbevia.android.util.UrlEncoder;
import com.norbevia.android.util.ValueChecks;

public class NameFormPart implements ValueResolver<RegistrationParameters> {

    @Override
    public String resolve(String formData, RegistrationParameters regParams) {

        StringBuilder sb = new StringBuilder(ValueChecks.isBlankText(formData) ? "" : formData + "&");

        final Title title = regParams.getTitle();
        // Without a title the key is left out entirely, unlike state and country, which stay with
        // empty values. The title value goes in unencoded, and its trailing "&" lets the firstName
        // key start without one.
        if (title != null) {
            sb.append("profileInformation.customerContact.title=").append(title.getValue()).append("&");
        }

        sb.append("profileInformation.customerContact.firstName=").append(UrlEncoder.urlEncode(regParams.getFirstName()));
        sb.append("&profileInformation.customerContact.lastName=").append(UrlEncoder.urlEncode(regParams.getLastName()));

        return sb.toString();
    }

}
