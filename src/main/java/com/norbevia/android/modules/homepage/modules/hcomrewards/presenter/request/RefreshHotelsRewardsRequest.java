/*
 * RoboSpice request that, when executed, calls the service's fetchWelcomeRewards with true,
 * instead of reading its cache, and returns that result.
 */
package com.norbevia.android.modules.homepage.modules.hcomrewards.presenter.request;

import com.norbevia.android.modules.loyalty.model.HotelsRewardsResult;
import com.norbevia.android.modules.loyalty.rewards.HotelsRewardsService;
import com.octo.android.robospice.request.SpiceRequest;

public class RefreshHotelsRewardsRequest extends SpiceRequest<HotelsRewardsResult> {

    private HotelsRewardsService repository = new HotelsRewardsService();

    public RefreshHotelsRewardsRequest() {
        super(HotelsRewardsResult.class);
    }

    public HotelsRewardsResult loadRewardsRefreshed() throws Exception {
        // Any exception from the service propagates out of loadDataFromNetwork to RoboSpice, which
        // reports it as a request failure.
        return repository.fetchWelcomeRewards(true);
    }

    @Override
    public HotelsRewardsResult loadDataFromNetwork() throws Exception {
        return loadRewardsRefreshed();
    }
}
