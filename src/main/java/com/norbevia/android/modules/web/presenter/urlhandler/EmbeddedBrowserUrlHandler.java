/*
 * Opens the terms screen in an embedded browser activity when a URL ends with
 * terms_conditions.html and has no query separator. The matching rule comes from TermsUrlHandler.
 */
package com.norbevia.android.modules.web.presenter.urlhandler;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.FragmentActivity;

import com.norbevia.android.modules.common.navigation.intents.TermsNavigation;
import com.norbevia.android.modules.common.presenter.dialog.DialogFactory;
import com.norbevia.android.modules.tablet.common.web.TabletEmbeddedBrowserActivity;
import com.norbevia.android.modules.web.presenter.EmbeddedBrowserActivity;
import com.norbevia.android.util.DeviceUtils;

public class EmbeddedBrowserUrlHandler extends TermsUrlHandler {

    private FragmentActivity activity;

    public EmbeddedBrowserUrlHandler(FragmentActivity activity) {
        this.activity = activity;
    }

    @Override
    protected void handleMatch(String url) {
        // A matched URL containing "?", such as "a?b/terms_conditions.html", is still reported as
        // handled by handleUrl, but nothing is launched.
        if (!url.contains("?")) {
            // Tablet layouts get the tablet subclass of the browser activity, and phones get the
            // base activity.
            Class<? extends EmbeddedBrowserActivity> activityClass = DeviceUtils.isTabletUi(activity) ? TabletEmbeddedBrowserActivity.class : EmbeddedBrowserActivity.class;
            new TermsNavigation(activity, new Intent(), new DialogFactory(), activityClass).launch();
        }
    }
}
