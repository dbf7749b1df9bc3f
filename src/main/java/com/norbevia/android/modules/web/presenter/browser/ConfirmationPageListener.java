package com.norbevia.android.modules.web.presenter.browser;

import android.graphics.Bitmap;
import android.webkit.WebView;

import com.norbevia.android.modules.common.rating.strategy.SessionRatingStrategy;
import com.norbevia.android.modules.web.presenter.client.WebViewCallbacks;

/**
 * Page start listener which notifies the session rating strategy
 * when it detects the confirmation page.
 */
public class ConfirmationPageListener implements WebViewCallbacks.PageStartListener {
    private SessionRatingStrategy navigator;

    /**
     * @param navigator session rating strategy
     */
    public ConfirmationPageListener(SessionRatingStrategy navigator) {
        this.navigator = navigator;
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        // String.matches must cover the whole URL, hence the leading and trailing .*. Any URL
        // whose path contains /mobile/confirmation.html counts, with or without a query string.
        if (url.matches(".*/mobile/confirmation.html.*")) {
            navigator.markPromptShown();
        }
    }
}
