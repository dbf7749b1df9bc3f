/*
 * Screen listing continents as the middle step of country selection. Tapping a row opens
 * CountrySelectActivity for a result. When that returns the shared country-change code, this
 * screen sends a general event for the signed-in user, hands the same code back to its own caller
 * and closes. Any other result leaves the list open for another pick.
 */
package com.norbevia.android.modules.settings.continent.presenter;

import android.content.Intent;
import android.os.Bundle;

import com.norbevia.android.R;
import com.norbevia.android.modules.common.exacttarget.provider.ExactTargetEventSetFactory;
import com.norbevia.android.modules.common.exacttarget.provider.ExactTargetEventWrapper;
import com.norbevia.android.modules.common.presenter.base.activity.HcomBaseListActivity;
import com.norbevia.android.modules.settings.common.presenter.constants.SettingsRequestCode;
import com.norbevia.android.modules.settings.continent.model.ContinentModel;
import com.norbevia.android.modules.settings.continent.presenter.adapters.ContinentAdapter;
import com.norbevia.android.modules.settings.continent.presenter.handlers.ContinentItemClickListener;
import com.norbevia.android.util.ToolbarHelper;

public class ContinentActivity extends HcomBaseListActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		initListView();
		setupItemClick();
		ToolbarHelper.setTitleRes(getSupportActionBar(), R.string.settings_your_continent_page_title);

	}

	@Override
	protected int getContentLayoutId() {
		return R.layout.set_con_p_continent;
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {

		super.onActivityResult(requestCode, resultCode, data);

		// Only resultCode is checked, not requestCode; a plain back press from the country list
		// returns RESULT_CANCELED (0) and keeps this screen open.
		if (resultCode == SettingsRequestCode.COUNTRY_CHANGE_RESULT_CODE.getCode()) {
			new ExactTargetEventWrapper(this)
					.wrapForSignedInUser(new ExactTargetEventSetFactory(this).createEventSet().getGeneralEvent())
					.sendEvent();
			// Passing the code on tells the opener that the country changed, so the whole chain of
			// screens unwinds.
			setResult(SettingsRequestCode.COUNTRY_CHANGE_RESULT_CODE.getCode());
			finish();
		}
	}

	private void initListView() {
		getListView().setAdapter(new ContinentAdapter(this, R.layout.set_con_p_continent_list_item, ContinentModel.getNotEmptyValues()));
	}

	private void setupItemClick() {
		getListView().setOnItemClickListener(new ContinentItemClickListener(this));
	}
}
