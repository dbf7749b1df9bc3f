/*
 * Gives the second sign-up page's views to code written against RegistrationStep2BaseViewHolder.
 * Five view ids go to the base constructor. The page's password fields, links and agreement toggle
 * are found once in the constructor and returned by the overridden getters. No lookups happen
 * after construction, so each getter returns the reference found then.
 */
package com.norbevia.android.modules.tablet.authentication.signup.views;

import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.norbevia.android.R;
import com.norbevia.android.modules.register.step2.views.RegistrationStep2BaseViewHolder;

public class SignUpPage2ViewHolder extends RegistrationStep2BaseViewHolder {

    private final EditText passwordField;
    private final EditText confirmPasswordField;
    private final TextView accountWrLink;
    private final TextView accountWrTcLink;
    private final ToggleButton agreeToggle;
    private final TextView termsLink;
    private final TextView privacyLink;

    /**
     * The base constructor runs first, as Java requires, so these five ids are handled before any
     * field below is set. The two password fields, four links and the toggle are looked up
     * afterwards, and any id missing from the view's tree leaves its field null.
     */
    public SignUpPage2ViewHolder(View view) {
        super(view,
                R.id.tab_aut_sig_p_signup_page2_communication_preferences_email_exclusive_coupons_toggle,
                R.id.tab_aut_sig_p_signup_page2_communication_preferences_email_exclusive_coupons_lbl,
                R.id.tab_aut_sig_p_signup_page2_accounts_and_preferences_panel_wr_toggle,
                R.id.tab_aut_sig_signup_page2_wr_container,
                R.id.tab_aut_sig_p_signup_page2_accounts_and_preferences_wr_tc_info_text);
        passwordField = (EditText) view.findViewById(R.id.tab_aut_sig_p_signup_page2_password);
        confirmPasswordField = (EditText) view.findViewById(R.id.tab_aut_sig_p_signup_page2_confirm_password);
        accountWrLink = (TextView) view.findViewById(R.id.tab_aut_sig_p_signup_page2_accounts_and_preferences_panel_wr_link);
        accountWrTcLink = (TextView) view.findViewById(R.id.tab_aut_sig_p_signup_page2_accounts_and_preferences_panel_wr_tc_link);
        termsLink = (TextView) view.findViewById(R.id.tab_aut_sig_p_signup_page2_communication_preferences_terms_link);
        privacyLink = (TextView) view.findViewById(R.id.tab_aut_sig_p_signup_page2_communication_preferences_privacy_link);
        agreeToggle = (ToggleButton) view.findViewById(R.id.tab_aut_sig_p_signup_page2_communication_preferences_privacy_policy_and_tc_agree_toggle);
    }

    @Override
    public EditText getPasswordField() {
        return passwordField;
    }

    @Override
    public EditText getConfirmPasswordField() {
        return confirmPasswordField;
    }

    @Override
    public TextView getWelcomeRewardsLabel() {
        return accountWrLink;
    }

    @Override
    public TextView getTermsLabel() {
        return accountWrTcLink;
    }

    @Override
    public TextView getPrivacyLabel() {
        return termsLink;
    }

    @Override
    public TextView getAboutLabel() {
        return privacyLink;
    }

    /**
     * Always returns null, because no check box is looked up for this page, so callers must check
     * for null before using the result.
     */
    @Override
    public CheckBox getTcPrivacyCheckBox() {
        return null;
    }

    @Override
    public ToggleButton getHotelsRewardsToggle() {
        return agreeToggle;
    }
}
