/*
 * Checks the email, name, address and city fields of a registration and returns every problem
 * found, not only the first. validate creates a fresh list and passes it to two private checks
 * that append to it in turn, so email errors come first, then names and address. An empty result
 * means all these fields passed.
 */
package com.norbevia.android.modules.registration.validation;

import com.norbevia.android.modules.registration.model.registration.local.RegistrationParameters;
import com.norbevia.android.modules.registration.model.registration.local.RegistrationValidationError;
import com.norbevia.android.util.ValueChecks;

import java.util.ArrayList;
import java.util.Collection;

public class ContactFieldValidator {

    public Collection<RegistrationValidationError> validate(RegistrationParameters regParams) {

        final Collection<RegistrationValidationError> errors = new ArrayList<RegistrationValidationError>();

        checkEmail(regParams, errors);
        checkNames(regParams, errors);

        return errors;
    }

    private void checkEmail(RegistrationParameters regParams, Collection<RegistrationValidationError> errors) {
        final String email = regParams.getEmailAddress();
        final String emailConf = regParams.getEmailAddressConfirm();
        final boolean emailBlank = ValueChecks.isBlankText(email);
        final boolean emailConfBlank = ValueChecks.isBlankText(emailConf);

        if (emailBlank) {
            errors.add(RegistrationValidationError.MISSING_EMAIL);
        }

        if (emailConfBlank) {
            errors.add(RegistrationValidationError.MISSING_EMAIL_CONFIRM);
        }

        if (!emailBlank && !emailConfBlank) {
            if (!emailConf.equals(email)) {
                errors.add(RegistrationValidationError.EMAIL_MISMATCH);
            }
        }
    }

    /**
     * Besides both names, also requires the first address line and the city. The second address
     * line, state and postcode are not checked here.
     */
    private void checkNames(RegistrationParameters regParams, Collection<RegistrationValidationError> errors) {

        if (ValueChecks.isBlankText(regParams.getFirstName())) {
            errors.add(RegistrationValidationError.MISSING_FIRSTNAME);
        }

        if (ValueChecks.isBlankText(regParams.getLastName())) {
            errors.add(RegistrationValidationError.MISSING_LASTNAME);
        }

        if (ValueChecks.isBlankText(regParams.getAddress1())) {
            errors.add(RegistrationValidationError.MISSING_ADDRESS);
        }

        if (ValueChecks.isBlankText(regParams.getCity())) {
            errors.add(RegistrationValidationError.MISSING_CITY);
        }
    }
}
