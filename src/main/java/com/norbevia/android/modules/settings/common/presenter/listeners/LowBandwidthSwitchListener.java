/*
 * Switch listener for low-bandwidth mode that applies the new state to LowBandwidthManager and
 * reports only a switch to on to ExperimentTracker. It then persists the state in AppPreferences
 * under LOW_BANDWIDTH_MODE_ENABLED.
 */
package com.norbevia.android.modules.settings.common.presenter.listeners;

import android.app.Activity;
import android.widget.CompoundButton;

import com.norbevia.android.analytics.ExperimentTracker;
import com.norbevia.android.lowbandwidth.LowBandwidthManager;
import com.norbevia.android.storage.preference.AppPreferences;

public class LowBandwidthSwitchListener implements CompoundButton.OnCheckedChangeListener {

	private final Activity activity;
	private final LowBandwidthManager lowBandwidthSetting;
	private final ExperimentTracker notifier;

	public LowBandwidthSwitchListener(Activity activity, LowBandwidthManager lowBandwidthSetting, ExperimentTracker notifier) {

		this.activity = activity;
		this.lowBandwidthSetting = lowBandwidthSetting;
		this.notifier = notifier;
	}

	@Override
	public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {

		lowBandwidthSetting.setEnabled(isChecked);
		// Turning the switch off is applied and stored but never tracked.
		if (isChecked) {
			notifier.trackLowBandwidth();
		}

		// Stored last, after the manager change, with the activity as the preferences context.
		AppPreferences.getInstance().putBoolean(AppPreferences.PreferenceKey.LOW_BANDWIDTH_MODE_ENABLED, Boolean.valueOf(isChecked), activity);
	}
}
