package com.norbevia.android.modules.info.storeflows;

import android.content.Context;
import android.support.v4.app.FragmentActivity;

import com.norbevia.android.modules.common.navigation.factory.NavigationFactory;

/**
 * App rating prompter component that redirects the user to opinion lab
 */
public final class OpinionLabFlow extends AppStoreFlowsHelper {

	/**
	 * Replaces the whole base prompt chain: OpinionLab opens directly, with no dialogs and no
	 * store lookup.
	 */
	@Override
	public void showPrompt(FragmentActivity activity) {

		new NavigationFactory().createOpinionLabNavigation(activity).start();
	}

	/**
	 * The base dialogs that would need a store URI are bypassed by showPrompt above, so null is
	 * never used by this flow.
	 */
	@Override
	protected String getAppUri(Context context) {
		// not used
		return null;
	}

	@Override
	protected String getWebUri(Context context) {
		// not used
		return null;
	}
}
