/*
 * One find-a-booking check: return normally to pass, or throw a ReservationFormException that
 * carries the error code.
 */
package com.norbevia.android.modules.reservation.form.presenter.validator;

import android.content.Context;
import com.norbevia.android.modules.reservation.list.model.form.ReservationFormModel;
import com.norbevia.android.modules.reservation.list.service.exception.ReservationFormException;

/**
 * One check of the find-a-booking form.
 */
public interface ReservationFormValidator {

    void validate(Context context, ReservationFormModel model) throws ReservationFormException;
}
