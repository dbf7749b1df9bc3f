/*
 * Switch listener that passes the checked state straight to LocationUtils as whether location
 * usage is allowed, on every toggle.
 */
package com.norbevia.android.modules.settings.common.presenter.listeners;

import android.widget.CompoundButton;

import com.norbevia.android.util.LocationUtils;

public class BooleanCheckListener implements CompoundButton.OnCheckedChangeListener {

	@Override
	public void onCheckedChanged(final CompoundButton buttonView, final boolean isChecked) {
		LocationUtils.setLocationUsageAllowed(isChecked);
	}
}
