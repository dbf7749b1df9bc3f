/*
 * Tablet view that hosts an embedded web view and loads a URL only after an asynchronous
 * point-of-sale lookup. loadUrl decides whether a load is needed and shows an error page and
 * dialog when offline. Otherwise it stores the URL and starts the lookup with this view as
 * observer. onResult then rewrites the stored URL with tracking parameters and loads it, or shows
 * the error page on failure. The web view client and browser client are wired once, in the
 * constructor.
 */
package com.norbevia.android.modules.tablet.common.web;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.WebBackForwardList;
import android.widget.FrameLayout;

import com.norbevia.android.R;
import com.norbevia.android.appinfo.AppInfoService;
import com.norbevia.android.config.AppConfig;
import com.norbevia.android.config.ConfigKey;
import com.norbevia.android.modules.common.http.LocaleManager;
import com.norbevia.android.modules.common.http.NetworkConnectionService;
import com.norbevia.android.modules.common.model.locale.POS;
import com.norbevia.android.modules.common.presenter.base.activity.HcomBaseActivity;
import com.norbevia.android.modules.common.presenter.dialog.DialogFactory;
import com.norbevia.android.modules.common.presenter.task.TaskExecutor;
import com.norbevia.android.modules.common.presenter.task.TaskObserver;
import com.norbevia.android.modules.locale.model.POSResult;
import com.norbevia.android.modules.web.UrlParams;
import com.norbevia.android.modules.web.TrackingUrlBuilder;
import com.norbevia.android.modules.web.presenter.browser.EmbeddedBrowserClient;
import com.norbevia.android.modules.web.presenter.client.DefaultWebViewClient;
import com.norbevia.android.modules.web.presenter.client.WebClientFactory;
import com.norbevia.android.modules.web.presenter.helper.EmbeddedBrowserViewHelper;
import com.norbevia.android.modules.web.presenter.request.WebPageLoadRequest;
import com.norbevia.android.modules.web.presenter.urlhandler.UrlHandler;
import com.norbevia.android.modules.web.view.EmbeddedBrowserViews;
import com.norbevia.android.util.UrlUtils;

import java.util.List;

public class TabletInlineOpinionLabLoaderView extends FrameLayout implements TaskObserver<POSResult> {

    /**
     * Null until setActivity. initView runs from the constructor first, so browserClient is
     * created while this is still null, and setActivity does not recreate it.
     */
    private HcomBaseActivity activity;
    /**
     * URL of the latest started load; onResult reads it, and loadUrl compares against it to skip
     * repeats.
     */
    private String currentUrl;
    private EmbeddedBrowserViews browserViews;
    private EmbeddedBrowserClient browserClient;

    // region - Constructors

    public TabletInlineOpinionLabLoaderView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public TabletInlineOpinionLabLoaderView(Context context) {
        super(context);
        initView();
    }

    public TabletInlineOpinionLabLoaderView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView();
    }

    // endregion

    public void setActivity(HcomBaseActivity activityArgument) {
        this.activity = activityArgument;
    }

    public void setHandlerList(List<UrlHandler> handlerList) {
        browserClient.setUrlHandlers(handlerList);
    }

    //Region - implements Task observer

    @Override
    public void onResult(POSResult result) {
        // A null result is handled like a failed one. On failure currentUrl is cleared, so the
        // next loadUrl of the same URL passes the repeat check. For example, loadUrl("a") fails,
        // currentUrl becomes null, and a second loadUrl("a") starts a new lookup.
        if (result != null && !result.isFailed()) {
            UrlParams urlParams = new UrlParams();
            TrackingUrlBuilder urlRewrite = new TrackingUrlBuilder();
            // The page name takes the OS version, and the header is hidden and the params disabled
            // before the stored URL is resolved.
            urlParams.setPageName(AppInfoService.getInstance().getOsVersion());
            urlParams.setHideHeader(true);
            urlParams.setEnabled(false);

            EmbeddedBrowserViewHelper.loadUrlWithReferer(browserViews, urlRewrite.resolve(currentUrl, urlParams), null);
        } else {
            // clear the current URL on POS failure
            currentUrl = null;
            EmbeddedBrowserViewHelper.showNetworkErrorPage(browserViews);
            EmbeddedBrowserViewHelper.hideNetworkError(activity);
        }
    }

    @Override
    public void onAborted() {
        // no need for callback
    }
    // endregion

    public void loadUrl(String url) {
        // The pending fragment is updated on every call, even when no load follows.
        browserClient.setPendingUrl(UrlUtils.getUrlFragment(url));

        WebBackForwardList backForwardList = browserViews.getWebView().copyBackForwardList();
        // A null URL never loads. Otherwise it loads when it differs from currentUrl, when the web
        // view history is empty, or when the current history item has another URL. Example: with
        // currentUrl u and one history item whose URL is u, loadUrl(u) does nothing; with an empty
        // history it reloads.
        boolean needToLoadUrl = url != null && (!url.equals(currentUrl) || backForwardList.getSize() == 0 || !url.equals(backForwardList
                .getCurrentItem().getUrl()));

        if (needToLoadUrl) {
            NetworkConnectionService networkConnectionService = NetworkConnectionService.getInstance();
            // When offline, only the error page and dialog are shown, and currentUrl keeps its old
            // value.
            if (!networkConnectionService.isNetworkAvailable()) {
                //First show network error screen
                EmbeddedBrowserViewHelper.showNetworkErrorPage(browserViews);
                DialogFactory dialogFactory = new DialogFactory();
                dialogFactory.createDialogWithDefaultListener(activity);
            } else {
                // Stored before the asynchronous POS request; onResult reads it back to build
                // the final URL.
                currentUrl = url;
                browserViews.getProgressBar().setVisibility(View.VISIBLE);

                // Runs one serial lookup for the current POS with this view as observer, so the
                // result arrives in onResult.
                TaskExecutor.executeSerial(new WebPageLoadRequest(activity, this,	false),
                        new POS[]{LocaleManager.getInstance().getCurrentPos(getContext())});
            }
        }
    }

    public void stopLoading() {
        browserViews.getWebView().stopLoading();
    }

    // region - Initialise

    //called internally only
    private void initView() {
        LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.tablet_inline_web_page_loader, this, true);
        browserViews = new EmbeddedBrowserViews(this);
        EmbeddedBrowserViewHelper.hideSpinner(browserViews);

        // parseBoolean gives false for a missing value or any value other than "true", in which
        // case the client is created with true.
        boolean untrustedCertificates = Boolean.parseBoolean(AppConfig.getString(ConfigKey.HANDLE_UNTRUSTED_CERTIFICATES));
        DefaultWebViewClient webViewClient = WebClientFactory.createWebClient(!untrustedCertificates);

        // Every listener slot of the web view client points at this one browser client.
        browserClient = new EmbeddedBrowserClient(activity, browserViews, null);
        webViewClient.setCommitVisibleListener(browserClient);
        webViewClient.setPageStartListener(browserClient);
        webViewClient.setReceivedErrorListener(browserClient);
        webViewClient.setFormResubmitListener(browserClient);
        webViewClient.setResourceLoadListener(browserClient);
        webViewClient.setUrlOverrideListener(browserClient);

        EmbeddedBrowserViewHelper.configure(browserViews, webViewClient, null);
    }
    // endregion

    public EmbeddedBrowserViews getView() {
        return browserViews;
    }


}
