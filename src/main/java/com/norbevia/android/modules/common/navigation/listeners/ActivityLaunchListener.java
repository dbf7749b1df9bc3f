/*
 * Click listener that starts the rewards navigation from the activity given at construction,
 * building a fresh RewardsNavigationFactory on every click.
 */
package com.norbevia.android.modules.common.navigation.listeners;

import android.support.v4.app.FragmentActivity;
import android.view.View;

import com.norbevia.android.modules.common.navigation.factory.RewardsNavigationFactory;

public class ActivityLaunchListener implements View.OnClickListener {

    private final FragmentActivity activity;

    public ActivityLaunchListener(FragmentActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        new RewardsNavigationFactory().createRewardsNavigation(activity).start();
    }

}
