/*
 * Opens the given URL in HotelsRewardsEmbeddedBrowserActivity.
 */
package com.norbevia.android.modules.common.navigation.intents;

import android.content.Intent;
import android.support.v4.app.FragmentActivity;

import com.norbevia.android.modules.common.IntentExtraKey;
import com.norbevia.android.modules.common.presenter.dialog.DialogFactory;
import com.norbevia.android.modules.web.presenter.HotelsRewardsEmbeddedBrowserActivity;

/**
 * Navigation for Rewards Embedded Browser.
 */
public class RewardsBrowserNavigation extends UrlNavigation {

    public RewardsBrowserNavigation(FragmentActivity activity, String url, Intent intent,
                                    DialogFactory dialogPresenter) {
        super(activity, url, intent, dialogPresenter);
    }

    /**
     * Overrides the whole parent flow, so prepareIntent, getActivityClass, activity options and
     * enableResult are all bypassed. The class and the URL extra are set here, and the activity is
     * started plainly.
     */
    @Override
    protected void performNavigation() {
        Intent intent = getIntent();
        intent.setClass(getActivity(), HotelsRewardsEmbeddedBrowserActivity.class);
        intent.putExtra(IntentExtraKey.URL_PARAM.getQualifiedName(), getUrl());
        getActivity().startActivity(intent);
    }
}
