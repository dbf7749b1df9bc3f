/*
 * Static helpers for the step-two form. One picks a single password error and shows it in an OK
 * dialog; the others wire listeners to the form's buttons and checkbox or toggle the submit
 * button. The listener setters attach to fixed widgets whatever their parameter names: the cancel
 * listener goes on the rewards-about button, and the help listener goes on the rewards terms
 * button.
 */
package com.norbevia.android.modules.register.step2.presenter.ui;

import android.app.Activity;
import android.view.View;
import android.widget.CompoundButton;

import com.norbevia.android.R;
import com.norbevia.android.modules.common.presenter.dialog.DialogFactory;
import com.norbevia.android.modules.common.presenter.dialog.DialogParams;
import com.norbevia.android.modules.register.step2.views.RegistrationStep2BaseViewHolder;
import com.norbevia.android.modules.register.step2.views.RegistrationStep2ViewHolder;
import com.norbevia.android.util.ValueChecks;

import java.util.Map;

public final class RegistrationFormViewUtils {

    public static String showPasswordError(Activity activity, RegistrationStep2BaseViewHolder form, Map<String, String> errors) {

        // Starts empty, so a map with neither key returns "" and shows no dialog.
        String message = "";
        // The password message wins: with {"password": a, "confirmPassword": b}, only a is shown
        // and returned.
        if (errors.containsKey("password")) {
            message = errors.get("password");
        } else if (errors.containsKey("confirmPassword")) {
            message = errors.get("confirmPassword");
        }

        // A blank message also suppresses the dialog, even when it is stored under a key that is
        // present.
        if (ValueChecks.isNotBlankText(message)) {

            DialogParams dialogParams = new DialogParams();
            dialogParams.setTitle(activity.getString(R.string.common_alert_title));
            dialogParams.setMessage(message);
            dialogParams.setPositiveText(activity.getString(R.string.btn_common_ok));

            new DialogFactory().createDialogFromConfig(activity, dialogParams);

        }
        // The returned text tells callers which message was displayed; a blank result means no
        // dialog was shown.
        return message;
    }

    public static void setSubmitEnabled(RegistrationStep2ViewHolder form, boolean checked) {
        form.getSubmitButton().setEnabled(checked);
    }

    public static void setTermsCheckedListener(RegistrationStep2ViewHolder form, CompoundButton.OnCheckedChangeListener termsCheckedChangeListener) {
        form.getTcPrivacyCheckBox().setOnCheckedChangeListener(termsCheckedChangeListener);
    }

    public static void setSubmitClickListener(RegistrationStep2ViewHolder form, View.OnClickListener submitClickListener) {
        form.getSubmitButton().setOnClickListener(submitClickListener);
    }

    public static void setCancelClickListener(RegistrationStep2ViewHolder form, View.OnClickListener cancelClickListener) {
        form.getHotelsRewardsAboutButton().setOnClickListener(cancelClickListener);
    }

    public static void setHelpClickListener(RegistrationStep2ViewHolder form, View.OnClickListener helpClickListener) {
        form.getHotelsRewardsTcButton().setOnClickListener(helpClickListener);
    }

    public static void setTermsLinkClickListener(RegistrationStep2ViewHolder form, View.OnClickListener termsLinkClickListener) {
        form.getTcButton().setOnClickListener(termsLinkClickListener);
    }

    public static void setPrivacyLinkClickListener(RegistrationStep2ViewHolder form, View.OnClickListener privacyLinkClickListener) {
        form.getPrivacyButton().setOnClickListener(privacyLinkClickListener);
    }
}
