package com.norbevia.android.modules.common.presenter.robospice;

import android.content.Context;

import com.octo.android.robospice.SpiceManager;

/**
 * Provider of SpiceManager instances.
 * 
 */
public interface SpiceManagerProvider {
	/**
	 * Gets the main SpiceManager of the current application.
	 * 
	 * @return the SpiceManager instance.
	 */
	SpiceManager getSpiceManager();

	/**
	 * Gets the SpiceManager, which is configured to behave in offline mode.
	 * 
	 * @return the offline SpiceManager instance.
	 */
	SpiceManager getOfflineSpiceManager();

	/**
	 * @return context
	 */
	Context getContext();
}
