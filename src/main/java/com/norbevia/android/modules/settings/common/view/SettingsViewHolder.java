/*
 * Looks up every view of the settings layout once, in the constructor, and keeps the references in
 * final fields for SettingsActivity to read and update. The window must already contain the
 * inflated layout: findViewById returns null for an id that is not in the hierarchy, and each cast
 * throws ClassCastException if the layout uses a different view type. There are no setters, so
 * every getter always returns the view found at construction.
 */
package com.norbevia.android.modules.settings.common.view;

import android.support.v7.widget.SwitchCompat;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.norbevia.android.R;

public class SettingsViewHolder {
    private final LinearLayout autoSignInContainer;
    private final ViewGroup countryButton;
    private final TextView countryText;
    private final ViewGroup currencyButton;
    private final TextView currencyText;
    private final TextView versionText;
    private final CheckBox rememberSignInCheckBox;
    /**
     * Row holding the use-location checkbox; SettingsActivity hides it on API 23 and later.
     */
    private final LinearLayout currentLocationContainer;
    private final CheckBox useLocationCheckBox;
    private final CheckBox notificationsCheckBox;
    private final SwitchCompat lowBandwidthSwitch;

    /**
     * Searches the window's whole view hierarchy, so it works for views anywhere in the content
     * layout, including inside the drawer layout.
     */
    public SettingsViewHolder(Window window) {
        autoSignInContainer = (LinearLayout) window.findViewById(R.id.set_com_p_settings_autosignin);
        countryButton = (ViewGroup) window.findViewById(R.id.set_com_p_settings_btn_your_country);
        countryText = (TextView) window.findViewById(R.id.set_com_p_settings_txt_your_country);
        currencyButton = (ViewGroup) window.findViewById(R.id.set_com_p_settings_btn_your_currency);
        currencyText = (TextView) window.findViewById(R.id.set_com_p_settings_txt_your_currency);
        versionText = (TextView) window.findViewById(R.id.set_com_p_settings_txt_version_number);
        rememberSignInCheckBox = (CheckBox) window.findViewById(R.id.set_com_p_settings_chb_remember_my_sign_in_status);
        currentLocationContainer = (LinearLayout) window.findViewById(R.id.set_com_p_settings_current_location_container);
        useLocationCheckBox = (CheckBox) window.findViewById(R.id.set_com_p_settings_chb_use_my_current_location);
        notificationsCheckBox = (CheckBox) window.findViewById(R.id.set_com_p_settings_chb_notifications);
        // Cast to the support SwitchCompat, so the layout must declare that class for this id.
        lowBandwidthSwitch = (SwitchCompat) window.findViewById(R.id.set_com_p_settings_switch_low_band_width_mode);
    }

    public ViewGroup getCountryButton() {
        return countryButton;
    }

    public TextView getCountryText() {
        return countryText;
    }


    public ViewGroup getCurrencyButton() {
        return currencyButton;
    }

    public TextView getCurrencyText() {
        return currencyText;
    }

    public TextView getVersionText() {
        return versionText;
    }

    public CheckBox getRememberSignInCheckBox() {
        return rememberSignInCheckBox;
    }

    public LinearLayout getCurrentLocationContainer() {
        return currentLocationContainer;
    }

    public CheckBox getUseLocationCheckBox() {
        return useLocationCheckBox;
    }

    public CheckBox getNotificationsCheckBox() {
        return notificationsCheckBox;
    }

    /**
     * Row holding the remember-sign-in checkbox; hiding it hides the checkbox with it.
     */
    public LinearLayout getAutoSignInContainer() {
        return autoSignInContainer;
    }
	
	public SwitchCompat getLowBandwidthSwitch() {
		return lowBandwidthSwitch;
	}

}
