/*
 * Gives the tablet's first sign-up page to code written against RegistrationStep1View. The
 * constructor finds the page's 17 views once and aligns three labels with the address field, and
 * the getters return those references. The submit button is the only mutable field; it is supplied
 * later through attachSubmitButton rather than found in the layout.
 */
package com.norbevia.android.modules.tablet.authentication.signup.views;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import com.norbevia.android.R;
import com.norbevia.android.modules.register.step1.view.RegistrationStep1View;

public class SignUpViewHolder implements RegistrationStep1View {
    private final EditText mailField;
    private final EditText mailConfirmField;
    private final Spinner titleSpinner;
    private final EditText firstNameField;
    private final EditText lastNameField;
    private final EditText address1Field;
    private final EditText address2Field;
    private final EditText cityField;
    private final TextView countryLabel;
    private final Spinner countrySpinner;
    private final EditText zipField;
    private final EditText phoneField;
    private final EditText companyField;
    private final Spinner currencySpinner;
    private final TextView currencyLabel;
    private final TextView placeholderLabel;
    private final Spinner stateSpinner;
    private final TextView stateLabel;
    /**
     * Not final because attachSubmitButton may set it after construction; each call replaces the
     * previous button.
     */
    private Button continueButton;

    /**
     * Every lookup must finish before the padding step below, which reads address1Field and the
     * three labels. If any of those four ids is missing from the view, the constructor throws
     * NullPointerException there.
     */
    public SignUpViewHolder(View v) {
        // Built in code rather than looked up, and never added to the view passed in. It exists
        // only so getTitleLabel never returns null.
        placeholderLabel = new TextView(v.getContext());
        mailField = (EditText) v.findViewById(R.id.tab_aut_sig_p_signup_page1_mail);
        mailConfirmField = (EditText) v.findViewById(R.id.tab_aut_sig_p_signup_page1_mail_confirm);
        titleSpinner = (Spinner) v.findViewById(R.id.tab_aut_sig_p_signup_page1_title_spinner);
        firstNameField = (EditText) v.findViewById(R.id.tab_aut_sig_p_signup_page1_first_name);
        lastNameField = (EditText) v.findViewById(R.id.tab_aut_sig_p_signup_page1_last_name);
        address1Field = (EditText) v.findViewById(R.id.tab_aut_sig_p_signup_page1_address1);
        address2Field = (EditText) v.findViewById(R.id.tab_aut_sig_p_signup_page1_address2);
        cityField = (EditText) v.findViewById(R.id.tab_aut_sig_p_signup_page1_city);
        countryLabel = (TextView) v.findViewById(R.id.tab_aut_sig_p_signup_page1_country_label);
        countrySpinner = (Spinner) v.findViewById(R.id.tab_aut_sig_p_signup_page1_country_spinner);
        zipField = (EditText) v.findViewById(R.id.tab_aut_sig_p_signup_page1_zip);
        phoneField = (EditText) v.findViewById(R.id.tab_aut_sig_p_signup_page1_phone);
        companyField = (EditText) v.findViewById(R.id.tab_aut_sig_p_signup_page1_company);
        currencyLabel = (TextView) v.findViewById(R.id.tab_aut_sig_p_signup_page1_currency_label);
        currencySpinner = (Spinner) v.findViewById(R.id.tab_aut_sig_p_signup_page1_currency_spinner);
        stateLabel = (TextView) v.findViewById(R.id.tab_aut_sig_p_signup_page1_state_label);
        stateSpinner = (Spinner) v.findViewById(R.id.tab_aut_sig_p_signup_page1_state_spinner);
        // Copies the address field's start padding onto the country, currency and state labels,
        // keeping each label's own top, end and bottom padding, so their text starts in line with
        // the field's text. For example, a start padding of 12 and a label padded top 4, end 8,
        // bottom 4 becomes 12, 4, 8, 4. Relative padding follows layout direction, so in
        // right-to-left layouts it is the right side that is set.
        int padding = address1Field.getPaddingStart();
        countryLabel.setPaddingRelative(padding, countryLabel.getPaddingTop(), countryLabel.getPaddingEnd(), countryLabel.getPaddingBottom());
        currencyLabel.setPaddingRelative(padding, currencyLabel.getPaddingTop(), currencyLabel.getPaddingEnd(), currencyLabel.getPaddingBottom());
        stateLabel.setPaddingRelative(padding, stateLabel.getPaddingTop(), stateLabel.getPaddingEnd(), stateLabel.getPaddingBottom());
    }

    /**
     * Each getter returns the view found in the constructor; none of them looks it up again.
     */
    @Override
    public EditText getEmailAddress() {
        return mailField;
    }

    @Override
    public EditText getEmailConfirm() {
        return mailConfirmField;
    }

    @Override
    public Spinner getTitleSpinner() {
        return titleSpinner;
    }

    @Override
    public EditText getFirstName() {
        return firstNameField;
    }

    @Override
    public EditText getLastName() {
        return lastNameField;
    }

    @Override
    public EditText getAddress1() {
        return address1Field;
    }

    @Override
    public EditText getAddress2() {
        return address2Field;
    }

    @Override
    public EditText getCity() {
        return cityField;
    }

    @Override
    public Spinner getCountrySpinner() {
        return countrySpinner;
    }

    @Override
    public EditText getPostCode() {
        return zipField;
    }

    @Override
    public EditText getPhoneNumber() {
        return phoneField;
    }

    @Override
    public EditText getCompanyName() {
        return companyField;
    }

    @Override
    public Spinner getCurrencySpinner() {
        return currencySpinner;
    }

    /**
     * Setting text or visibility on this label has no visible effect for callers.
     */
    @Override
    public TextView getTitleLabel() {
        return placeholderLabel;
    }

    @Override
    public Spinner getStateSpinner() {
        return stateSpinner;
    }

    @Override
    public TextView getStateLabel() {
        return stateLabel;
    }

    /**
     * Null until attachSubmitButton is called, because the constructor never sets it.
     */
    @Override
    public Button getSubmitButton() {
        return continueButton;
    }

    /**
     * Stores the button as given, with no null check, so passing null makes getSubmitButton return
     * null again.
     */
    @Override
    public void attachSubmitButton(final Button continueButton) {
        this.continueButton = continueButton;
    }
}
