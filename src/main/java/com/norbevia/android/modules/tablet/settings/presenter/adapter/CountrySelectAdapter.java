/*
 * Country list adapter for the tablet dialog that reuses the shared CountryAdapter rows and
 * highlights the row of the country currently stored in SettingsManager.
 */
package com.norbevia.android.modules.tablet.settings.presenter.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.norbevia.android.R;
import com.norbevia.android.modules.settings.common.SettingsManager;
import com.norbevia.android.modules.settings.common.model.CountrySelectModel;
import com.norbevia.android.modules.settings.country.presenter.adapters.CountryAdapter;

public class CountrySelectAdapter extends CountryAdapter {

    public CountrySelectAdapter(Context context, int layoutResourceId, CountrySelectModel[] countries) {
        super(context, layoutResourceId, countries);
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        View returnedView = super.getView(position, view, parent);
        // The match is by reference (==), so only the same object that getCountrySelectModel
        // returns is highlighted. Both branches set a background because a recycled row may still
        // carry the selected background from another position.
        if (SettingsManager.getInstance().getCountrySelectModel(returnedView.getContext()) == getItem(position)) {
            returnedView.setBackgroundResource(R.drawable.tab_listlike_bg_selected);
        } else {
            returnedView.setBackgroundResource(R.drawable.tab_listlike_bg);
        }
        return returnedView;
    }
}
