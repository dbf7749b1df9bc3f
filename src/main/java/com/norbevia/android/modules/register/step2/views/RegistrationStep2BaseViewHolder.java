/*
 * Looks up the registration widgets common to step 2 forms, from either an Activity Window or an
 * inflated View, and prepares them once at construction. After the five lookups, the constructor
 * presets the communication preferences box from config, shows or hides the rewards container, and
 * fills both labels with the brand name, in that order. Subclasses pass their own layout ids and
 * supply the form-specific widgets through the abstract getters.
 */
package com.norbevia.android.modules.register.step2.views;

import android.content.Context;
import android.view.View;
import android.view.Window;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.norbevia.android.R;
import com.norbevia.android.config.AppConfig;
import com.norbevia.android.config.ConfigKey;
import com.norbevia.android.modules.loyalty.promo.BrandWrFeature;

/**
 * Holder for the widgets shared by the registration step 2 forms.
 */
public abstract class RegistrationStep2BaseViewHolder {

    private final View hotelsRewardsContainer;
    private final CompoundButton communicationPrefsSignup;
    private final CompoundButton hotelsRewardsSignup;
    private final TextView communicationPrefsLabel;
    private final TextView hotelsRewardsSignupLabel;

    /**
     * Both constructors perform the same lookups and setup and differ only in the root they
     * search, so any change to one must be mirrored in the other.
     */
    protected RegistrationStep2BaseViewHolder(final Window window,
                                              int communicationPrefsSignupId, int communicationPrefsLabelId,
                                              int hotelsRewardsSignupId, int hotelsRewardsContainerId,
                                              int hrSignupLabelId) {
        communicationPrefsSignup = (CompoundButton) window.findViewById(communicationPrefsSignupId);
        hotelsRewardsSignup = (CompoundButton) window.findViewById(hotelsRewardsSignupId);
        hotelsRewardsContainer = window.findViewById(hotelsRewardsContainerId);
        communicationPrefsLabel = (TextView) window.findViewById(communicationPrefsLabelId);
        hotelsRewardsSignupLabel = (TextView) window.findViewById(hrSignupLabelId);
        // Setup runs only after all fields are assigned because each helper reads them;
        // updateWelcomeRewardsVisibility and bindLabels assume their views were found.
        initCommunicationPrefs();
        updateWelcomeRewardsVisibility();
        bindLabels();
    }

    protected RegistrationStep2BaseViewHolder(final View view,
                                              int communicationPrefsSignupId, int communicationPrefsLabelId,
                                              int hotelsRewardsSignupId, int hotelsRewardsContainerId,
                                              int hrSignupLabelId) {
        communicationPrefsSignup = (CompoundButton) view.findViewById(communicationPrefsSignupId);
        hotelsRewardsSignup = (CompoundButton) view.findViewById(hotelsRewardsSignupId);
        hotelsRewardsContainer = view.findViewById(hotelsRewardsContainerId);
        communicationPrefsLabel = (TextView) view.findViewById(communicationPrefsLabelId);
        hotelsRewardsSignupLabel = (TextView) view.findViewById(hrSignupLabelId);
        initCommunicationPrefs();
        updateWelcomeRewardsVisibility();
        bindLabels();
    }

    /**
     * The box starts checked or unchecked according to the SIGN_UP_TO_NEWSLETTER config value; a
     * layout without this box skips the step.
     */
    private void initCommunicationPrefs() {
        if (communicationPrefsSignup != null) {
            communicationPrefsSignup.setChecked(AppConfig.getBoolean(ConfigKey.SIGN_UP_TO_NEWSLETTER));
        }
    }

    /**
     * Both conditions must hold. For example, WELCOME_REWARDS_ENABLED true but BrandWrFeature
     * disabled gives GONE, so the container takes no space in the layout.
     */
    private void updateWelcomeRewardsVisibility() {
        final boolean areWelcomeRewardsVisible = AppConfig.getBoolean(ConfigKey.WELCOME_REWARDS_ENABLED) &&
                BrandWrFeature.isEnabled();
        hotelsRewardsContainer.setVisibility(areWelcomeRewardsVisible ? View.VISIBLE : View.GONE);
    }

    /**
     * Both label strings are format resources that receive the brand_name string as their
     * argument.
     */
    private void bindLabels() {
        final Context context = communicationPrefsLabel.getContext();
        final String brandResource = context.getString(R.string.brand_name);
        communicationPrefsLabel.setText(context.getString(R.string.reg_st2_p_registrationstep2_lbl_communication_prefs_signup, brandResource));
        hotelsRewardsSignupLabel.setText(hotelsRewardsSignupLabel.getContext().getString(R.string.reg_st2_p_registrationstep2_lbl_welcome_rewards_signup, brandResource));
    }

    public CompoundButton getHotelsRewardsSignup() {
        return hotelsRewardsSignup;
    }

    public CompoundButton getCommunicationPrefsSignup() {
        return communicationPrefsSignup;
    }

    /**
     * RegistrationStep2ViewHolder returns null for several of these abstract getters, so callers
     * working through the base type must check each result.
     */
    public abstract ToggleButton getHotelsRewardsToggle();

    public abstract TextView getPrivacyLabel();

    public abstract TextView getTermsLabel();

    public abstract CheckBox getTcPrivacyCheckBox();

    public abstract TextView getWelcomeRewardsLabel();

    public abstract TextView getAboutLabel();

    public abstract EditText getPasswordField();

    public abstract EditText getConfirmPasswordField();

}
