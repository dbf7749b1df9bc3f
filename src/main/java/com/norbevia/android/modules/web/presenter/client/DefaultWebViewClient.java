/*
 * Forwards WebView page events to optional listeners. For each of the six overridden callbacks, a
 * set listener receives the event in place of the WebViewClient default, which then does not run;
 * a null listener falls back to super. Setters may be called at any time, with null to restore the
 * default, since each field is read only when its event arrives.
 */
package com.norbevia.android.modules.web.presenter.client;

import android.graphics.Bitmap;
import android.os.Message;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * Hands the WebView's events to the listeners set on it; an event with no listener gets the
 * platform's default handling.
 */
public class DefaultWebViewClient extends WebViewClient {

    /**
     * Each event has its own independent field, so setting one listener leaves the other events on
     * default handling.
     */
    private WebViewCallbacks.CommitVisibleListener commitVisibleListener;
    private WebViewCallbacks.PageStartListener pageStartListener;
    private WebViewCallbacks.ReceivedErrorListener receivedErrorListener;
    private WebViewCallbacks.FormResubmitListener formResubmitListener;
    private WebViewCallbacks.ResourceLoadListener resourceLoadListener;
    private WebViewCallbacks.UrlOverrideListener urlOverrideListener;

    public void setCommitVisibleListener(WebViewCallbacks.CommitVisibleListener commitVisibleListener) {
        this.commitVisibleListener = commitVisibleListener;
    }

    public void setPageStartListener(WebViewCallbacks.PageStartListener pageStartListener) {
        this.pageStartListener = pageStartListener;
    }

    public void setReceivedErrorListener(WebViewCallbacks.ReceivedErrorListener receivedErrorListener) {
        this.receivedErrorListener = receivedErrorListener;
    }

    public void setFormResubmitListener(WebViewCallbacks.FormResubmitListener formResubmitListener) {
        this.formResubmitListener = formResubmitListener;
    }

    public void setResourceLoadListener(WebViewCallbacks.ResourceLoadListener resourceLoadListener) {
        this.resourceLoadListener = resourceLoadListener;
    }

    public void setUrlOverrideListener(WebViewCallbacks.UrlOverrideListener urlOverrideListener) {
        this.urlOverrideListener = urlOverrideListener;
    }

    /**
     * The Android framework calls onPageCommitVisible only from API 23 on.
     */
    @Override
    public void onPageCommitVisible(WebView view, String url) {
        if (commitVisibleListener != null) {
            commitVisibleListener.onPageCommitVisible(view, url);
        } else {
            super.onPageCommitVisible(view, url);
        }
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        if (pageStartListener != null) {
            pageStartListener.onPageStarted(view, url, favicon);
        } else {
            super.onPageStarted(view, url, favicon);
        }
    }

    @Override
    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        if (receivedErrorListener != null) {
            receivedErrorListener.onReceivedError(view, errorCode, description, failingUrl);
        } else {
            super.onReceivedError(view, errorCode, description, failingUrl);
        }
    }

    /**
     * Without a listener, the platform default does not resend the form; a listener takes over
     * that choice and is expected to send either dontResend or resend.
     */
    @Override
    public void onFormResubmission(WebView view, Message dontResend, Message resend) {
        if (formResubmitListener != null) {
            formResubmitListener.onFormResubmission(view, dontResend, resend);
        } else {
            super.onFormResubmission(view, dontResend, resend);
        }
    }

    @Override
    public void onLoadResource(WebView view, String url) {
        if (resourceLoadListener != null) {
            resourceLoadListener.onLoadResource(view, url);
        } else {
            super.onLoadResource(view, url);
        }
    }

    /**
     * The listener's boolean is returned unchanged: true keeps the WebView from loading the URL,
     * and false lets it load. Without a listener, super returns false.
     */
    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        if (urlOverrideListener != null) {
            return urlOverrideListener.shouldOverrideUrlLoading(view, url);
        }
        return super.shouldOverrideUrlLoading(view, url);
    }
}
