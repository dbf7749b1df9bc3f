/*
 * Shared match rule for the OpinionLab handlers.
 */
package com.norbevia.android.modules.web.presenter.urlhandler;

public abstract class OpinionLabUrlHandler extends AbstractUrlHandler {

    @Override
    protected boolean matchesUrl(String url) {
        return url.matches("https://secure\\.opinionlab\\.com/rate\\d*\\.asp");
    }
}
