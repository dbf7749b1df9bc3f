package com.norbevia.android.modules.common.presenter.robospice;

import android.content.Context;

import com.octo.android.robospice.networkstate.NetworkStateChecker;

/**
 * Spice configuration that sets the network state to be always online.
 */
public class AlwaysOnlineSpiceConfig implements NetworkStateChecker {

	@Override
	public boolean isNetworkAvailable(Context context) {
		// Reports the network as available unconditionally, even when there is no connectivity.
		return true;
	}

	@Override
	public void checkPermissions(Context context) {
	}
}
