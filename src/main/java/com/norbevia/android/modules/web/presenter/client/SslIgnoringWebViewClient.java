package com.norbevia.android.modules.web.presenter.client;

import android.net.http.SslError;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;

/**
 * Differs from its parent only in SSL error handling; every other callback comes from
 * DefaultWebViewClient.
 */
public class SslIgnoringWebViewClient extends DefaultWebViewClient {

    @Override
    public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
        // pages whose certificate fails validation are not loaded
        handler.cancel();
    }

}
