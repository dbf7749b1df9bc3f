/*
 * Screen listing the countries of one continent. It reads the continent from the launching intent,
 * fills the list with that continent's points of sale and marks the current country. Row clicks go
 * to a listener installed by CountryListHelper.
 */
package com.norbevia.android.modules.settings.country.presenter;

import android.os.Bundle;

import com.norbevia.android.R;
import com.norbevia.android.modules.common.presenter.base.activity.HcomBaseListActivity;
import com.norbevia.android.modules.settings.continent.model.ContinentModel;
import com.norbevia.android.modules.settings.country.presenter.helpers.CountryListHelper;
import com.norbevia.android.util.ToolbarHelper;

public class CountrySelectActivity extends HcomBaseListActivity {

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        initListView();

        // The launching intent must carry a continent, since getPointOfSales is called on the
        // result without a null check.
        ContinentModel continent = CountryListHelper.getContinent(getIntent());
        CountryListHelper.bindAdapter(this, getListView(), continent.getPointOfSales());
        CountryListHelper.selectCurrentCountry(getListView(), continent.getPointOfSales());

        ToolbarHelper.setTitleRes(getSupportActionBar(), R.string.settings_your_country_page_title);
    }

    @Override
    protected int getContentLayoutId() {
        return R.layout.set_cou_p_countryselect;
    }

    private void initListView() {
        CountryListHelper.setItemClickListener(this, getListView());
    }

}
