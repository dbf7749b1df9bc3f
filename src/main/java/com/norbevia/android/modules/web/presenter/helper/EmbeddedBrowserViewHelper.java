package com.norbevia.android.modules.web.presenter.helper;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.view.View;
import android.webkit.WebBackForwardList;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.norbevia.android.BooleanConstants;
import com.norbevia.android.R;
import com.norbevia.android.logging.Logger;
import com.norbevia.android.modules.common.presenter.base.activity.HcomBaseActivityWithProgressBar;
import com.norbevia.android.modules.common.presenter.dialog.DialogFactory;
import com.norbevia.android.modules.common.presenter.dialog.DialogParams;
import com.norbevia.android.modules.common.presenter.task.TaskExecutor;
import com.norbevia.android.modules.common.presenter.task.TaskObserver;
import com.norbevia.android.modules.reservation.list.model.form.ReservationFormModel;
import com.norbevia.android.modules.web.model.POSTRequestContext;
import com.norbevia.android.modules.web.model.POSTResponseContext;
import com.norbevia.android.modules.web.presenter.request.PostRequestAsyncTask;
import com.norbevia.android.modules.web.view.EmbeddedBrowserViews;
import com.norbevia.android.util.ValueChecks;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Map;

/**
 * Static helpers for the embedded browser. Two WebView tags carry state between calls.
 * clear_history asks the client to wipe history on the next visible commit. back_steps_count
 * overrides the step count used by the next back press.
 */
public final class EmbeddedBrowserViewHelper {

    /**
     * <p>
     * Loads <code>url</code> into specified WebView with optional <code>referer</code> value.
     * </p>
     *
     * @param webViewHolder EmbeddedBrowserViews
     * @param url URL to load
     * @param referer URL string referer value
     */
    public static void loadUrlWithReferer(EmbeddedBrowserViews webViewHolder, String url, String referer) {

        // If the WebView already has history, the tag asks for it to be cleared once the new URL
        // commits, so Back cannot return to pages from before this load.
        WebBackForwardList backForwardList = webViewHolder.getWebView().copyBackForwardList();
        if (backForwardList.getSize() > 0) {
            webViewHolder.getWebView().setTag(R.id.web_p_embeddedbrowser_webview_clear_history, Boolean.TRUE);
        }

        // A null or blank referer loads the URL without extra headers.
        if (ValueChecks.isNotBlankText(referer)) {
            try {
                // trying to load targetUrl using Referer HTTP Custom Header
                loadUrlWithHeaders(webViewHolder, url, referer);
            } catch (Exception e) {
                // not supported for some reason
                Logger.info("EmbeddedBrowserViewHelper",
                        "Loading url with custom HTTP headers inside WebView is not supported");
            }
        } else {
            // loading URL directly when referer weren't specified
            webViewHolder.getWebView().loadUrl(url);
        }

    }

    /**
     * Configures the WebView with the given clients.
     *
     * @param webViewHolder EmbeddedBrowserViews
     * @param client WebView client implementation
     * @param chromeClient WebChromeClient
     */
    public static void configure(EmbeddedBrowserViews webViewHolder, WebViewClient client, WebChromeClient chromeClient) {

        configure(webViewHolder, client, chromeClient, false);

    }

