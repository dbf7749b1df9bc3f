/*
 * Copies the step-two form's checkbox states and password text into a RegistrationParameters
 * object, skipping any optional checkbox the form does not have.
 */
package com.norbevia.android.modules.register.step2.presenter.binder;

import com.norbevia.android.modules.register.step2.views.RegistrationStep2BaseViewHolder;
import com.norbevia.android.modules.registration.model.registration.local.RegistrationParameters;

public final class RegistrationParametersBinder {

    public static void bindFormToParameters(RegistrationParameters parameters, RegistrationStep2BaseViewHolder form) {
        if (form.getHotelsRewardsSignup() != null) {
            parameters.setWr(form.getHotelsRewardsSignup().isChecked());
        }
        if (form.getCommunicationPrefsSignup() != null) {
            parameters.setEmailCoupons(form.getCommunicationPrefsSignup().isChecked());
        }
        // The rewards toggle takes precedence: when it exists the terms checkbox is never read,
        // and when neither exists agreedTcPrivacy keeps whatever value it already had.
        if (form.getHotelsRewardsToggle() != null) {
            parameters.setAgreedTcPrivacy(form.getHotelsRewardsToggle().isChecked());
        } else if (form.getTcPrivacyCheckBox() != null) {
            parameters.setAgreedTcPrivacy(form.getTcPrivacyCheckBox().isChecked());
        }
        // Both password fields are read with no null check.
        parameters.setPassword(form.getPasswordField().getText().toString());
        parameters.setPasswordConf(form.getConfirmPasswordField().getText().toString());
    }
}
