/*
 * Static helpers for registration errors. One checks whether any error refers to something other
 * than the password fields. The other joins the texts of one ErrorMessages entry into a single
 * string.
 */
package com.norbevia.android.modules.register.errors;

import com.norbevia.android.modules.registration.model.registration.remote.ErrorMessage;
import com.norbevia.android.modules.registration.model.registration.remote.ErrorMessages;
import com.norbevia.android.util.ValueChecks;

import java.util.List;

public final class RegistrationErrors {

    private static final String EMPTY = "";

    /**
     * Returns true at the first entry whose path names neither password field. A null or empty
     * list gives false.
     */
    public static boolean hasNonPasswordError(List<ErrorMessages> errors) {

    	if (ValueChecks.isNotEmptyCollection(errors)) {
	    	for (ErrorMessages errorMessages : errors) {
                final String path = errorMessages.getPath();
                    
                if (!path.contains("password") &&
                        !path.contains("confirmPassword")) {
                    return true;
	            }
	        }
        }

        return false;
    }

    public static String joinErrorMessages(ErrorMessages errorMessages, String separator) {
        StringBuilder joined = new StringBuilder();

        List<ErrorMessage> messages = errorMessages != null ? errorMessages.getErrorMessages() : null;
        if (ValueChecks.isNotEmptyCollection(messages)) {
            for (ErrorMessage errorMessage : messages) {
                // The separator goes only between messages: "a" and "b" with ", " give "a, b". A
                // null or empty input gives an empty string.
                joined.append(joined.length() > 0 ? separator : EMPTY).append(errorMessage.getErrorMessage());
            }
        }

        return joined.toString();
    }

}
