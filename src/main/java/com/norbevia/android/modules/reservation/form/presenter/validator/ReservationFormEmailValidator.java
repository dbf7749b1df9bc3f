/*
 * Rejects the find-a-booking form when the last name is blank, by throwing a
 * ReservationFormException with EMPTY_LAST_NAME_FIELD.
 */
package com.norbevia.android.modules.reservation.form.presenter.validator;

import android.content.Context;
import com.norbevia.android.modules.reservation.list.model.form.ReservationFormErrorCode;
import com.norbevia.android.modules.reservation.list.model.form.ReservationFormModel;
import com.norbevia.android.modules.reservation.list.service.exception.ReservationFormException;
import com.norbevia.android.util.ValueChecks;

/**
 * The last name that identifies the guest must be given.
 */
public class ReservationFormEmailValidator implements ReservationFormValidator {

    @Override
    public void validate(Context context, ReservationFormModel model) throws ReservationFormException {
        // ValueChecks.isBlankText decides what counts as blank; the context argument is not used.
        if (ValueChecks.isBlankText(model.getLastName())) {
            throw new ReservationFormException(ReservationFormErrorCode.EMPTY_LAST_NAME_FIELD);
        }
    }
}
