/*
 * Copies the three text fields of a reservation lookup form (confirmation number, credit card
 * number and last name) into the form model, each taken as plain text from its field.
 */
package com.norbevia.android.modules.reservation.form.presenter.helper;

import com.norbevia.android.modules.reservation.form.view.ReservationFormView;
import com.norbevia.android.modules.reservation.list.model.form.ReservationFormModel;

public final class ReservationFormFiller {

    public static void copyFormToModel(ReservationFormView formView, ReservationFormModel model) {

        model.setConfirmationNumber(formView.getConfirmNumberField().getText().toString());
        model.setCreditCardNumber(formView.getCreditCardField().getText().toString());
        model.setLastName(formView.getLastNameField().getText().toString());

    }

}
