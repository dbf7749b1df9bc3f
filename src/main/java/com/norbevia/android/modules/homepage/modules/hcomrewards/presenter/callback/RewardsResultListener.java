/*
 * Callback that hands a loaded rewards result to its consumer.
 */
package com.norbevia.android.modules.homepage.modules.hcomrewards.presenter.callback;

import com.norbevia.android.modules.loyalty.model.HotelsRewardsResult;

public interface RewardsResultListener {
    void onResult(HotelsRewardsResult hotelsRewardsResult);
}
