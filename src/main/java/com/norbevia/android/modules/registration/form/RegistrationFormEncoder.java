/*
 * Builds the complete registration form body by passing the text through a fixed chain of form
 * parts. Each part receives the previous result and appends its own fields.
 */
package com.norbevia.android.modules.registration.form;

import com.norbevia.android.modules.common.resolver.ValueResolver;
import com.norbevia.android.modules.registration.model.registration.local.RegistrationParameters;
import com.norbevia.android.util.ValueChecks;

import java.util.ArrayList;
import java.util.List;

public class RegistrationFormEncoder implements ValueResolver<RegistrationParameters> {

    private List<ValueResolver<RegistrationParameters>> encoders = new ArrayList<ValueResolver<RegistrationParameters>>();

    public RegistrationFormEncoder() {
        // Order here sets field order in the body: credentials, name, address, company, currency,
        // then loyalty and terms.
        encoders.add(new CredentialsFormPart());
        encoders.add(new NameFormPart());
        encoders.add(new AddressFormPart());
        encoders.add(new CompanyNameFormPart());
        encoders.add(new CurrencyFormPart());
        encoders.add(new LoyaltyTermsFormPart());
    }

    @Override
    public String resolve(String formData, RegistrationParameters regParams) {

        // A null start is treated as empty, so the first part emits its keys with no leading "&".
        if (formData == null) {
            formData = "";
        }

        if (ValueChecks.isNotEmptyCollection(encoders)) {
            for (ValueResolver<RegistrationParameters> encoder : encoders) {
                formData = encoder.resolve(formData, regParams);
            }
        }

        return formData;
    }
}
