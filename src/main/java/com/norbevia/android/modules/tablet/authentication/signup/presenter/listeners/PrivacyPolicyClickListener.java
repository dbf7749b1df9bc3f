/*
 * Click handler that opens the privacy policy in an InfoDialogFragment, passing the config key for
 * its URL and a localized title read from the activity's string resources.
 */
package com.norbevia.android.modules.tablet.authentication.signup.presenter.listeners;

import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTransaction;
import android.view.View;

import com.norbevia.android.R;
import com.norbevia.android.config.ConfigKey;
import com.norbevia.android.modules.tablet.common.web.infodialog.presenter.InfoDialogFragment;

public class PrivacyPolicyClickListener implements View.OnClickListener {

    private FragmentActivity activity;

    public PrivacyPolicyClickListener(FragmentActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        String title = activity.getString(R.string.reg_st2_p_registrationstep2_btn_privacy_text);
        InfoDialogFragment dialog = InfoDialogFragment.newInstance(ConfigKey.INFO_PRIVACY_POLICY_URL, title);
        FragmentTransaction ft = activity.getSupportFragmentManager().beginTransaction();
        // Container id 0 adds the fragment without placing it in any layout view. The class name
        // serves as its tag, and the commit runs asynchronously.
        ft.add(0, dialog, InfoDialogFragment.class.getName());
        ft.commit();
    }
}
