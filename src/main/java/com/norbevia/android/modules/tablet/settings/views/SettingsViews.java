/*
 * Looks up the views of the tablet settings layout once, in the constructor, and hands each back
 * through its own getter, so callers share one set of references instead of repeating
 * findViewById. The fields are final and never reassigned, so every getter returns the same object
 * for the life of the holder. The class does nothing beyond this; listeners, text and visibility
 * are left to the code that holds it.
 */
package com.norbevia.android.modules.tablet.settings.views;

import android.support.v7.widget.SwitchCompat;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.ToggleButton;
import android.widget.ViewAnimator;

import com.norbevia.android.R;
import com.norbevia.android.modules.tablet.common.web.TabletInlineWebPageLoaderView;

public class SettingsViews {
	private final TextView versionText;

	private final LinearLayout autoSignInRow;

	private final Button closeButton;

	/**
	 * Rows are typed as plain View, so any view type in the layout fits them, while the lists must
	 * be ListView.
	 */
	private final View countryRow;
	private final ListView countryList;

	private final View currencyRow;
	private final ListView currencyList;

	/**
	 * The auto sign-in, location and notifications toggles must be ToggleButton in the layout. The
	 * low-bandwidth control differs: it is a support-library SwitchCompat.
	 */
	private final ToggleButton autoSignInToggle;

	private final LinearLayout locationRow;
	private final ToggleButton locationToggle;

	/**
	 * The notifications toggle, row and panel are separate views, and this holder does not link
	 * them.
	 */
	private final ToggleButton notificationsToggle;
	private final View notificationsRow;
	private final View notificationsPanel;

	private final View termsRow;
	private final View privacyPolicyRow;


	/**
	 * A ViewAnimator shows one child at a time, so this panel switches between its children rather
	 * than stacking them.
	 */
	private final ViewAnimator contentPanel;

	/**
	 * These text and image views are filled by callers; the holder never sets them.
	 */
	private final TextView countrySubtitle;
	private final TextView currencySubtitle;
	private final ImageView countryFlag;

	/**
	 * All three must be TabletInlineWebPageLoaderView instances in the layout, or
	 * construction fails.
	 */
	private final TabletInlineWebPageLoaderView aboutUsContent;
	private final TabletInlineWebPageLoaderView privacyPolicyContent;
	private final TabletInlineWebPageLoaderView termsContent;

	private final SwitchCompat lowBandwidthSwitch;

	/**
	 * Each view is found once under the given root. An id missing from that hierarchy leaves its
	 * field null with no error, because casting null succeeds. A view of another type throws
	 * ClassCastException right away.
	 */
	public SettingsViews(View view) {
		this.autoSignInRow = (LinearLayout) view.findViewById(R.id.tab_set_p_settingsdialogfragment_autosignin);
		this.closeButton = (Button) view.findViewById(R.id.tab_set_p_settingsdialogfragment_close_btn);
		this.countryRow = view.findViewById(R.id.tab_set_p_settingsdialogfragment_country);
		this.currencyRow = view.findViewById(R.id.tab_set_p_settingsdialogfragment_currency);
		this.countryList = (ListView) view.findViewById(R.id.tab_set_p_settingsdialogfragment_country_list);
		this.currencyList = (ListView) view.findViewById(R.id.tab_set_p_settingsdialogfragment_currency_list);
		this.autoSignInToggle = (ToggleButton) view.findViewById(R.id.tab_set_p_settingsdialogfragment_autosignin_toggle);
		this.locationRow = (LinearLayout) view.findViewById(R.id.tab_set_p_settingsdialogfragment_location);
		this.locationToggle = (ToggleButton) view.findViewById(R.id.tab_set_p_settingsdialogfragment_location_toggle);
		this.notificationsToggle = (ToggleButton) view.findViewById(R.id.tab_set_p_settingsdialogfragment_notifications_toggle);
		this.notificationsRow = view.findViewById(R.id.tab_set_p_settingsdialogfragment_notifications);
		this.notificationsPanel = view.findViewById(R.id.tab_set_p_settingsdialogfragment_notifications_panel);
		this.contentPanel = (ViewAnimator) view.findViewById(R.id.tab_set_p_settingsdialogfragment_content_panel);
		this.countrySubtitle = (TextView) view.findViewById(R.id.tab_set_p_settingsdialogfragment_btn_country_subtitle);
		this.currencySubtitle = (TextView) view.findViewById(R.id.tab_set_p_settingsdialogfragment_btn_currency_subtitle);
		this.countryFlag = (ImageView) view.findViewById(R.id.tab_set_p_settingsdialogfragment_btn_country_flag);
		this.versionText = (TextView) view.findViewById(R.id.tab_set_p_settingsdialogfragment_version);
		this.termsRow = view.findViewById(R.id.tab_set_p_settingsdialogfragment_tc);
		this.privacyPolicyRow = view.findViewById(R.id.tab_set_p_settingsdialogfragment_privacy_policy);
		this.aboutUsContent = (TabletInlineWebPageLoaderView) view.findViewById(R.id.tab_set_p_settingsdialogfragment_about_us_content);
		this.privacyPolicyContent = (TabletInlineWebPageLoaderView) view.findViewById(R.id.tab_set_p_settingsdialogfragment_privacy_policy_content);
		this.termsContent = (TabletInlineWebPageLoaderView) view.findViewById(R.id.tab_set_p_settingsdialogfragment_tc_content);
		// SwitchCompat comes from the v7 support library, so the layout must use that class or a
		// subclass here.
		this.lowBandwidthSwitch = (SwitchCompat) view.findViewById(R.id.tab_set_p_settingsdialogfragment_low_band_width_mode_switch);
	}

	/**
	 * Getters only return the stored references and none looks a view up again, so a re-inflated
	 * layout needs a new SettingsViews.
	 */
	public TextView getVersionText() {
		return versionText;
	}

	public Button getCloseButton() {
		return closeButton;
	}

	public View getCountryRow() {
		return countryRow;
	}

	public ListView getCountryList() {
		return countryList;
	}

	public View getCurrencyRow() {
		return currencyRow;
	}

	public ListView getCurrencyList() {
		return currencyList;
	}

	public ToggleButton getAutoSignInToggle() {
		return autoSignInToggle;
	}

	public LinearLayout getLocationRow() {
		return locationRow;
	}

	public ToggleButton getLocationToggle() {
		return locationToggle;
	}

	public ToggleButton getNotificationsToggle() {
		return notificationsToggle;
	}

	public View getNotificationsRow() {
		return notificationsRow;
	}

	public View getNotificationsPanel() {
		return notificationsPanel;
	}

	public ViewAnimator getContentPanel() {
		return contentPanel;
	}

	public TextView getCountrySubtitle() {
		return countrySubtitle;
	}

	public ImageView getCountryFlag() {
		return countryFlag;
	}

	public TextView getCurrencySubtitle() {
		return currencySubtitle;
	}

	public View getTermsRow() {
		return termsRow;
	}

	public View getPrivacyPolicyRow() {
		return privacyPolicyRow;
	}

	public TabletInlineWebPageLoaderView getAboutUsContent() {
		return aboutUsContent;
	}

	public TabletInlineWebPageLoaderView getTermsContent() {
		return termsContent;
	}

	public TabletInlineWebPageLoaderView getPrivacyPolicyContent() {
		return privacyPolicyContent;
	}

	public LinearLayout getAutoSignInRow() {
		return autoSignInRow;
	}

	/**
	 * Like the other getters, this returns null if the layout lacks the id.
	 */
	public SwitchCompat getLowBandwidthSwitch() {
		return lowBandwidthSwitch;
	}
}
