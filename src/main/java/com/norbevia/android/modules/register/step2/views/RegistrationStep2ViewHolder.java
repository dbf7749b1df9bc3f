/*
 * Binds the registration step 2 activity layout. It passes this layout's ids to the base
 * constructor, then finds the terms checkbox, both password fields and five buttons in the same
 * Window. Five of the abstract getters return null here, while the five buttons are exposed
 * through getters of their own.
 */
package com.norbevia.android.modules.register.step2.views;

import android.view.Window;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.norbevia.android.R;

/**
 * Holder for the widgets of the registration step 2 form.
 */
public class RegistrationStep2ViewHolder extends RegistrationStep2BaseViewHolder {

    private final CheckBox tcPrivacyCheckBox;
    private final EditText passwordField;
    private final EditText confirmPasswordField;
    private final Button submitButton;
    private final Button hotelsRewardsAboutButton;
    private final Button hotelsRewardsTcButton;
    private final Button tcButton;
    private final Button privacyButton;

    /**
     * The base constructor runs first, so its label binding and visibility setup happen before the
     * fields below are looked up; that setup must not rely on them.
     */
    public RegistrationStep2ViewHolder(final Window window) {
        super(window, R.id.register_2_communication_prefs_signup, R.id.register_2_communication_prefs_signup_lbl,
                R.id.register_2_hotels_rewards_signup, R.id.register_2_hr_container, R.id.reg_st2_p_registrationstep2_lbl_hotels_rewards_signup);

        // Each lookup yields null if the id is absent from the window's content, and each cast
        // assumes the widget has the declared type.
        tcPrivacyCheckBox = (CheckBox) window.findViewById(R.id.register_2_tc_privacy_agree);
        passwordField = (EditText) window.findViewById(R.id.register_2_password);
        confirmPasswordField = (EditText) window.findViewById(R.id.register_2_confirm_password);
        submitButton = (Button) window.findViewById(R.id.register_2_submit);
        hotelsRewardsAboutButton = (Button) window.findViewById(R.id.register_2_hotels_rewards_about);
        hotelsRewardsTcButton = (Button) window.findViewById(R.id.register_2_hotels_rewards_tc);
        tcButton = (Button) window.findViewById(R.id.register_2_tc);
        privacyButton = (Button) window.findViewById(R.id.register_2_privacy);
    }

    @Override
    public CheckBox getTcPrivacyCheckBox() {
        return tcPrivacyCheckBox;
    }

    /**
     * Code reaching this form through the base type gets null from this getter and the next four.
     */
    @Override
    public ToggleButton getHotelsRewardsToggle() {
        return null;
    }

    @Override
    public TextView getPrivacyLabel() {
        return null;
    }

    @Override
    public TextView getTermsLabel() {
        return null;
    }

    @Override
    public TextView getWelcomeRewardsLabel() {
        return null;
    }

    @Override
    public TextView getAboutLabel() {
        return null;
    }

    @Override
    public EditText getPasswordField() {
        return passwordField;
    }

    @Override
    public EditText getConfirmPasswordField() {
        return confirmPasswordField;
    }

    /**
     * Exposed only on this subclass, so code that needs the submit button must hold a
     * RegistrationStep2ViewHolder rather than the base type.
     */
    public Button getSubmitButton() {
        return submitButton;
    }

    public Button getHotelsRewardsAboutButton() {
        return hotelsRewardsAboutButton;
    }

    public Button getHotelsRewardsTcButton() {
        return hotelsRewardsTcButton;
    }

    public Button getTcButton() {
        return tcButton;
    }

    public Button getPrivacyButton() {
        return privacyButton;
    }
}
