/*
 * Shared match rule: the URL ends with terms_conditions.html.
 */
package com.norbevia.android.modules.web.presenter.urlhandler;

public abstract class TermsUrlHandler extends AbstractUrlHandler {

    @Override
    protected boolean matchesUrl(String url) {
        // Anchored at the end, so "terms_conditions.html?x=1" does not match.
        return url.matches(".*(terms_conditions.html)");
    }

}
