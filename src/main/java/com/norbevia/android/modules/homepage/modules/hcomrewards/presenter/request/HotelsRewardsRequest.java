/*
 * RoboSpice request whose network step simply returns the service's cached rewards;
 * loadDataFromNetwork delegates to loadRewards.
 */
package com.norbevia.android.modules.homepage.modules.hcomrewards.presenter.request;

import com.norbevia.android.modules.loyalty.model.HotelsRewardsResult;
import com.norbevia.android.modules.loyalty.rewards.HotelsRewardsService;
import com.octo.android.robospice.request.SpiceRequest;

public class HotelsRewardsRequest extends SpiceRequest<HotelsRewardsResult> {

    /**
     * Each request instance creates its own service.
     */
    private HotelsRewardsService repository = new HotelsRewardsService();

    public HotelsRewardsRequest() {
        super(HotelsRewardsResult.class);
    }

    public HotelsRewardsResult loadRewards() throws Exception {
        return repository.getCachedRewards();
    }

    @Override
    public HotelsRewardsResult loadDataFromNetwork() throws Exception {
        return loadRewards();
    }
}
