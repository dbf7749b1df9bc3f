/*
 * Drives the embedded browser's WebView callbacks: a starting page is first offered to the URL
 * handlers, which can take it over and stop the load; otherwise the loading indicator is shown,
 * and a page on the app's own server marks the auth state expired. When the page becomes visible,
 * that flag ends the session, a pending clear-history tag is honoured, the rewards handlers get a
 * second chance and the loading indicator is hidden. The authExpired flag is the state shared
 * between the start, commit-visible and error callbacks.
 */
package com.norbevia.android.modules.web.presenter.browser;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Message;
import android.webkit.WebView;

import com.norbevia.android.R;
import com.norbevia.android.config.AppConfig;
import com.norbevia.android.config.ConfigKey;
import com.norbevia.android.logging.Logger;
import com.norbevia.android.modules.common.app.HotelsAndroidApplication;
import com.norbevia.android.modules.common.http.NetworkConnectionService;
import com.norbevia.android.modules.common.navigation.factory.RewardsNavigationFactory;
import com.norbevia.android.modules.common.presenter.base.activity.HcomBaseActivity;
import com.norbevia.android.modules.common.presenter.dialog.DialogFactory;
import com.norbevia.android.modules.common.session.SessionManager;
import com.norbevia.android.modules.web.presenter.HotelsRewardsEmbeddedBrowserActivity;
import com.norbevia.android.modules.web.presenter.client.WebViewCallbacks;
import com.norbevia.android.modules.web.presenter.helper.EmbeddedBrowserViewHelper;
import com.norbevia.android.modules.web.presenter.urlhandler.UrlHandler;
import com.norbevia.android.modules.web.view.EmbeddedBrowserViews;
import com.norbevia.android.storage.UserSessionManager;
import com.norbevia.android.util.CallUsHelper;
import com.norbevia.android.util.DeviceUtils;
import com.norbevia.android.util.UrlUtils;
import com.norbevia.android.util.ValueChecks;

import java.util.List;

/**
 * Base implementation of the web view callbacks used by the embedded browser.
 * <p/>
 * URLs matching one of the URL handlers are handed over to that handler.
 */
