/*
 * Chooses the rewards summary URL from configuration, picking the current or the legacy key by an
 * experiment flag.
 */
package com.norbevia.android.modules.web.presenter.rewards;

import com.norbevia.android.config.AppConfig;
import com.norbevia.android.config.ConfigKey;
import com.norbevia.android.modules.common.experiment.ExperimentFlags;
import com.norbevia.android.modules.common.experiment.BooleanExperiment;

public class RewardsSummaryUrl {

    public String getSummaryUrl() {
        return AppConfig
                .getString(isSummaryEnabled() ? ConfigKey.MOBILE_HOTELS_REWARDS_SUMMARY_URL : ConfigKey.MOBILE_HOTELS_REWARDS_SUMMARY_URL_LEGACY);
    }

    private boolean isSummaryEnabled() {
        // A new flag is built and activated on every call, so each lookup reads the experiment's
        // current state.
        BooleanExperiment flag = new ExperimentFlags().getHotelsRewardsPage();
        flag.activate();
        return flag.isEnabled();
    }
}
