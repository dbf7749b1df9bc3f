/*
 * Fills the tablet settings screen from stored preferences in one pass. SettingsManager and
 * LocationUtils supply the toggles and the version text. SettingsDisplayHelper supplies the
 * country and currency subtitles and the flag. The country list gets a fresh adapter over
 * CountrySelectModel's available values and is scrolled to the current locale, and the three
 * content panes receive the activity last. applyViewState is a helper that sets selection and
 * clickability together, used here on the country row.
 */
package com.norbevia.android.modules.tablet.settings.presenter.populator;

import android.view.View;

import com.norbevia.android.R;
import com.norbevia.android.modules.common.presenter.base.activity.HcomBaseActivity;
import com.norbevia.android.modules.settings.common.SettingsManager;
import com.norbevia.android.modules.settings.common.model.CountrySelectModel;
import com.norbevia.android.modules.settings.common.presenter.display.SettingsDisplayHelper;
import com.norbevia.android.modules.settings.country.presenter.helpers.CountryListHelper;
import com.norbevia.android.modules.tablet.settings.presenter.adapter.CountrySelectAdapter;
import com.norbevia.android.modules.tablet.settings.views.SettingsViews;
import com.norbevia.android.util.LocationUtils;

public final class TabletSettingsPopulator {

    public static void populate(HcomBaseActivity activity, SettingsViews settingsViews) {
        applyViewState(settingsViews.getCountryRow(), true, false);
        settingsViews.getAutoSignInToggle().setChecked(SettingsManager.getInstance().isSignedIn(activity));
        settingsViews.getLocationToggle().setChecked(LocationUtils.isLocationUsageAllowed());
        settingsViews.getNotificationsToggle().setChecked(
                SettingsManager.getInstance().isPushNotificationEnabled(activity));
        settingsViews.getLowBandwidthSwitch().setChecked(SettingsManager.getInstance().isLowBandwidthModeEnabled(activity));
        // Label and number are joined with one space, so the text reads as the localized version
        // label followed by the version number.
        settingsViews.getVersionText().setText(activity.getString(R.string.set_com_p_settings_lbl_version) + " "
                + SettingsManager.getInstance().getVersionNumber(activity));

        SettingsDisplayHelper.setCountryText(activity, settingsViews.getCountrySubtitle());
        SettingsDisplayHelper.setCountryFlag(activity, settingsViews.getCountryFlag());
        SettingsDisplayHelper.setCurrencyText(activity, settingsViews.getCurrencySubtitle());
        settingsViews.getCountryList().setAdapter(new CountrySelectAdapter(activity, R.layout.tab_set_p_country_list_item,
                CountrySelectModel.getAvailableValues()));

        // Scroll the list so that the currently selected country is on top
        Integer index = CountryListHelper.findCurrentLocalePosition(CountrySelectModel.getAvailableValues());
        // findCurrentLocalePosition yields null when the current locale is not in the list; the
        // list then keeps its default scroll position instead of being passed a null index.
        if (index != null) {
            settingsViews.getCountryList().setSelectionFromTop(index, 0);
        }

        settingsViews.getAboutUsContent().setActivity(activity);
        settingsViews.getPrivacyPolicyContent().setActivity(activity);
        settingsViews.getTermsContent().setActivity(activity);
    }

    /**
     * Selection and clickability are set independently; populate passes selected true and
     * clickable false, so the country row looks active but ignores taps.
     */
    public static void applyViewState(View view, boolean selected, boolean clickable) {
        view.setSelected(selected);
        view.setClickable(clickable);
    }
}
