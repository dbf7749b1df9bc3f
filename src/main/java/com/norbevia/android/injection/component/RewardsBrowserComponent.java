/*
 * Builds a component that injects the phone and tablet rewards browser activities, taking its
 * dependencies from AppComponentHolder's current instance, so create must run after that holder
 * has been filled.
 */
package com.norbevia.android.injection.component;

import com.norbevia.android.modules.tablet.common.web.TabletHotelsRewardsEmbeddedBrowserActivity;
import com.norbevia.android.modules.web.presenter.HotelsRewardsEmbeddedBrowserActivity;

public interface RewardsBrowserComponent {
	void injectTabletBrowser(TabletHotelsRewardsEmbeddedBrowserActivity activity);

	void injectBrowser(HotelsRewardsEmbeddedBrowserActivity activity);

	final class RewardsBrowserComponentFactory {
		public static RewardsBrowserComponent create() {
			return HotelsRewardsComponentImpl.builder()
					.setDependencies(AppComponent2.AppComponentHolder.getInstance())
					.build();
		}
	}
}
