/*
 * Settings screen that shows country, currency, version and several toggles, and writes changes
 * back through click and check listeners. onCreate builds the view holder, fills every control
 * from SettingsManager and LocationUtils, sets up the navigation drawer, and only then attaches
 * listeners. On each resume it restarts the currency list load; onCurrenciesLoaded later rewrites
 * the currency label with a suffix. A country change reported by a child screen clears the stored
 * currency, starts a currency refresh, passes the result code to this activity's caller and
 * finishes. On pause, a pending notifications-changed flag sends one push state event and is then
 * cleared.
 */
package com.norbevia.android.modules.settings.common.presenter;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.View;

import com.norbevia.android.R;
import com.norbevia.android.analytics.ExperimentTracker;
import com.norbevia.android.analytics.SettingsTracker;
import com.norbevia.android.config.AppConfig;
import com.norbevia.android.config.ConfigKey;
import com.norbevia.android.injection.component.SettingsComponent;
import com.norbevia.android.lowbandwidth.LowBandwidthManager;
import com.norbevia.android.modules.common.exacttarget.event.ExactTargetBaseEvent;
import com.norbevia.android.modules.common.exacttarget.provider.ExactTargetEventSetFactory;
import com.norbevia.android.modules.common.exacttarget.provider.ExactTargetEventWrapper;
import com.norbevia.android.modules.common.navigation.drawer.DrawerControllable;
import com.norbevia.android.modules.common.navigation.drawer.DrawerHelper;
import com.norbevia.android.modules.common.navigation.drawer.DrawerItemProvider;
import com.norbevia.android.modules.common.navigation.drawer.DrawerMenuItem;
import com.norbevia.android.modules.common.presenter.base.activity.HcomBaseActivity;
import com.norbevia.android.modules.common.presenter.base.lifecycle.NavigationController;
import com.norbevia.android.modules.common.presenter.task.TaskExecutor;
import com.norbevia.android.modules.currency.format.CurrencyPreferences;
import com.norbevia.android.modules.currency.tasks.CurrencyUpdateTask;
import com.norbevia.android.modules.homepage.presenter.HomePageActivity;
import com.norbevia.android.modules.settings.common.SettingsManager;
import com.norbevia.android.modules.settings.common.presenter.constants.SettingsRequestCode;
import com.norbevia.android.modules.settings.common.presenter.display.SettingsDisplayHelper;
import com.norbevia.android.modules.settings.common.presenter.listeners.BooleanCheckListener;
import com.norbevia.android.modules.settings.common.presenter.listeners.CommonSettingCheckListener;
import com.norbevia.android.modules.settings.common.presenter.listeners.ContinentClickListener;
import com.norbevia.android.modules.settings.common.presenter.listeners.CurrencyClickListener;
import com.norbevia.android.modules.settings.common.presenter.listeners.LowBandwidthSwitchListener;
import com.norbevia.android.modules.settings.common.presenter.listeners.NotificationsSwitchListener;
import com.norbevia.android.modules.settings.common.view.SettingsViewHolder;
import com.norbevia.android.modules.settings.currency.callback.CurrencyListCallback;
import com.norbevia.android.modules.settings.currency.loader.CurrencyListLoader;
import com.norbevia.android.storage.preference.AppPreferences;
import com.norbevia.android.util.LocationUtils;
import com.norbevia.android.util.ToolbarHelper;

import java.util.Map;

public class SettingsActivity extends HcomBaseActivity implements DrawerControllable, DrawerItemProvider, CurrencyListCallback {

	/**
	 * Package-visible so SettingsActivity_MembersInjector can assign it; used by onResume and the
	 * notifications listener.
	 */
	SettingsTracker sessionManager;
	ExperimentTracker tracker;
	LowBandwidthManager localeSettings;

