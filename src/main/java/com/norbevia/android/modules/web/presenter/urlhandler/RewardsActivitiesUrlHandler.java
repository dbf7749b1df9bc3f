/*
 * Launches the native rewards screen when the loyalty activities page is loaded.
 */
package com.norbevia.android.modules.web.presenter.urlhandler;

import com.norbevia.android.modules.common.navigation.factory.RewardsNavigationFactory;
import com.norbevia.android.modules.common.presenter.base.activity.HcomBaseActivity;

public class RewardsActivitiesUrlHandler extends AbstractUrlHandler {
	private HcomBaseActivity activity;

	public RewardsActivitiesUrlHandler(HcomBaseActivity activity) {
		this.activity = activity;
	}

	@Override
	protected boolean matchesUrl(String url) {
		// Must end the URL exactly, so a query string or a trailing slash prevents a match.
		return url.matches(".*/mobile/loyalty/activities.html");
	}

	@Override
	protected void handleMatch(String url) {
		new RewardsNavigationFactory().createRewardsNavigation(activity).launch();
	}
}
