/*
 * Shared match rule: "#signOut" appears anywhere in the URL, including its fragment.
 */
package com.norbevia.android.modules.web.presenter.urlhandler;

public abstract class SignOutUrlHandler extends AbstractUrlHandler {

    @Override
    protected boolean matchesUrl(String url) {
        return url.matches(".*(#signOut).*");
    }

}
