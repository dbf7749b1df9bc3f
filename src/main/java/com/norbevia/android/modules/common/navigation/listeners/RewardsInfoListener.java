/*
 * Opens a web page whose address is read from AppConfig under MOBILE_HOTELS_REWARDS_INFO_URL,
 * either from a click or through the static openRewardsInfo.
 */
package com.norbevia.android.modules.common.navigation.listeners;

import android.support.v4.app.FragmentActivity;
import android.view.View;

import com.norbevia.android.config.AppConfig;
import com.norbevia.android.config.ConfigKey;
import com.norbevia.android.modules.common.navigation.factory.NavigationFactory;

public class RewardsInfoListener implements View.OnClickListener {

    private final FragmentActivity activity;

    public RewardsInfoListener(FragmentActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        openRewardsInfo(activity);
    }

    public static void openRewardsInfo(FragmentActivity fromActivity) {
        // The URL is looked up on every call, so the current config value is always used.
        new NavigationFactory().createWebNavigation(fromActivity, AppConfig.getString(ConfigKey.MOBILE_HOTELS_REWARDS_INFO_URL)).start();
    }
}
