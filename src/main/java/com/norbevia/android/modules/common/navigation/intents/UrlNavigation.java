/*
 * Opens a URL in an embedded browser activity; subclasses change the target by overriding
 * getActivityClass.
 */
package com.norbevia.android.modules.common.navigation.intents;

import android.content.Intent;
import android.support.v4.app.FragmentActivity;

import com.norbevia.android.modules.common.IntentExtraKey;
import com.norbevia.android.modules.common.presenter.dialog.DialogFactory;
import com.norbevia.android.modules.web.presenter.EmbeddedBrowserActivity;

public class UrlNavigation extends IntentNavigation {

    private String url;

    public UrlNavigation(FragmentActivity activity, String url, Intent intent, DialogFactory dialogPresenter) {
        super(activity, intent, dialogPresenter);
        setUrl(url);
    }

    /**
     * The URL is read here, so setUrl calls made before launch still take effect. setTargetClass
     * replaces any class the caller set.
     */
    @Override
    protected void prepareIntent(Intent intent) {
        setTargetClass(getActivityClass());

        intent.putExtra(IntentExtraKey.URL_PARAM.getQualifiedName(), getUrl());
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    /**
     * Hook read by prepareIntent; subclasses that override performNavigation without calling
     * prepareIntent never reach this hook.
     */
    protected Class<?> getActivityClass() {
        return EmbeddedBrowserActivity.class;
    }
}
