/*
 * Closes the embedded browser with a result code when a search page URL is loaded.
 */
package com.norbevia.android.modules.web.presenter.urlhandler;

import android.support.v4.app.FragmentActivity;

public class SearchUrlHandler extends AbstractUrlHandler {

	private FragmentActivity activity;

	public SearchUrlHandler(FragmentActivity activity) {
		this.activity = activity;
	}

	@Override
	protected boolean matchesUrl(String url) {
		// The dots are unescaped, so any character can stand in for them.
		return url.matches(".*(search.html|search.do).*");
	}

	@Override
	protected void handleMatch(String url) {
		// custom result code for the calling activity
		activity.setResult(13);
		// setResult must come before finish so that the code reaches the calling activity.
		activity.finish();
	}

}
