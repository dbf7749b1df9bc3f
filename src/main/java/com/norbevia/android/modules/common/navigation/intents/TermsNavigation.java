/*
 * Opens the terms and conditions page in a caller-chosen embedded browser activity, building the
 * URL from the server address and a configured path.
 */
package com.norbevia.android.modules.common.navigation.intents;

import android.content.Intent;
import android.support.v4.app.FragmentActivity;

import com.norbevia.android.config.AppConfig;
import com.norbevia.android.config.ConfigKey;
import com.norbevia.android.modules.common.IntentExtraKey;
import com.norbevia.android.modules.common.presenter.dialog.DialogFactory;
import com.norbevia.android.modules.web.presenter.EmbeddedBrowserActivity;
import com.norbevia.android.util.UrlUtils;

public class TermsNavigation extends IntentNavigation {

    /**
     * Its type limits targets to EmbeddedBrowserActivity subclasses.
     */
    private Class<? extends EmbeddedBrowserActivity> activityClass;

    public TermsNavigation(FragmentActivity sourceActivity, Intent targetIntent, DialogFactory dialogPresenter, Class<? extends EmbeddedBrowserActivity> activityClass) {
        super(sourceActivity, targetIntent, dialogPresenter);
        this.activityClass = activityClass;
    }

    @Override
    protected void prepareIntent(Intent intent) {
        intent.putExtra(IntentExtraKey.URL_PARAM.getQualifiedName(),
                UrlUtils.serverUrl() + AppConfig.getString(ConfigKey.INFO_TERMS_AND_CONDITIONS_URL));
        // NEW_TASK is ORed into the flags already on the intent.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setClass(getActivity(), activityClass);
    }
}
