/*
 * Opens the given URL in OpinionLabEmbeddedBrowserActivity, setting the class and the URL extra
 * itself.
 */
package com.norbevia.android.modules.common.navigation.intents;

import android.content.Intent;
import android.support.v4.app.FragmentActivity;

import com.norbevia.android.modules.common.IntentExtraKey;
import com.norbevia.android.modules.common.presenter.dialog.DialogFactory;
import com.norbevia.android.modules.web.presenter.OpinionLabEmbeddedBrowserActivity;

public class OpinionLabNavigation extends UrlNavigation {

    public OpinionLabNavigation(FragmentActivity activity, String url, Intent intent, DialogFactory dialogPresenter) {
        super(activity, url, intent, dialogPresenter);
    }

    /**
     * Replaces the whole parent flow: prepareIntent, activity options and the for-result setting
     * are all bypassed. As a result, enableResult and getActivityClass have no effect here, and
     * the activity is always started plainly.
     */
    @Override
    protected void performNavigation() {
        Intent intent = getIntent();
        intent.setClass(getActivity(), OpinionLabEmbeddedBrowserActivity.class);
        intent.putExtra(IntentExtraKey.URL_PARAM.getQualifiedName(), getUrl());
        getActivity().startActivity(intent);
    }
}
