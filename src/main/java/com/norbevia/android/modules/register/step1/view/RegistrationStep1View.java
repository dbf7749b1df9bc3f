/*
 * Declares what a registration step-one form exposes: its text fields, labels, spinners and submit
 * button, plus a hook for attaching a submit button.
 */
package com.norbevia.android.modules.register.step1.view;

import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

public interface RegistrationStep1View {

    /**
     * RegistrationStep1Views implements this as a no-op, so callers cannot rely on it to change
     * which button getSubmitButton returns.
     */
    void attachSubmitButton(Button button);

    EditText getEmailAddress();

    EditText getEmailConfirm();

    TextView getTitleLabel();

    Spinner getTitleSpinner();

    EditText getFirstName();

    EditText getLastName();

    EditText getAddress1();

    EditText getAddress2();

    EditText getCity();

    TextView getStateLabel();

    Spinner getStateSpinner();

    Spinner getCountrySpinner();

    EditText getPostCode();

    EditText getPhoneNumber();

    EditText getCompanyName();

    Spinner getCurrencySpinner();

    Button getSubmitButton();
}
