/*
 * Starts the selection navigation from the given activity when a URL contains
 * /profile/findbookings.html.
 */
package com.norbevia.android.modules.web.presenter.urlhandler;

import com.norbevia.android.modules.common.navigation.factory.NavigationFactory;
import com.norbevia.android.modules.common.presenter.base.activity.HcomBaseActivity;

public class FindBookingsUrlHandler extends AbstractUrlHandler {

    private HcomBaseActivity activity;

    public FindBookingsUrlHandler(HcomBaseActivity activity) {
        this.activity = activity;
    }

    @Override
    protected boolean matchesUrl(String url) {
        // Unescaped dots match any character, and the trailing .* allows query strings.
        return url.matches(".*/profile/findbookings.html.*");
    }

    @Override
    protected void handleMatch(String url) {
        // The false flag is passed straight to the navigation factory.
        new NavigationFactory().createSelectionNavigation(activity, false).start();
    }
}
