/*
 * Launches the injected FAQ navigation when a URL contains faq.html.
 */
package com.norbevia.android.modules.web.presenter.urlhandler;

import com.norbevia.android.modules.common.navigation.intents.FaqNavigation;

public class FaqUrlHandler extends AbstractUrlHandler {

    private FaqNavigation navigator;

    public FaqUrlHandler(FaqNavigation navigator) {
        this.navigator = navigator;
    }

    @Override
    protected boolean matchesUrl(String url) {
        return url.matches(".*(faq.html).*");
    }

    @Override
    protected void handleMatch(String url) {
        // The navigation is built by the caller, and each match relaunches the same object.
        navigator.launch();
    }
}