    public static void configure(EmbeddedBrowserViews webViewHolder, WebViewClient client, WebChromeClient chromeClient, boolean viewWithZoom) {
        WebView webView = webViewHolder.getWebView();

        // binding WebViewClient
        webView.setWebViewClient(client);

        // A null chrome client leaves whatever chrome client the WebView already has.
        if (chromeClient != null) {
            webView.setWebChromeClient(chromeClient);
        }

        // configure WebView settings
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setSavePassword(false);

        // Controlling the behavior of the WebView# loadUrl(String)
        if (viewWithZoom) {
            // Zoom mode lays the page out at its wide viewport width. The smallest initial scale
            // lets overview mode fit that width to the screen.
            settings.setLoadWithOverviewMode(true);
            settings.setUseWideViewPort(true);
            webView.setInitialScale(1);
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT && BooleanConstants.FALSE_VALUE) {
            WebView.setWebContentsDebuggingEnabled(true);
        }

        try {
            // Looked up by reflection, so a settings class without setGeolocationEnabled only logs
            // and configure still completes.
            Method setGeolocationEnabledMethod = settings.getClass().getMethod("setGeolocationEnabled", boolean.class);
            setGeolocationEnabledMethod.invoke(settings, true);
        } catch (Exception e) {
            // geolocation API not supported
            Logger.info("EmbeddedBrowserViewHelper", "Geolocation API not supported");
        }
    }

    /**
     * <p>
     * Loads <code>url</code> into specified WebView with custom HTTP header. The <code>"Referer"</code> header is
     * set to the given referer value.
     * </p>
     *
     * @param webViewHolder EmbeddedBrowserViews
     * @param url URL to load
     * @param referer URL string referer value
     */
    private static void loadUrlWithHeaders(EmbeddedBrowserViews webViewHolder, String url, String referer)
            throws NoSuchMethodException, IllegalAccessException, InvocationTargetException {
        // Reflective exceptions are not caught here; loadUrlWithReferer catches and logs them.
        final String headerName = "Referer";

        // map containing all HTTP headers
        Map<String, String> map = new HashMap<String, String>();
        map.put(headerName, referer);

        // loadUrl(String, Map) is looked up via reflection
        Method m = webViewHolder.getWebView().getClass().getMethod("loadUrl", String.class, Map.class);

        // running loadUrl(String, Map)
        m.invoke(webViewHolder.getWebView(), url, map);
    }

    public static void setLoadingVisibility(Activity activity, EmbeddedBrowserViews webViewHolder, boolean visible) {
        if (webViewHolder.getProgressBar() != null) {
            // INVISIBLE rather than GONE, so the bar keeps its layout space while hidden.
            int visibility = visible ? View.VISIBLE : View.INVISIBLE;
            webViewHolder.getProgressBar().setVisibility(visibility);
        }
        // The activity's own progress indicator follows the same state, even when the holder has
        // no progress bar.
        setProgressBarVisible(activity, visible);
    }

    public static void showNetworkError(Activity activity) {
        showNetworkErrorDialog(activity, true);
    }

    public static void hideNetworkError(Activity activity) {
        showNetworkErrorDialog(activity, false);
    }

    /**
     * @param webViewHolder EmbeddedBrowserViews
     * @param activity activity showing the loading state
     * @param context {@link POSTRequestContext}
     * @param taskObserver observer of the re-POST response
     * @return true if we have a page we can go back to
     */
    public static boolean goBackOrResubmit(EmbeddedBrowserViews webViewHolder, Activity activity, POSTRequestContext context,
            TaskObserver<? super POSTResponseContext> taskObserver) {
        WebView webView = webViewHolder.getWebView();

        // A stored count is used once and then cleared. For example, showNetworkErrorPage stores
        // -2 so Back skips the error page. With nothing stored, Back moves one entry.
        Integer steps = (Integer) webView.getTag(R.id.web_p_embeddedbrowser_webview_back_steps_count);

        if (steps == null) {
            steps = -1;
        }

        webView.setTag(R.id.web_p_embeddedbrowser_webview_back_steps_count, null);

        // When history is too short for the step count, nothing moves and false is returned, so
        // the caller can handle Back itself.
        boolean backStepPossible = webView.canGoBackOrForward(steps);

        if (backStepPossible) {

            // The re-POST runs only when a POST context is given and the target entry is index 0.
            // For example, current index 2 with steps -2 targets 0. Any other target simply
            // navigates.
            if (context /* POST */== null
                    || (webView.copyBackForwardList().getCurrentIndex() + steps) /* current pos + back steps */!= 0) {
                webView.goBackOrForward(steps);
            } else {
                // re-POST method will take place here

                // marking page as un-historic
                webView.setTag(R.id.web_p_embeddedbrowser_webview_clear_history, Boolean.TRUE);

                // loading block
                setLoadingVisibility(activity, webViewHolder, true);

                TaskExecutor.executeChainable( //
                        new PostRequestAsyncTask(activity, taskObserver, false), //
                        context);
            }
        }

        return backStepPossible;
    }

