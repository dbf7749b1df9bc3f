/*
 * Sends the user to the home screen for the mobile index pages, the venere.com root and the
 * search-again link on the confirmation page.
 */
package com.norbevia.android.modules.web.presenter.urlhandler;

import android.support.v4.app.FragmentActivity;

import com.norbevia.android.modules.common.navigation.factory.NavigationFactory;

public class HomeUrlHandler extends AbstractUrlHandler {

    private FragmentActivity activity;

    public HomeUrlHandler(FragmentActivity activity) {
        this.activity = activity;
    }

    @Override
    protected boolean matchesUrl(String url) {
        return url.matches("(.*/mobile/(((mobile_)|(tablet_))?index.html)+)")
            || url.matches(".*venere.com/")
            || url.matches(".*\\?intlid=ConfPageSearchAgain");
    }

    @Override
    protected void handleMatch(String url) {
        new NavigationFactory().createHomeNavigation(activity).launch();
    }

}
