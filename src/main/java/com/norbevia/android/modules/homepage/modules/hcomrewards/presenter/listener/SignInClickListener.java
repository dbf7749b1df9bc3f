/*
 * Click handler that several rewards views share. Each click records a rewards tap with the
 * tracker and then starts rewards navigation from the stored activity.
 */
package com.norbevia.android.modules.homepage.modules.hcomrewards.presenter.listener;

import android.support.v4.app.FragmentActivity;
import android.view.View;

import com.norbevia.android.analytics.HomepageTracker;
import com.norbevia.android.modules.common.navigation.factory.RewardsNavigationFactory;

public class SignInClickListener implements View.OnClickListener {

    /**
     * Both collaborators are fixed at construction and used on every click.
     */
    private FragmentActivity activity;
    private HomepageTracker tracker;

    public SignInClickListener(FragmentActivity activity, HomepageTracker tracker) {
        this.activity = activity;
        this.tracker = tracker;
    }

    @Override
    public void onClick(View view) {
        tracker.trackHcomRewardsTap();
        new RewardsNavigationFactory().createRewardsNavigation(activity).start();
    }
}
