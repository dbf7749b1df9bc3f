/*
 * Turns validation outcomes into a map from field key ("password" or "confirmPassword") to a
 * display message. Local enum errors are resolved to string resources, and server errors are
 * joined with newlines. Both methods return a fresh map using the same two keys, which
 * RegistrationFormViewUtils.showPasswordError reads.
 */
package com.norbevia.android.modules.register.step2.presenter.error;

import android.content.Context;

import com.norbevia.android.R;
import com.norbevia.android.modules.register.errors.RegistrationErrors;
import com.norbevia.android.modules.registration.model.registration.local.RegistrationValidationError;
import com.norbevia.android.modules.registration.model.registration.remote.ErrorMessages;
import com.norbevia.android.util.ValueChecks;

import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class ValidationErrorMapper {

    public static Map<String, String> mapValidationErrors(Collection<RegistrationValidationError> validationErrors, Context context) {
        Map<String, String> errors = new HashMap<String, String>();
        // A null or empty collection yields an empty map, and SubmitClickListener treats an empty
        // map as no errors.
        if (ValueChecks.isNotEmptyCollection(validationErrors)) {
            for (RegistrationValidationError validationError : validationErrors) {
                switch (validationError) {
                    case MISSING_PASSWORD:
                        errors.put("password", context.getString(R.string.reg_st2_p_registrationstep2_txt_missing_password_error));
                        break;
                    case MISSING_CONFIRM_PASSWORD:
                        errors.put("confirmPassword", context.getString(R.string.reg_st2_p_registrationstep2_txt_missing_confirm_password_error));
                        break;
                    // This shares the "password" key with MISSING_PASSWORD, so whichever of the
                    // two comes later in iteration overwrites the earlier message.
                    case PASSWORD_MISMATCH:
                        errors.put("password", context.getString(R.string.reg_st2_p_registrationstep2_txt_password_mismatch_error));
                        break;
                    // Any other error value adds nothing, so a collection holding only such values
                    // still maps to an empty map.
                    default:
                        break;
                }
            }
        }
        return errors;
    }

    public static Map<String, String> mapRemoteErrors(List<ErrorMessages> remoteErrors) {
        Map<String, String> errors = new HashMap<String, String>();
        for (ErrorMessages errorMessages : remoteErrors) {
            // Matching is a case-sensitive substring test. Every other path falls to
            // confirmPassword, and a later entry with the same key replaces an earlier one.
            if (errorMessages.getPath().contains("password")) {
                errors.put("password", RegistrationErrors.joinErrorMessages(errorMessages, "\n"));
            } else {
                errors.put("confirmPassword", RegistrationErrors.joinErrorMessages(errorMessages, "\n"));
            }

        }
        return errors;
    }

}
