/*
 * Template for URL handlers: subclasses supply the match test and the action.
 */
package com.norbevia.android.modules.web.presenter.urlhandler;

public abstract class AbstractUrlHandler implements UrlHandler {

	/**
	 * The return value tells callers whether this handler claimed the URL.
	 */
	@Override
	public boolean handleUrl(String url) {
		boolean matchFound = matchesUrl(url);
		if (matchFound) {
			handleMatch(url);
		}
		return matchFound;
	}

	protected abstract boolean matchesUrl(String url);

	protected abstract void handleMatch(String url);
}
