/*
 * Implements the step-one form interface. The constructor looks up each widget once from the
 * window, and every getter returns the stored reference. All fields are final, so each getter
 * returns the same widget for the life of the object.
 */
package com.norbevia.android.modules.register.step1.view;

import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TextView;

import com.norbevia.android.R;

public class RegistrationStep1Views implements RegistrationStep1View {

    private final EditText address1;

    private final EditText address2;

    private final EditText city;

    private final EditText companyName;

    private final Spinner countrySpinner;

    private final TextView stateLabel;

    private final Spinner stateSpinner;

    private final EditText emailAddress;

    private final EditText emailConfirm;

    private final EditText firstName;

    private final EditText lastName;

    private final EditText phoneNumber;

    private final EditText postCode;

    private final TextView titleLabel;

    private final Spinner titleSpinner;

    private final Spinner currencySpinner;

    private final ScrollView scrollView;

    private final Button submitButton;

    /**
     * Must run after the content layout is set; an id missing from the layout yields null, and a
     * widget of another type makes the cast throw ClassCastException.
     */
    public RegistrationStep1Views(Window window) {
        address1 = (EditText) window.findViewById(R.id.txt_register_1_address1);
        address2 = (EditText) window.findViewById(R.id.txt_register_1_address2);
        city = (EditText) window.findViewById(R.id.txt_register_1_city);
        companyName = (EditText) window.findViewById(R.id.txt_register_1_company_name);
        countrySpinner = (Spinner) window.findViewById(R.id.spinner_register_1_country);
        stateLabel = (TextView) window.findViewById(R.id.spinner_register_1_state_province_lbl);
        stateSpinner = (Spinner) window.findViewById(R.id.spinner_register_1_state_province);
        emailAddress = (EditText) window.findViewById(R.id.txt_register_1_email_address);
        emailConfirm = (EditText) window.findViewById(R.id.txt_register_1_email_address_confirm);
        firstName = (EditText) window.findViewById(R.id.txt_register_1_first_name);
        lastName = (EditText) window.findViewById(R.id.txt_register_1_last_name);
        phoneNumber = (EditText) window.findViewById(R.id.txt_register_1_phone_number);
        postCode = (EditText) window.findViewById(R.id.txt_register_1_post_code);
        titleLabel = (TextView) window.findViewById(R.id.spinner_register_1_title_lbl);
        titleSpinner = (Spinner) window.findViewById(R.id.spinner_register_1_title);
        currencySpinner = (Spinner) window.findViewById(R.id.spinner_register_1_currency);
        scrollView = (ScrollView) window.findViewById(R.id.register_1_scroll_view);
        submitButton = (Button) window.findViewById(R.id.register_1_submit);
    }

    @Override
    public EditText getEmailAddress() {
        return emailAddress;
    }

    @Override
    public EditText getEmailConfirm() {
        return emailConfirm;
    }

    @Override
    public TextView getTitleLabel() {
        return titleLabel;
    }

    @Override
    public Spinner getTitleSpinner() {
        return titleSpinner;
    }

    @Override
    public EditText getFirstName() {
        return firstName;
    }

    @Override
    public EditText getLastName() {
        return lastName;
    }

    @Override
    public EditText getAddress1() {
        return address1;
    }

    @Override
    public EditText getAddress2() {
        return address2;
    }

    @Override
    public EditText getCity() {
        return city;
    }

    @Override
    public TextView getStateLabel() {
        return stateLabel;
    }

    @Override
    public Spinner getStateSpinner() {
        return stateSpinner;
    }

    @Override
    public Spinner getCountrySpinner() {
        return countrySpinner;
    }

    @Override
    public EditText getPostCode() {
        return postCode;
    }

    @Override
    public EditText getPhoneNumber() {
        return phoneNumber;
    }

    @Override
    public EditText getCompanyName() {
        return companyName;
    }

    @Override
    public Spinner getCurrencySpinner() {
        return currencySpinner;
    }

    @Override
    public Button getSubmitButton() {
        return submitButton;
    }

    @Override
    public void attachSubmitButton(Button button) {
        // no operation
    }
}
