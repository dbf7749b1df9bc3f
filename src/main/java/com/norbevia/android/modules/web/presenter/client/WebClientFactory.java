/*
 * Tablets get a DefaultWebViewClient; any other device gets SslIgnoringWebViewClient, which
 * cancels loads whose certificate fails validation.
 */
package com.norbevia.android.modules.web.presenter.client;

public final class WebClientFactory {

    public static DefaultWebViewClient createWebClient(boolean isTablet) {
        DefaultWebViewClient webViewClient;

        if (isTablet) {
            webViewClient = new DefaultWebViewClient();
        } else {
            webViewClient = new SslIgnoringWebViewClient();
        }

        return webViewClient;
    }

}
