/*
 * URL navigation whose only change is to answer getActivityClass with the tablet embedded browser
 * activity. The URL, intent and dialog factory go unchanged to UrlNavigation.
 */
package com.norbevia.android.modules.common.navigation.intents;

import android.content.Intent;
import android.support.v4.app.FragmentActivity;

import com.norbevia.android.modules.common.presenter.dialog.DialogFactory;
import com.norbevia.android.modules.tablet.common.web.TabletEmbeddedBrowserActivity;

public class EmbeddedBrowserNavigation extends UrlNavigation {

    public EmbeddedBrowserNavigation(FragmentActivity sourceActivity, String url, Intent targetIntent, DialogFactory dialogPresenter) {
        super(sourceActivity, url, targetIntent, dialogPresenter);
    }

    @Override
    protected Class<?> getActivityClass() {
        return TabletEmbeddedBrowserActivity.class;
    }

}
