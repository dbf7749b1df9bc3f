/*
 * Starts a search when the rewards activity page links are followed with one of three tracking
 * ids.
 */
package com.norbevia.android.modules.web.presenter.urlhandler;

import com.norbevia.android.modules.common.navigation.factory.BaseSearchNavigationFactory;
import com.norbevia.android.modules.common.presenter.base.activity.HcomBaseActivity;

public class RewardsUrlHandler extends AbstractUrlHandler {
	private HcomBaseActivity activity;

	public RewardsUrlHandler(HcomBaseActivity activity) {
		this.activity = activity;
	}

	@Override
	protected boolean matchesUrl(String url) {
		// For example, "...?intlid=Account_Rewards_Activity_Page_freeNight&x=1" matches. Any other
		// suffix after Page_ does not.
		return url.matches(".*\\?intlid=Account_Rewards_Activity_Page_(punchcard|congratMod|freeNight).*");
	}

	@Override
	protected void handleMatch(String url) {
		new BaseSearchNavigationFactory().buildSearchNavigation(activity).launch();
	}
}
