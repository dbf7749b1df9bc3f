/*
 * On a signin.html URL, either triggers a conditional click listener on the web view for users
 * without a stored session, or closes the activity for users who are signed in.
 */
package com.norbevia.android.modules.web.presenter.urlhandler;

import android.support.v4.app.FragmentActivity;
import android.webkit.WebView;

import com.norbevia.android.modules.common.navigation.listeners.ConditionalClickListener;
import com.norbevia.android.storage.UserSessionManager;

public class SignInWebViewUrlHandler extends SignInUrlHandler {

    private FragmentActivity activity;
    private WebView webView;

    public SignInWebViewUrlHandler(FragmentActivity activity, WebView webView) {
        this.activity = activity;
        this.webView = webView;
    }

    @Override
    protected void handleMatch(String url) {
        if (!UserSessionManager.getInstance().hasStoredUser(activity)) {
            // The listener is built and its onClick is invoked directly with the web view, not
            // registered on it.
            ConditionalClickListener listener = new ConditionalClickListener(activity, false);
            listener.onClick(webView);
        } else {
            activity.finish();
        }
    }

}
