/*
 * Opens a URL in the app-info embedded browser screen. It reuses the URL navigation flow and
 * changes only the target activity.
 */
package com.norbevia.android.modules.common.navigation.intents;

import android.content.Intent;
import android.support.v4.app.FragmentActivity;

import com.norbevia.android.modules.common.presenter.dialog.DialogFactory;
import com.norbevia.android.modules.web.presenter.AppInfoEmbeddedBrowserActivity;

public class AppInfoNavigation extends UrlNavigation {

    public AppInfoNavigation(FragmentActivity activity, String url, Intent intent, DialogFactory dialogPresenter) {
        super(activity, url, intent, dialogPresenter);
    }

    /**
     * Read by UrlNavigation.prepareIntent, which makes this class the intent's target.
     */
    @Override
    protected Class<?> getActivityClass() {
        return AppInfoEmbeddedBrowserActivity.class;
    }
}
