package com.norbevia.android.modules.info.storeflows;

import android.support.v4.app.FragmentActivity;

/**
 * Interface for triggering app rating flow prompt
 */
public interface AppRatingPrompt {
	/**
	 * Called with the activity that will host whatever the implementation shows or navigates to.
	 */
	void showPrompt(FragmentActivity activity);

	/**
	 * Opens the app's page in the store without asking first.
	 */
	void openStore(FragmentActivity activity);
}
