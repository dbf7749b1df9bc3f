package com.norbevia.android.modules.reservation.form.view;

import android.widget.EditText;

/**
 * The fields of the find-a-booking form.
 */
public interface ReservationFormView {

    EditText getLastNameField();

    EditText getConfirmNumberField();

    EditText getCreditCardField();
}
