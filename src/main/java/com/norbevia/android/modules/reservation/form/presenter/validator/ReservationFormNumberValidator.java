/*
 * Rejects the find-a-booking form only when the confirmation number and the card number are both
 * blank.
 */
package com.norbevia.android.modules.reservation.form.presenter.validator;

import android.content.Context;
import com.norbevia.android.modules.reservation.list.model.form.ReservationFormErrorCode;
import com.norbevia.android.modules.reservation.list.model.form.ReservationFormModel;
import com.norbevia.android.modules.reservation.list.service.exception.ReservationFormException;
import com.norbevia.android.util.ValueChecks;

/**
 * A confirmation number or a card number must be given.
 */
public class ReservationFormNumberValidator implements ReservationFormValidator {

    @Override
    public void validate(Context context, ReservationFormModel model) throws ReservationFormException {
        // Either field on its own is enough. A confirmation number with a blank card passes, while
        // both blank throws.
        if (ValueChecks.isBlankText(model.getConfirmationNumber()) && ValueChecks.isBlankText(model.getCreditCardNumber())) {
            throw new ReservationFormException(ReservationFormErrorCode.EMPTY_CONFIRMATION_NUMBER_AND_CREDIT_CARD_NUMBER_FIELDS);
        }
    }
}
