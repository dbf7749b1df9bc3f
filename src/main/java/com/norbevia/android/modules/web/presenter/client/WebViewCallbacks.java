/*
 * Groups single-method listener interfaces whose signatures match WebViewClient callbacks; each
 * names one event, so a handler can be written for that event alone instead of a whole client.
 */
package com.norbevia.android.modules.web.presenter.client;

import android.graphics.Bitmap;
import android.os.Message;
import android.view.KeyEvent;
import android.webkit.HttpAuthHandler;
import android.webkit.WebView;

public interface WebViewCallbacks {

    interface UrlOverrideListener {
        boolean shouldOverrideUrlLoading(WebView view, String url);
    }

    interface PageStartListener {
        void onPageStarted(WebView view, String url, Bitmap favicon);
    }

    interface FormResubmitListener {
        /**
         * dontResend and resend are the WebView's two reply messages; the listener picks the
         * outcome by sending one of them.
         */
        void onFormResubmission(WebView view, Message dontResend, Message resend);
    }

    interface ReceivedErrorListener {
        /**
         * Matches the older WebViewClient error callback that reports an int error code and the
         * failing URL as a string.
         */
        void onReceivedError(WebView view, int errorCode, String description, String failingUrl);
    }

    interface HttpAuthListener {
        void onReceivedHttpAuthRequest(WebView view, HttpAuthHandler handler, String host, String realm);
    }

    interface CommitVisibleListener {
        void onPageCommitVisible(WebView webView, String url);
    }

    interface ScaleListener {
        void onScaleChanged(WebView view, float oldScale, float newScale);
    }

    interface KeyListener {
        void onUnhandledKeyEvent(WebView view, KeyEvent event);
    }

    interface ResourceLoadListener {
        void onLoadResource(WebView view, String url);
    }

}
