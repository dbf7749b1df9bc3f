/*
 * Shared match rule: the URL contains signin.html anywhere.
 */
package com.norbevia.android.modules.web.presenter.urlhandler;

public abstract class SignInUrlHandler extends AbstractUrlHandler {

    @Override
    protected boolean matchesUrl(String url) {
        return url.matches(".*(signin.html).*");
    }

}
