/*
 * Contract for a handler that claims a loaded URL and acts on it.
 */
package com.norbevia.android.modules.web.presenter.urlhandler;

public interface UrlHandler {
    /**
     * Returns true when this handler recognised the URL.
     */
    boolean handleUrl(String url);
}
