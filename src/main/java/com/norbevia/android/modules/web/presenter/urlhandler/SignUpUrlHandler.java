/*
 * On a signup.html URL, sends users without a stored session to the default titled navigation and
 * finishes the activity. Users who are signed in go home instead.
 */
package com.norbevia.android.modules.web.presenter.urlhandler;

import android.support.v4.app.FragmentActivity;

import com.norbevia.android.modules.common.navigation.factory.NavigationFactory;
import com.norbevia.android.storage.UserSessionManager;

public class SignUpUrlHandler extends AbstractUrlHandler {

    private FragmentActivity activity;

    public SignUpUrlHandler(FragmentActivity activity) {
        this.activity = activity;
    }

    @Override
    protected boolean matchesUrl(String url) {
        return url.matches(".*(signup.html).*");
    }

    @Override
    protected void handleMatch(String url) {
        if (!UserSessionManager.getInstance().hasStoredUser(activity)) {
            // The navigation starts before finish, so the activity is still live when the launch
            // happens.
            new NavigationFactory().createTitledDefaultNavigation(activity).start();
            activity.finish();
        } else {
            // Navigate back home
            new NavigationFactory().createHomeNavigation(activity).launch();
        }
    }

    /**
     * Gives subclasses such as SignUpDialogUrlHandler read access to the private activity.
     */
    protected FragmentActivity getActivity() {
        return activity;
    }
}
