/*
 * Appends three checkbox fields to a form body: loyalty account, newsletter and terms
 * confirmation. Each is sent as a marker key with "on" and a value key with the boolean.
 */
package com.norbevia.android.modules.registration.form;

import com.norbevia.android.modules.common.resolver.ValueResolver;
import com.norbevia.android.modules.registration.model.registration.local.RegistrationParameters;
import com.norbevia.android.util.ValueChecks;

public class LoyaltyTermsFormPart implements ValueResolver<RegistrationParameters> {

    @Override
    public String resolve(String formData, RegistrationParameters regParams) {
        StringBuilder sb = new StringBuilder(ValueChecks.isBlankText(formData) ? "" : formData + "&");

        // each checkbox is sent as an "_"-prefixed marker field followed by its value
        sb.append("_profileInformation.customerContact.loyaltyAccountDesired=").append("on");
        // The marker is always "on" whatever the choice. The value key carries "true" or "false"
        // as StringBuilder prints the boolean, so no URL encoding is needed.
        sb.append("&profileInformation.customerContact.loyaltyAccountDesired=").append(regParams.isLoyaltyAccountDesired());

        sb.append("&_subscribeNewsletter=").append("on");
        sb.append("&subscribeNewsletter=").append(regParams.isNewsletterSubscribed());

        sb.append("&_termsConditionsConfirm=").append("on");
        sb.append("&termsConditionsConfirm=").append(regParams.isTermsConditionsConfirmed());

        return sb.toString();
    }

}
