/*
 * Opens the rewards page in the tablet rewards browser activity, passing the URL and a localized
 * page title as extras.
 */
package com.norbevia.android.modules.common.navigation.intents;

import android.content.Intent;
import android.support.v4.app.FragmentActivity;

import com.norbevia.android.R;
import com.norbevia.android.modules.common.IntentExtraKey;
import com.norbevia.android.modules.common.presenter.dialog.DialogFactory;
import com.norbevia.android.modules.tablet.common.web.TabletHotelsRewardsEmbeddedBrowserActivity;

public class HotelsRewardsNavigation extends UrlNavigation {
    
    public HotelsRewardsNavigation(FragmentActivity sourceActivity, String url, Intent targetIntent, DialogFactory dialogPresenter) {
        super(sourceActivity, url, targetIntent, dialogPresenter);
    }

    /**
     * Replaces performNavigation outright, so it fills and starts the intent itself rather than
     * going through the inherited navigation. This method never calls getActivityClass.
     */
    @Override
    protected void performNavigation() {
        Intent intent = getIntent();
        intent.setClass(getActivity(), TabletHotelsRewardsEmbeddedBrowserActivity.class);
        intent.putExtra(IntentExtraKey.URL_PARAM.getQualifiedName(), getUrl());
        intent.putExtra(IntentExtraKey.TABLET_EMBEDDED_BROWSER_TITLE.getQualifiedName(), getActivity().getString(R.string.tab_wr_p_page_title));
        getActivity().startActivity(intent);
    }
}
