/*
 * Turns local validation errors and server error messages into single newline-separated strings
 * for display. Local errors are mapped one by one to localized strings. Each server entry is
 * joined by another helper, and those results are joined again with newlines.
 */
package com.norbevia.android.modules.register.step1.presenter.message;

import android.content.Context;

import com.norbevia.android.R;
import com.norbevia.android.modules.register.errors.RegistrationErrors;
import com.norbevia.android.modules.registration.model.registration.local.RegistrationValidationError;
import com.norbevia.android.modules.registration.model.registration.remote.ErrorMessages;
import com.norbevia.android.util.ValueChecks;

import java.util.Collection;
import java.util.List;

public final class ValidationMessages {

    private static final String EMPTY = "";

    /**
     * Walks the errors in collection order and appends the string resource for each of the seven
     * handled kinds; it returns an empty string when none of them produces text, which the submit
     * listener treats as success.
     */
    public static String buildValidationMessage(Collection<RegistrationValidationError> validationErrors, Context context) {
        StringBuilder message = new StringBuilder();
        if (ValueChecks.isNotEmptyCollection(validationErrors)) {
            // Counts only errors that produced text, so the separator follows what was actually
            // appended: for MISSING_CITY, an unhandled kind, then MISSING_EMAIL, the counter goes
            // 0 then 1, and the result is the city text, a newline, then the email text.
            int i = 0;
            for (RegistrationValidationError error : validationErrors) {
                switch (error) {
                case EMAIL_MISMATCH:
                    message.append(separatorFor(i++)).append(context.getString(R.string.reg_st1_p_registrationstep1_txt_email_mismatch_error));
                    break;
                case MISSING_ADDRESS:
                    message.append(separatorFor(i++)).append(context.getString(R.string.reg_st1_p_registrationstep1_txt_missing_address_error));
                    break;
                case MISSING_CITY:
                    message.append(separatorFor(i++)).append(context.getString(R.string.reg_st1_p_registrationstep1_txt_missing_city_error));
                    break;
                case MISSING_EMAIL:
                    message.append(separatorFor(i++)).append(context.getString(R.string.reg_st1_p_registrationstep1_txt_missing_email_error));
                    break;
                case MISSING_EMAIL_CONFIRM:
                    message.append(separatorFor(i++)).append(context.getString(R.string.reg_st1_p_registrationstep1_txt_missing_email_confirm_error));
                    break;
                case MISSING_FIRSTNAME:
                    message.append(separatorFor(i++)).append(context.getString(R.string.reg_st1_p_registrationstep1_txt_missing_first_name_error));
                    break;
                case MISSING_LASTNAME:
                    message.append(separatorFor(i++)).append(context.getString(R.string.reg_st1_p_registrationstep1_txt_missing_last_name_error));
                    break;
                default:
                    break;
                }
            }
        }
        return message.toString();
    }

    /**
     * Returns null rather than an empty string for an empty list, unlike buildValidationMessage.
     */
    public static String joinErrorMessages(List<ErrorMessages> errorMessages) {
        if (ValueChecks.isNotEmptyCollection(errorMessages)) {
            return joinMessages(errorMessages, "\n");
        }
        return null;
    }

    private static String joinMessages(List<ErrorMessages> errorMessages, String separator) {
        StringBuilder messages = new StringBuilder();
        for (ErrorMessages errorMessage : errorMessages) {
            // The separator depends on the builder's length, not on a loop index: if the first
            // entry joins to an empty string, the second entry gets no leading newline.
            messages.append(messages.length() > 0 ? separator : EMPTY);
            messages.append(RegistrationErrors.joinErrorMessages(errorMessage, separator));
        }
        return messages.toString();
    }

    // Every message after the first starts on a new line.
    private static String separatorFor(int i) {
        return i == 0 ? EMPTY : "\n";
    }
}
