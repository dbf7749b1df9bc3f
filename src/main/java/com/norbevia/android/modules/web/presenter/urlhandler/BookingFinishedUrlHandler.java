/*
 * Sends the user to the home screen when a page URL ends with the bookingfinished query.
 */
package com.norbevia.android.modules.web.presenter.urlhandler;

import android.support.v4.app.FragmentActivity;

import com.norbevia.android.modules.common.navigation.factory.NavigationFactory;

public class BookingFinishedUrlHandler extends AbstractUrlHandler {

	private FragmentActivity activity;

	public BookingFinishedUrlHandler(FragmentActivity activity) {
		this.activity = activity;
	}

	@Override
	protected boolean matchesUrl(String url) {
		// The query must close the URL: "x?bookingfinished" matches, but "x?bookingfinished&a=1"
		// does not.
		return url.matches(".*\\?bookingfinished");
	}

	@Override
	protected void handleMatch(String url) {
		new NavigationFactory().createHomeNavigation(activity).launch();
	}

}
