/*
 * Concrete country handler that ends every path the same way, whether the country changed or was
 * already selected. It refreshes the user attributes, returns the shared country-change code to
 * the caller and finishes the activity.
 */
package com.norbevia.android.modules.settings.country.presenter.handlers;

import android.app.Activity;

import com.norbevia.android.modules.common.apptimize.ApptimizeUserAttributes;
import com.norbevia.android.modules.settings.common.presenter.constants.SettingsRequestCode;

public class CountrySelectHandler extends BaseCountrySelectHandler {

	public CountrySelectHandler(Activity activity) {
		super(activity);

	}

    private void showProgressDialog() {
        ApptimizeUserAttributes.setApptimizeUserAttributes();
        getActivity().setResult(SettingsRequestCode.COUNTRY_CHANGE_RESULT_CODE.getCode());
        getActivity().finish();
    }

	@Override
	protected void finishWithResult() {
		showProgressDialog();
	}

	@Override
	protected void onSameCountrySelected() {
		showProgressDialog();

	}
}