public class EmbeddedBrowserClient implements WebViewCallbacks.FormResubmitListener,
        WebViewCallbacks.ResourceLoadListener, WebViewCallbacks.UrlOverrideListener,
        WebViewCallbacks.CommitVisibleListener, WebViewCallbacks.PageStartListener,
        WebViewCallbacks.ReceivedErrorListener {
    private static final String TAG = EmbeddedBrowserClient.class.getSimpleName();

    private final EmbeddedBrowserViews webViewHolder;
    private final HcomBaseActivity activity;

    /**
     * Set in onPageStarted for pages on the app's own server, then read and cleared in
     * onPageCommitVisible. It is also cleared in onReceivedError so a failed load does not end the
     * session.
     */
    private boolean authExpired;
    private String pendingUrl;
    private List<UrlHandler> urlHandlers;
    /**
     * Null until setRewardsHandlers is called; while it is null or empty, commit-visible skips
     * rewards dispatch and hides the loading indicator.
     */
    private List<UrlHandler> rewardsHandlers;

    public EmbeddedBrowserClient(HcomBaseActivity activity, EmbeddedBrowserViews webViewHolder,
            List<UrlHandler> urlHandlers) {
        this.activity = activity;
        this.webViewHolder = webViewHolder;
        this.urlHandlers = urlHandlers;
    }

    @Override
    public void onLoadResource(WebView view, String url) {
        if (url.contains("/b/ss/")) {
            Logger.debug(TAG, url);
        }
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        // A handler that claims the URL has already stopped the load, so neither the spinner nor
        // the auth flag is touched. When offline, dispatch returns false and the page still starts
        // loading.
        if (!dispatchUrlToHandlers(url)) {
            EmbeddedBrowserViewHelper.setLoadingVisibility(activity, webViewHolder, true);

            if (url.contains(UrlUtils.serverUrl()) || url.contains(UrlUtils.secureServerUrl())) {
                setAuthExpired(true);
            }
        }
    }

    @Override
    public void onPageCommitVisible(WebView view, String url) {
        if (isAuthExpired()) {
            setAuthExpired(false);
            SessionManager.getInstance().endSession();
        }

        // EmbeddedBrowserViewHelper sets this tag when a load must not stay in history; resetting
        // it after one use keeps later pages from wiping the history again.
        if (Boolean.TRUE.equals(view.getTag(R.id.web_p_embeddedbrowser_webview_clear_history))) {
            view.clearHistory();
            view.setTag(R.id.web_p_embeddedbrowser_webview_clear_history, null);
        }

        // The loading indicator stays visible when a rewards handler took the URL, since that
        // handler stopped the load.
        if (!dispatchToRewardsHandlers(url)) {
            EmbeddedBrowserViewHelper.setLoadingVisibility(activity, webViewHolder, false);
        }

        // On the terms page in the rewards activity, for a signed-in user without the rewards
        // feature enabled, the history is wiped so Back cannot return through it, and then terms
        // navigation starts.
        if (url.toLowerCase().contains(getTermsAnchor()) && (activity instanceof HotelsRewardsEmbeddedBrowserActivity)
                && !UserSessionManager.getInstance().isWrEnabled(activity)
                && UserSessionManager.getInstance().hasCurrentUser()) {
            webViewHolder.getWebView().clearHistory();
            openNavigationIfNeeded();
        }
    }

    @Override
    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        // Clearing the flag here keeps the commit-visible callback that follows for the error page
        // from ending the session.
        setAuthExpired(false);
        Logger.errorFormatted(TAG, "%s\n%s\n%s", description, failingUrl, errorCode);
        EmbeddedBrowserViewHelper.showNetworkErrorPage(webViewHolder);
    }

    @Override
    public void onFormResubmission(WebView view, Message dontResend, Message resend) {
        // always resubmit
        resend.sendToTarget();
    }

    /**
     * Only tel: links are consumed, even when the device cannot dial, so the WebView never tries
     * to load them; every other URL returns false and loads normally.
     */
    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        boolean handled = false;
        if (url.startsWith("tel:")) {
            handled = true;
            if (CallUsHelper.canDialPhone(activity)) {
                Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse(url));
                activity.startActivity(intent);
            }
        }
        return handled;
    }

    /**
     * Offers the URL to each handler in list order; the first one returning true wins and the load
     * is stopped. When offline, no handler is asked, a default dialog is created and false is
     * returned.
     */
    private boolean dispatchUrl(String url, List<UrlHandler> handlers) {
        boolean handled = false;
        if (NetworkConnectionService.getInstance().isNetworkAvailable()) {
            if (ValueChecks.isNotEmptyCollection(handlers)) {
                for (UrlHandler handler : handlers) {
                    handled = handler.handleUrl(url);
                    if (handled) {
                        webViewHolder.getWebView().stopLoading();
                        break;
                    }
                }
            }
        } else {
            new DialogFactory().createDialogWithDefaultListener(activity);
        }
        return handled;
    }

    private boolean dispatchUrlToHandlers(String url) {
        return dispatchUrl(url, urlHandlers);
    }

    private boolean dispatchToRewardsHandlers(String url) {
        return ValueChecks.isNotEmptyCollection(rewardsHandlers) ? dispatchUrl(url, rewardsHandlers) : false;
    }

    public void setPendingUrl(String url) {
        pendingUrl = url;
    }

    public void setRewardsHandlers(List<UrlHandler> rewardsHandlers) {
        this.rewardsHandlers = rewardsHandlers;
    }

    public void setUrlHandlers(List<UrlHandler> urlHandlers) {
        this.urlHandlers = urlHandlers;
    }

    protected void setAuthExpired(boolean authExpired) {
        this.authExpired = authExpired;
    }

    protected boolean isAuthExpired() {
        return authExpired;
    }

    private void openNavigationIfNeeded() {
        if (!DeviceUtils.isTabletUi(activity)) {
            new RewardsNavigationFactory().createRewardsTermsNavigation(activity).start();
        }
    }

    /**
     * Takes the configured terms URL from its '#' up to but excluding its last character,
     * lowercased; for a value ending in "#Rules/" this gives "#rules", which is matched against
     * the lowercased page URL.
     */
    private String getTermsAnchor() {
        String url = AppConfig.getString(ConfigKey.MOBILE_HOTELS_REWARDS_TC_URL);
        int anchorStart = url.indexOf("#");
        return AppConfig.getString(ConfigKey.MOBILE_HOTELS_REWARDS_TC_URL).substring(anchorStart, url.length() - 1).toLowerCase();
    }

    protected HcomBaseActivity getActivity() {
        return activity;
    }
}
