/*
 * Opens the terms and conditions page in an InfoDialogFragment, using the config key for its URL
 * and a localized title, without a network check.
 */
package com.norbevia.android.modules.tablet.authentication.signup.presenter.listeners;

import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTransaction;
import android.view.View;

import com.norbevia.android.R;
import com.norbevia.android.config.ConfigKey;
import com.norbevia.android.modules.tablet.common.web.infodialog.presenter.InfoDialogFragment;

public class TermsAndConditionsClickListener implements View.OnClickListener {

    private FragmentActivity activity;

    public TermsAndConditionsClickListener(FragmentActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        String title = activity.getString(R.string.reg_st2_p_registrationstep2_btn_tc_text);
        // Uses the two-argument factory, so no drawable is passed. This matches the privacy policy
        // listener rather than the rewards ones.
        InfoDialogFragment dialog = InfoDialogFragment.newInstance(ConfigKey.INFO_TERMS_AND_CONDITIONS_URL, title);
        FragmentTransaction ft = activity.getSupportFragmentManager().beginTransaction();
        ft.add(0, dialog, InfoDialogFragment.class.getName());
        ft.commit();
    }
}
