/*
 * Switch listener that stores its checked state through SettingsManager as the auto sign-in
 * permission, using the toggled button's own context.
 */
package com.norbevia.android.modules.settings.common.presenter.listeners;

import android.widget.CompoundButton;

import com.norbevia.android.modules.settings.common.SettingsManager;

public class CommonSettingCheckListener implements CompoundButton.OnCheckedChangeListener {
	@Override
	public void onCheckedChanged(final CompoundButton buttonView, final boolean isChecked) {
        SettingsManager.getInstance().setAutoSignInAllowed(buttonView.getContext(), isChecked);
	}
}
