/*
 * Singleton facade the settings screen uses to read and write user settings. Reads come from
 * AppPreferences, LocaleManager, AuthPersistenceChecker and AppInfoService. Saving a country
 * applies its locale, stores its point of sale, marks that point of sale as pending in PosManager
 * and asks widgets to refresh. Toggling auto sign-in writes the preference first and then starts
 * the local notification service. The class keeps no state of its own besides the eagerly created
 * instance.
 */
package com.norbevia.android.modules.settings.common;

import android.app.Activity;
import android.content.Context;

import com.norbevia.android.appinfo.AppInfoService;
import com.norbevia.android.modules.authentication.persistence.signin.check.AuthPersistenceChecker;
import com.norbevia.android.modules.common.http.LocaleManager;
import com.norbevia.android.modules.locale.pos.PosManager;
import com.norbevia.android.modules.notification.local.LocalNotificationProcessorService;
import com.norbevia.android.modules.settings.common.model.CountrySelectModel;
import com.norbevia.android.modules.widget.update.WidgetUpdater;
import com.norbevia.android.storage.preference.AppPreferences;

import java.util.Locale;

public final class SettingsManager {

	/**
	 * Created when the class loads, so getInstance needs no locking and always returns this same
	 * object.
	 */
	private static final SettingsManager instance = new SettingsManager();

	private SettingsManager() {
	}

	public static SettingsManager getInstance() {
		return instance;
	}

	/**
	 * Builds the model from whatever point of sale LocaleManager reports now, so it reflects the
	 * last saved country.
	 */
	public CountrySelectModel getCountrySelectModel(Context context) {
		return CountrySelectModel.fromPos(LocaleManager.getInstance().getCurrentPos(context));
	}

	public void saveCountrySelectModel(Context context, CountrySelectModel newModel) {
		// Does nothing unless the new locale differs from the JVM default locale, so picking a
		// country whose locale already matches neither saves its point of sale nor refreshes
		// widgets.
		if (!newModel.getPos().getAndroidLocale().equals(Locale.getDefault())) {
			LocaleManager.getInstance().applyLocale(context, newModel.getPos().getAndroidLocale());
			LocaleManager.getInstance().savePos(context, newModel.getPos());
			PosManager.getInstance().setPendingPos(newModel.getPos());
			new WidgetUpdater().sendUpdate(context);
		}
	}

	/**
	 * Reports the auto sign-in persistence state from AuthPersistenceChecker.
	 */
	public boolean isSignedIn(Context context) {
		return AuthPersistenceChecker.isAutoSignInEnabled(context);
	}

	public void setAutoSignInAllowed(Context context, boolean isAllowed) {
		AppPreferences.getInstance().putBoolean(AppPreferences.PreferenceKey.AUTO_SIGN_IN_ALLOWED, isAllowed,
			context);
		// Runs after the write, so the notification service starts with the new auto sign-in value
		// already stored.
		LocalNotificationProcessorService.startForAutoLoginChanged(context);
	}

	public boolean isPushNotificationEnabled(Context context) {
		// Reads false when the preference has never been written.
		return AppPreferences.getInstance().getBoolean(AppPreferences.PreferenceKey.PUSH_NOTIFICATION_ENABLED,
			context, false);
	}

	public void setPushNotificationEnabled(Activity activity, boolean isEnabled) {
		AppPreferences.getInstance().putBoolean(AppPreferences.PreferenceKey.PUSH_NOTIFICATION_ENABLED, isEnabled,
			activity);
	}

	public String getVersionNumber(Context context) {
		return AppInfoService.getInstance().getVersionName(context);
	}
	
	public boolean isLowBandwidthModeEnabled(Context context) {
		// Also defaults to false when unset.
		return AppPreferences.getInstance().getBoolean(AppPreferences.PreferenceKey.LOW_BANDWIDTH_MODE_ENABLED, context, false);
	}
}
