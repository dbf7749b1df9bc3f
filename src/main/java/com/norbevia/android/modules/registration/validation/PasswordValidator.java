/*
 * Checks a registration's password and its confirmation, returning a new list of errors that is
 * empty when both pass.
 */
package com.norbevia.android.modules.registration.validation;

import com.norbevia.android.modules.registration.model.registration.local.RegistrationParameters;
import com.norbevia.android.modules.registration.model.registration.local.RegistrationValidationError;
import com.norbevia.android.util.ValueChecks;

import java.util.ArrayList;
import java.util.Collection;

public class PasswordValidator {

    public Collection<RegistrationValidationError> validatePassword(RegistrationParameters regParams) {

        final Collection<RegistrationValidationError> errors = new ArrayList<RegistrationValidationError>();

        final String password = regParams.getPassword();
        final String confPassword = regParams.getPasswordConf();

        if (ValueChecks.isBlankText(password)) {
            errors.add(RegistrationValidationError.MISSING_PASSWORD);
        }

        // Blankness of the confirmation is tested inline by trimming, and a blank confirmation
        // reports only MISSING_CONFIRM_PASSWORD. Otherwise any difference gives PASSWORD_MISMATCH,
        // even when the password was already reported missing, so a null password with
        // confirmation "abc" yields both errors.
        if (confPassword == null || confPassword.trim().length() == 0) {
            errors.add(RegistrationValidationError.MISSING_CONFIRM_PASSWORD);
        } else if (!confPassword.equals(password)) {
            errors.add(RegistrationValidationError.PASSWORD_MISMATCH);
        }

        return errors;
    }
}
