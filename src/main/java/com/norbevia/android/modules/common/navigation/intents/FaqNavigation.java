/*
 * Opens the FAQ page for the point of sale's locale as a view intent.
 */
package com.norbevia.android.modules.common.navigation.intents;

import android.content.Intent;
import android.net.Uri;
import android.support.v4.app.FragmentActivity;

import com.norbevia.android.config.AppConfig;
import com.norbevia.android.config.ConfigKey;
import com.norbevia.android.modules.common.model.locale.POS;
import com.norbevia.android.modules.common.presenter.dialog.DialogFactory;

public class FaqNavigation extends IntentNavigation {

    private final POS pos;

    public FaqNavigation(FragmentActivity activity, Intent intent, DialogFactory dialogPresenter, POS pos) {
        super(activity, intent, dialogPresenter);
        this.pos = pos;
    }

    /**
     * The locale's toString text fills the configured URL template through String.format. No class
     * is set here, so Android picks the handling app from the view action and URI unless the
     * intent already names a component. A null pos fails here, not at construction.
     */
    @Override
    protected void prepareIntent(Intent intent) {

        String posistring = pos.getHcomLocale().toString();
        String urlString = String.format(AppConfig.getString(ConfigKey.INFO_FAQ_URL), posistring);

        intent.setAction(Intent.ACTION_VIEW);
        intent.setData(Uri.parse(urlString));
    }
}
