/*
 * Loads a rewards result through one request manager and, when that result asks for a refresh and
 * the network is up, issues a refresh request through a second manager; otherwise it asks the
 * fallback presenter to refresh. The loader is the listener for both requests, so a successful
 * refresh response comes back through onRequestSuccess and onRewardsResult again, and any failed
 * request ends in the fallback. The result listener receives every result that reaches
 * onRewardsResult, whichever branch ran.
 */
package com.norbevia.android.modules.homepage.modules.hcomrewards.presenter.loader;

import android.content.Context;

import com.norbevia.android.modules.common.http.NetworkConnectionService;
import com.norbevia.android.modules.homepage.modules.common.callback.Refreshable;
import com.norbevia.android.modules.homepage.modules.hcomrewards.presenter.callback.RewardsResultListener;
import com.norbevia.android.modules.homepage.modules.hcomrewards.presenter.request.HotelsRewardsRequest;
import com.norbevia.android.modules.homepage.modules.hcomrewards.presenter.request.RefreshHotelsRewardsRequest;
import com.norbevia.android.modules.loyalty.model.HotelsRewardsResult;
import com.octo.android.robospice.SpiceManager;
import com.octo.android.robospice.persistence.exception.SpiceException;
import com.octo.android.robospice.request.listener.RequestListener;

public class HotelsRewardsLoader implements RequestListener {

    private RewardsResultListener resultListener;
    private SpiceManager rewardsRequestManager;
    private SpiceManager userRequestManager;
    private Refreshable fallbackPresenter;
    private Context context;

    public HotelsRewardsLoader(Context context, SpiceManager userRequestManager, SpiceManager rewardsRequestManager,
            Refreshable fallbackPresenter, RewardsResultListener resultListener) {
        this.context = context;
        this.userRequestManager = userRequestManager;
        this.rewardsRequestManager = rewardsRequestManager;
        this.fallbackPresenter = fallbackPresenter;
        this.resultListener = resultListener;
    }

    public void load() {
        rewardsRequestManager.execute(new HotelsRewardsRequest(), this);
    }

    @Override
    public void onRequestSuccess(Object o) {
        // The response is cast without a check, so every request this loader listens to must
        // return a HotelsRewardsResult on success.
        onRewardsResult((HotelsRewardsResult) o);
    }

    @Override
    public void onRequestFailure(SpiceException e) {
        // On failure, fall back so the module still updates.
        fallbackPresenter.refresh();
    }

    public void onRewardsResult(HotelsRewardsResult result) {
        // Both conditions must hold: a result that needs a refresh while offline takes the
        // fallback branch instead.
        if (result.isRefreshNeeded() && NetworkConnectionService.getInstance().isNetworkAvailable()) {
            userRequestManager.execute(new RefreshHotelsRewardsRequest(), this);
        } else {
            fallbackPresenter.refresh();
        }
        // Runs after either branch, so the listener gets the current result even while a refresh
        // request is still pending.
        resultListener.onResult(result);
    }
}
