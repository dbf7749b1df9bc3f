/*
 * Appends the business name, URL-encoded, as one more key to a form body built by earlier steps,
 * adding a separating "&" only when the incoming body is not blank.
 */
package com.norbevia.android.modules.registration.form;

import com.norbevia.android.modules.common.resolver.ValueResolver;
import com.norbevia.android.modules.registration.model.registration.local.RegistrationParameters;
import com.norbevia.android.util.UrlEncoder;
import com.norbevia.android.util.ValueChecks;

public class CompanyNameFormPart implements ValueResolver<RegistrationParameters>{

    @Override
    public String resolve(String formData, RegistrationParameters regParams) {

        StringBuilder sb = new StringBuilder(ValueChecks.isBlankText(formData) ? "" : formData + "&");

        sb.append("profileInformation.businessName=").append(UrlEncoder.urlEncode(regParams.getCompany()));

        return sb.toString();
    }

}
