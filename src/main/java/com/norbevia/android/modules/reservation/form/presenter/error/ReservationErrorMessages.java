package com.norbevia.android.modules.reservation.form.presenter.error;

import android.content.Context;
import com.norbevia.android.R;
import com.norbevia.android.modules.reservation.list.model.form.ReservationFormErrorCode;
import com.norbevia.android.modules.reservation.list.model.list.ReservationFail;
import com.norbevia.android.util.StringUtils;
import java.util.ArrayList;
import java.util.List;

/**
 * Builds the message of the find-a-booking error dialog.
 */
public final class ReservationErrorMessages {

    private ReservationErrorMessages() {
    }

    /**
     * One line per form error; a remote error gives the server's own messages. Codes without a
     * message of their own give an empty text.
     */
    public static String buildErrorMessage(Context context, ReservationFail reservationFail, List<ReservationFormErrorCode> codes) {
        List<String> messages = new ArrayList<String>();
        for (ReservationFormErrorCode code : codes) {
            switch (code) {
                case EMPTY_LAST_NAME_FIELD:
                    messages.add(context.getString(R.string.trp_form_error_last_name));
                    break;
                case EMPTY_CONFIRMATION_NUMBER_AND_CREDIT_CARD_NUMBER_FIELDS:
                    messages.add(context.getString(R.string.trp_form_error_number));
                    break;
                case REMOTE_SERVICE_REMOTE_ERROR:
                    if (reservationFail != null && reservationFail.getErrors() != null) {
                        messages.addAll(reservationFail.getErrors());
                    }
                    break;
                default:
                    break;
            }
        }
        return StringUtils.joinWithSeparator(messages, "\n");
    }
}