	private SettingsViewHolder settingsView;
	private CurrencyPreferences currencyPresenter;
	/**
	 * Created in onRefreshTick during onCreate; every lifecycle, back and drawer callback below
	 * dereferences it.
	 */
	private NavigationController drawerPresenter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
        currencyPresenter = new CurrencyPreferences(this);
		initViews();
		// The drawer must exist before onPostResume and onPause run, because both call into it.
		onRefreshTick();
		// Attached after initViews so the setChecked calls there set the initial state without
		// firing these listeners.
		setListeners();
		ToolbarHelper.setTitleRes(getSupportActionBar(), R.string.settings_page_title);
	}

	@Override
	protected void injectDependencies() {
		super.injectDependencies();
		SettingsComponent.SettingsComponentFactory.create().inject(this);
	}

	@Override
	public void onConfigurationChanged(final Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		drawerPresenter.onConfigurationChanged(newConfig);
	}

	@Override
	public Intent getParentActivityIntent() {
		return new Intent(this, HomePageActivity.class);
	}

	@Override
	protected int getContentLayoutId() {
		return R.layout.set_com_p_settings;
	}

	@Override
	protected void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only the result code is checked, so any child screen returning this code triggers the
		// reset, whatever request code it was started with.
		if (resultCode == SettingsRequestCode.COUNTRY_CHANGE_RESULT_CODE.getCode()) {
			setResult(SettingsRequestCode.COUNTRY_CHANGE_RESULT_CODE.getCode());
			currencyPresenter.clearCurrency();
			// Runs in parallel while this activity finishes, so currency data is refreshed without
			// blocking the screen.
			TaskExecutor.executeParallel(new CurrencyUpdateTask(), new Void[] {});
			finish();
		}
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		// The load is asynchronous; its result arrives in onCurrenciesLoaded after the plain texts
		// below are set.
		onSearchParamsUpdated();
		sessionManager.trackSettingsPage();
		SettingsDisplayHelper.setCountryText(this, settingsView.getCountryText());
		SettingsDisplayHelper.setCurrencyText(this, settingsView.getCurrencyText());
	}

	@Override
	protected void onPostResume() {
		super.onPostResume();
		drawerPresenter.syncDrawerState();
	}

	@Override
	protected void onPause() {
		super.onPause();
		drawerPresenter.closeDrawer();
		// The flag defaults to false when unset, so no event is sent until something stores true.
		if (AppPreferences.getInstance().getBoolean(AppPreferences.PreferenceKey.NOTIFICATIONS_STATE_CHANGED, this, false)) {
			// Builds the general event from a fresh event set and wraps it for the signed-in user
			// before attaching the push state.
			ExactTargetBaseEvent eventSetDateKeepAction = new ExactTargetEventWrapper(this).wrapForSignedInUser(new ExactTargetEventSetFactory(this).createEventSet().getGeneralEvent());
			eventSetDateKeepAction.updatePushState();
			eventSetDateKeepAction.sendEvent();
			// Clearing the flag after sending means one event per change, not one per pause.
			AppPreferences.getInstance().putBoolean(AppPreferences.PreferenceKey.NOTIFICATIONS_STATE_CHANGED, false, this);
		}
	}

	@Override
	public void onCurrenciesLoaded(Map<String, String> currencyMap) {
		// Looks up the display text for the stored currency code in the loaded map and shows it as
		// a suffix on the currency label.
		SettingsDisplayHelper.setCurrencyTextWithSuffix(this, settingsView.getCurrencyText(), currencyMap.get(currencyPresenter.getCurrency()));
	}

	@Override
	public DrawerHelper getDrawerHelper() {
		return drawerPresenter.getDrawerController();
	}

	@Override
	public DrawerMenuItem getSelectedItem() {
		return DrawerMenuItem.SETTINGS;
	}

	@Override
	public void onBackPressed() {
		// Back handling is left entirely to the drawer controller; super.onBackPressed is not
		// called here.
		drawerPresenter.onBackPressed();
	}

	private void setListeners() {
		settingsView.getCountryButton().setOnClickListener(new ContinentClickListener(this));
		settingsView.getCurrencyButton().setOnClickListener(new CurrencyClickListener(this));
		settingsView.getRememberSignInCheckBox().setOnCheckedChangeListener(new CommonSettingCheckListener());
		settingsView.getUseLocationCheckBox().setOnCheckedChangeListener(new BooleanCheckListener());
		settingsView.getNotificationsCheckBox().setOnCheckedChangeListener(new NotificationsSwitchListener(this, sessionManager));
		// These two listeners receive injected fields, so injection must have completed before
		// onCreate reaches this point.
		settingsView.getLowBandwidthSwitch().setOnCheckedChangeListener(new LowBandwidthSwitchListener(this, localeSettings, tracker));
	}

	private void initViews() {
		SettingsManager settingsManager = SettingsManager.getInstance();
		settingsView = new SettingsViewHolder(getWindow());

		settingsView.getVersionText().setText(settingsManager.getVersionNumber(this));
		settingsView.getRememberSignInCheckBox().setChecked(settingsManager.isSignedIn(this));
		settingsView.getUseLocationCheckBox().setChecked(LocationUtils.isLocationUsageAllowed());
		settingsView.getNotificationsCheckBox().setChecked(settingsManager.isPushNotificationEnabled(this));
		settingsView.getLowBandwidthSwitch().setChecked(settingsManager.isLowBandwidthModeEnabled(this));

		// Hides the whole auto sign-in row when the brand configuration turns sign-in off.
		if (!AppConfig.getBoolean(ConfigKey.BRAND_SIGN_IN_ENABLED)) {
			settingsView.getAutoSignInContainer().setVisibility(View.GONE);
		}

		// On Android 6.0 (API 23) and later the current-location row is always hidden.
		if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {
			settingsView.getCurrentLocationContainer().setVisibility(View.GONE);
		}
	}

	private void onSearchParamsUpdated() {
		new CurrencyListLoader(this, this).load();
	}

	private void onRefreshTick() {
		// Binds the drawer to the drawer layout inside this activity's content layout.
		drawerPresenter = new NavigationController(this, R.id.set_com_p_settings_base_drawer_layout);
		drawerPresenter.setupDrawer();
	}
}
