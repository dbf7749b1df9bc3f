/*
 * Extends the embedded browser client so that a page on the app's own server shows a
 * session-expired dialog instead of silently ending the session, and so that confirmation pages
 * are reported to the session rating strategy. Each callback runs the base class first and then
 * adds its own steps.
 */
package com.norbevia.android.modules.web.presenter.browser;

import android.graphics.Bitmap;
import android.view.View;
import android.webkit.WebView;

import com.norbevia.android.R;
import com.norbevia.android.modules.authentication.flow.AuthenticationManager;
import com.norbevia.android.modules.common.presenter.base.activity.HcomBaseActivity;
import com.norbevia.android.modules.common.presenter.dialog.DialogFactory;
import com.norbevia.android.modules.common.presenter.dialog.DialogParams;
import com.norbevia.android.modules.common.rating.strategy.SessionRatingStrategy;
import com.norbevia.android.modules.web.presenter.urlhandler.UrlHandler;
import com.norbevia.android.modules.web.view.EmbeddedBrowserViews;
import com.norbevia.android.util.UrlUtils;

import java.util.List;

public class SessionExpiryBrowserClient extends EmbeddedBrowserClient {

    private ConfirmationPageListener confirmationListener;

    public SessionExpiryBrowserClient(EmbeddedBrowserViews webViewHolder, HcomBaseActivity activity, List<UrlHandler> urlHandlers) {
        super(activity, webViewHolder, urlHandlers);
        confirmationListener = new ConfirmationPageListener(new SessionRatingStrategy(activity));
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        // The base call runs first so its auth flag is already set when the dialog step may clear
        // it; clearing it there keeps the base commit-visible callback from ending the session.
        super.onPageStarted(view, url, favicon);
        confirmationListener.onPageStarted(view, url, favicon);
        if (url.contains(UrlUtils.serverUrl()) || url.contains(UrlUtils.secureServerUrl())) {
            showSessionExpiredDialog(view);
        }
    }

    @Override
    public void onPageCommitVisible(WebView view, String url) {
        super.onPageCommitVisible(view, url);
        if (isAuthExpired()) {
            showSessionExpiredDialog(view);
        }
    }

    // Hides the web view and shows the session expired dialog when the authentication check allows it.
    private void showSessionExpiredDialog(WebView view) {
        // When auto sign-in is not possible, nothing happens here: the flag stays set, and the
        // base class ends the session once the page is visible.
        if (AuthenticationManager.getInstance().canAutoSignIn(getActivity())) {
            setAuthExpired(false);
            view.stopLoading();
            view.setVisibility(View.GONE);

            DialogParams dialogParams = new DialogParams();
            dialogParams.setTitle(getActivity().getString(R.string.common_alert_title));
            dialogParams.setMessage(getActivity().getString(R.string.web_p_embeddedbrowser_dialog_auth_session_expired_text));
            dialogParams.setPositiveText(getActivity().getString(R.string.btn_common_ok));

            new DialogFactory().buildDialog(getActivity(), dialogParams, true);
        }
    }
}