    /**
     * Clears current state of HTML inside the web view.
     *
     * @param webViewHolder EmbeddedBrowserViews
     */
    public static void clearPage(EmbeddedBrowserViews webViewHolder) {
        WebView webView = webViewHolder.getWebView();

        // The running load is stopped first so a late response cannot replace the blank page. The
        // flag keeps the blank page out of Back history once it commits.
        webView.stopLoading();
        webView.setTag(R.id.web_p_embeddedbrowser_webview_clear_history, Boolean.TRUE);
        webView.loadData("<html></html>", "text/html", "UTF-8");
    }

    /**
     * Will show network error layout for the currently loading web response
     *
     * @param webViewHolder EmbeddedBrowserViews
     */
    public static void showNetworkErrorPage(EmbeddedBrowserViews webViewHolder) {
        WebView webView = webViewHolder.getWebView();
        webView.stopLoading();

        Context ctx = webView.getContext();
        String html = String.format(
                "<html><head><meta content=\"text/html;charset=UTF-8\" http-equiv=\"Content-Type\"></head><body><h3>%s</h3><p>%s</p></body></html>",
                ctx.getString(R.string.common_network_error_title), ctx.getString(R.string.common_network_error_message));

        webView.loadDataWithBaseURL(null, html, "text/html", "UTF-8", null);

        // The next Back moves two entries, past this error page and the failed entry beneath it.
        webView.setTag(R.id.web_p_embeddedbrowser_webview_back_steps_count, Integer.valueOf(-2));
    }

    /**
     * Hide spinner that overlays the WebView.
     * 
     * @param webViewHolder EmbeddedBrowserViews
     */
    public static void hideSpinner(EmbeddedBrowserViews webViewHolder) {
        webViewHolder.getLoaderShadow().setVisibility(View.INVISIBLE);
    }

    /**
     * Creates reservation form model from input params.
     *
     * @param confirmationNumber confirmation number
     * @param alternateNumber alternate number
     * @param lastName last name
     * @return reservation form model
     */
    public static ReservationFormModel buildReservationForm(String confirmationNumber, String alternateNumber, String lastName) {
        ReservationFormModel reservationFormModel = new ReservationFormModel();
        String confNumber = confirmationNumber;
        // A null or blank confirmation number falls back to the alternate number, which is used as
        // given, even if blank.
        if (!ValueChecks.isNotBlankText(confirmationNumber)) {
            confNumber = alternateNumber;
        }
        reservationFormModel.setConfirmationNumber(confNumber);
        reservationFormModel.setLastName(lastName);
        return reservationFormModel;
    }

    private static void showNetworkErrorDialog(Activity activity, boolean show) {
        DialogParams dialogParams = new DialogParams();
        dialogParams.setTitle(activity.getString(R.string.common_network_error_title));
        dialogParams.setMessage(activity.getString(R.string.common_network_error_message));
        dialogParams.setPositiveText(activity.getString(R.string.btn_common_ok));
        DialogFactory dialogFactory = new DialogFactory();
        dialogFactory.buildDialog(activity, dialogParams, show);
    }

    private static void setProgressBarVisible(Activity activity, boolean visible) {
        // Skipped when the activity is no longer alive or has no progress bar of its own.
        if (ValueChecks.isActivityAlive(activity) && activity instanceof HcomBaseActivityWithProgressBar) {
            ((HcomBaseActivityWithProgressBar) activity).setProgressBarVisibility(visible);
        }
    }
}
