/*
 * Turns the error lists of a hotel search response into display text, joining each list's entries
 * with newlines. Each method returns null when the errors object is null. For the destination
 * message, a fixed resource string takes priority over the server's text whenever the form error
 * codes include DESTINATION_NAME_PROBLEM.
 */
package com.norbevia.android.modules.search.form.error.model;

import android.content.Context;

import com.norbevia.android.R;
import com.norbevia.android.modules.search.model.HotelSearchErrors;
import com.norbevia.android.modules.search.model.HotelSearchFormErrorCode;
import com.norbevia.android.util.StringUtils;
import com.norbevia.android.util.ValueChecks;

public final class SearchFormErrorMessageBuilder {
    private static final String LINE_SEPARATOR = "\n";

    private SearchFormErrorMessageBuilder() {
    }

    public static String getGlobalErrorMessage(HotelSearchErrors errors) {
        return errors != null ? StringUtils.joinWithSeparator(errors.getGlobalError(), LINE_SEPARATOR) : null;
    }

    public static String getDateErrorMessage(HotelSearchErrors errors) {
        // Arrival and departure texts are joined separately and then concatenated, so no newline
        // is added between the last arrival line and the first departure line.
        return errors != null ? StringUtils.joinWithSeparator(errors.getArrivalDateError(), LINE_SEPARATOR)
                + StringUtils.joinWithSeparator(errors.getDepartureDateError(), LINE_SEPARATOR) : null;
    }

    public static String getDestinationErrorMessage(Context context, HotelSearchErrors errors) {
        String errorMessage = null;
        if (errors != null) {
            // The resource string replaces any destination name errors the response also carries;
            // an empty or null code list falls through to those errors.
            if (ValueChecks.isNotEmptyCollection(errors.getSearchFormError())
                    && errors.getSearchFormError().contains(HotelSearchFormErrorCode.DESTINATION_NAME_PROBLEM)) {
                errorMessage = context.getString(R.string.ser_for_p_searchform_destination_error);
            } else {
                errorMessage = StringUtils.joinWithSeparator(errors.getDestinationNameError(), LINE_SEPARATOR);
            }
        }
        return errorMessage;
    }
}
