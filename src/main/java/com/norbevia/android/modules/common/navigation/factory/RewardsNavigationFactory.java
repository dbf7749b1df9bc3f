/*
 * Builds navigations to the rewards pages. createRewardsNavigation reads the stored session
 * through the UserSessionManager singleton. Only a stored user who is also wrEnabled gets the
 * summary page on the secure server. Anyone else gets the info page, whose path comes from config.
 * Each page opens in a HotelsRewardsNavigation on tablets and a RewardsBrowserNavigation on
 * phones. Terms follow the embedded browser versus UrlNavigation split instead. Every navigation
 * gets a fresh Intent and DialogFactory.
 */
package com.norbevia.android.modules.common.navigation.factory;

import android.content.Intent;
import android.support.v4.app.FragmentActivity;

import com.norbevia.android.config.AppConfig;
import com.norbevia.android.config.ConfigKey;
import com.norbevia.android.modules.common.navigation.BaseNavigation;
import com.norbevia.android.modules.common.navigation.intents.EmbeddedBrowserNavigation;
import com.norbevia.android.modules.common.navigation.intents.HotelsRewardsNavigation;
import com.norbevia.android.modules.common.navigation.intents.IntentNavigation;
import com.norbevia.android.modules.common.navigation.intents.RewardsBrowserNavigation;
import com.norbevia.android.modules.common.navigation.intents.UrlNavigation;
import com.norbevia.android.modules.common.presenter.dialog.DialogFactory;
import com.norbevia.android.modules.web.presenter.rewards.RewardsSummaryUrl;
import com.norbevia.android.storage.UserSessionManager;
import com.norbevia.android.util.DeviceUtils;
import com.norbevia.android.util.UrlUtils;

public final class RewardsNavigationFactory {

    public IntentNavigation createRewardsNavigation(final FragmentActivity activity) {
        boolean isRegistered = UserSessionManager.getInstance().hasStoredUser(activity);
        boolean isWrEnabled = UserSessionManager.getInstance().isWrEnabled(activity);
        // Both checks must pass; for example, a stored user whose wrEnabled is false still lands
        // on the info page.
        if (isRegistered && isWrEnabled) {
            return createWebRewardsNavigation(activity);
        } else {
            return createRewardsInfoNavigation(activity);
        }
    }

    public IntentNavigation createWebRewardsNavigation(final FragmentActivity activity) {
        // The summary path is appended to the secure server URL.
        String rewardsUrl = UrlUtils.secureServerUrl() + new RewardsSummaryUrl().getSummaryUrl();

        if (DeviceUtils.isTabletUi(activity)) {
            return new HotelsRewardsNavigation(activity, rewardsUrl, new Intent(), new DialogFactory());
        }

        return new RewardsBrowserNavigation(activity, rewardsUrl, new Intent(), new DialogFactory());
    }

    public IntentNavigation createRewardsInfoNavigation(final FragmentActivity activity) {
        // The info page uses the non-secure serverUrl plus the configured path.
        String rewardsInfoUrl = UrlUtils.serverUrl() + AppConfig.getString(ConfigKey.MOBILE_HOTELS_REWARDS_INFO_URL);

        if (DeviceUtils.isTabletUi(activity)) {
            return new HotelsRewardsNavigation(activity, rewardsInfoUrl, new Intent(), new DialogFactory());
        }

        return new RewardsBrowserNavigation(activity, rewardsInfoUrl, new Intent(), new DialogFactory());
    }

    /**
     * Terms use the configured terms path. Tablets open it in the embedded browser and phones in a
     * UrlNavigation.
     */
    public BaseNavigation createRewardsTermsNavigation(final FragmentActivity activity) {
        String rewardsTermsUrl = UrlUtils.serverUrl() + AppConfig.getString(ConfigKey.MOBILE_HOTELS_REWARDS_TC_URL);

        if (DeviceUtils.isTabletUi(activity)) {
            return new EmbeddedBrowserNavigation(activity, rewardsTermsUrl, new Intent(), new DialogFactory());
        }

        return new UrlNavigation(activity, rewardsTermsUrl, new Intent(), new DialogFactory());
    }
}
