/*
 * Click listener that opens CurrencyActivity with a plain startActivity, so unlike the continent
 * flow no result comes back to the caller.
 */
package com.norbevia.android.modules.settings.common.presenter.listeners;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.norbevia.android.modules.settings.currency.CurrencyActivity;

public class CurrencyClickListener implements View.OnClickListener {

	private final Activity activity;

	public CurrencyClickListener(final Activity theActivity) {
		activity = theActivity;
	}

	@Override
	public void onClick(final View v) {
		activity.startActivity(buildCurrencyIntent());
	}

	private Intent buildCurrencyIntent() {
		Intent currencyIntent = new Intent();
		// Resolved against the application context; the launch itself still goes through the
		// activity.
		currencyIntent.setClass(activity.getApplicationContext(), CurrencyActivity.class);
		return currencyIntent;
	}
}
