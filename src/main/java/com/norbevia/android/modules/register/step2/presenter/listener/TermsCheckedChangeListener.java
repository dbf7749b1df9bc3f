/*
 * Ties the submit button's enabled state to a checkbox: each change enables submit when checked
 * and disables it when unchecked. RegistrationFormViewUtils.setTermsCheckedListener can attach it
 * to the terms checkbox.
 */
package com.norbevia.android.modules.register.step2.presenter.listener;

import android.widget.CompoundButton;

import com.norbevia.android.modules.register.step2.presenter.ui.RegistrationFormViewUtils;
import com.norbevia.android.modules.register.step2.views.RegistrationStep2ViewHolder;

public class TermsCheckedChangeListener implements CompoundButton.OnCheckedChangeListener {

    private RegistrationStep2ViewHolder form;

    public TermsCheckedChangeListener(RegistrationStep2ViewHolder form) {
        this.form = form;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        RegistrationFormViewUtils.setSubmitEnabled(form, isChecked);
    }

}
