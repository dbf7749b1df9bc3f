/*
 * Static helpers for a country-select ListView: they attach the click handler, read the continent
 * from the launching intent's extras, bind a CountryAdapter over a CountrySelectModel array, and
 * check the row whose locale equals the device default. selectCurrentCountry marks a position in
 * the array it is given, so it should receive the same array that was passed to bindAdapter.
 */
package com.norbevia.android.modules.settings.country.presenter.helpers;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.ListView;

import com.norbevia.android.R;
import com.norbevia.android.modules.settings.common.model.CountrySelectModel;
import com.norbevia.android.modules.settings.continent.model.ContinentModel;
import com.norbevia.android.modules.settings.country.presenter.adapters.CountryAdapter;
import com.norbevia.android.modules.settings.country.presenter.handlers.CountrySelectHandler;

import java.util.Locale;

public final class CountryListHelper {

    public static void setItemClickListener(final Activity activity, final ListView listView) {
        listView.setOnItemClickListener(new CountrySelectHandler(activity));

    }

    public static ContinentModel getContinent(final Intent intent) {
        Bundle arguments = intent.getExtras();
        // The intent must carry extras with a "continent" entry, and the cast requires that entry
        // to be a ContinentModel.
        return (ContinentModel) arguments.get("continent");
    }

    public static void bindAdapter(final Context activity, final ListView countryListView, final CountrySelectModel[] data) {
        CountryAdapter adapter = new CountryAdapter(activity, R.layout.set_cou_p_countryselect_list_item, data);
        countryListView.setAdapter(adapter);
    }

    public static void selectCurrentCountry(final ListView countryListView, final CountrySelectModel[] data) {
        // The result is an Integer so that null can mean no row matched; in that case nothing is
        // checked.
        Integer currentLocale = findCurrentLocalePosition(data);
        if (currentLocale != null) {
            countryListView.setItemChecked(currentLocale, true);
        }
    }

    /**
     * Returns the position of the country matching the default locale, or null if none matches.
     */
    public static Integer findCurrentLocalePosition(final CountrySelectModel[] data) {
        Integer result = null;

        // The first match wins because of the break: if entries 2 and 5 both match, 2 is returned.
        // An empty array returns null.
        for (int i = 0; i < data.length; i++) {
            // Locale.equals compares language, country and variant, so en_GB does not match a
            // default of en_US.
            if (data[i].getPos().getAndroidLocale().equals(Locale.getDefault())) {
                result = i;
                break;
            }
        }
        return result;
    }

}
