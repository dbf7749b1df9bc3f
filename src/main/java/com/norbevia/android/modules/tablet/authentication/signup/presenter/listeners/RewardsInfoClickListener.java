/*
 * Opens the rewards information page in an InfoDialogFragment with a localized title and a header
 * drawable, but only when a network connection is available. Otherwise it shows the default
 * no-network dialog and adds no fragment.
 */
package com.norbevia.android.modules.tablet.authentication.signup.presenter.listeners;

import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTransaction;
import android.view.View;

import com.norbevia.android.R;
import com.norbevia.android.config.ConfigKey;
import com.norbevia.android.modules.common.http.NetworkConnectionService;
import com.norbevia.android.modules.common.presenter.dialog.DialogFactory;
import com.norbevia.android.modules.tablet.common.web.infodialog.presenter.InfoDialogFragment;

public class RewardsInfoClickListener implements View.OnClickListener {

    private final FragmentActivity activity;

    public RewardsInfoClickListener(FragmentActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        if (NetworkConnectionService.getInstance().isNetworkAvailable()) {
            String title = activity.getString(R.string.tab_reg_st2_p_about_label);
            InfoDialogFragment dialog = InfoDialogFragment.newInstance(ConfigKey.MOBILE_HOTELS_REWARDS_INFO_URL, title, R.drawable.hcomrewards);
            FragmentTransaction ft = activity.getSupportFragmentManager().beginTransaction();
            // Added with container id 0, so the fragment is not placed in a layout view. The class
            // name is its tag, the same tag the other info dialog listeners in this package use.
            ft.add(0, dialog, InfoDialogFragment.class.getName());
            ft.commit();
        } else {
            new DialogFactory().createDialogWithDefaultListener(activity);
        }
    }
}
