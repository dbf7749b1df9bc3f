/*
 * Click listener that opens ContinentActivity for a result under the shared country-change code,
 * so a completed country pick returns to the activity passed in here.
 */
package com.norbevia.android.modules.settings.common.presenter.listeners;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.norbevia.android.modules.settings.common.presenter.constants.SettingsRequestCode;
import com.norbevia.android.modules.settings.continent.presenter.ContinentActivity;

public class ContinentClickListener implements View.OnClickListener {

	/**
	 * Must be an Activity, because onClick casts it to start the screen for a result; any other
	 * context fails with ClassCastException.
	 */
	private final Context context;

	public ContinentClickListener(final Context theContext) {
		context = theContext;
	}

	@Override
	public void onClick(final View v) {
		((Activity) context).startActivityForResult(withContinentClass(newIntent()), SettingsRequestCode.COUNTRY_CHANGE_RESULT_CODE.getCode());
	}

	private Intent withContinentClass(Intent continentIntent) {
		continentIntent.setClass(context.getApplicationContext(), ContinentActivity.class);
		return continentIntent;
	}

	private Intent newIntent() {
		return new Intent();
	}
}
