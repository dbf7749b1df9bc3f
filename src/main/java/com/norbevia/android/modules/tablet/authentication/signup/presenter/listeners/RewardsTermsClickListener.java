/*
 * Opens the rewards terms page in an InfoDialogFragment with a header drawable and no title.
 * Unlike the rewards info listener, it does not check the network first.
 */
package com.norbevia.android.modules.tablet.authentication.signup.presenter.listeners;

import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTransaction;
import android.view.View;

import com.norbevia.android.R;
import com.norbevia.android.config.ConfigKey;
import com.norbevia.android.modules.tablet.common.web.infodialog.presenter.InfoDialogFragment;

public class RewardsTermsClickListener implements View.OnClickListener {

    private FragmentActivity activity;

    public RewardsTermsClickListener(FragmentActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Null is passed as the title, so this listener supplies no title text to the dialog.
        InfoDialogFragment dialog = InfoDialogFragment.newInstance(ConfigKey.MOBILE_HOTELS_REWARDS_TC_URL, null, R.drawable.hcomrewards);
        FragmentTransaction ft = activity.getSupportFragmentManager().beginTransaction();
        ft.add(0, dialog, InfoDialogFragment.class.getName());
        ft.commit();
    }
}
