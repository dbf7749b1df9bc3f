/*
 * Opens the rewards terms screen when the attached view is clicked, building a new navigation from
 * RewardsNavigationFactory for the held activity on every click and starting it at once.
 */
package com.norbevia.android.modules.register.step2.presenter.listener;

import android.support.v4.app.FragmentActivity;
import android.view.View;

import com.norbevia.android.modules.common.navigation.factory.RewardsNavigationFactory;

public class NavigateClickListener implements View.OnClickListener {

    private final FragmentActivity activity;

    public NavigateClickListener(FragmentActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        openNavigation();
    }

    private void openNavigation() {
        new RewardsNavigationFactory().createRewardsTermsNavigation(activity).start();
    }
}
