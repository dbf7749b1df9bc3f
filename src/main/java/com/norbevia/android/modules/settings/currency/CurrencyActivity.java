/*
 * Currency picker screen. onCreate creates the currency preferences, installs the row click
 * listener and starts CurrencyListLoader, which later calls onCurrenciesLoaded with a map of
 * currencies. That map and the preferences are turned into CurrencyItems shown by CurrencyAdapter.
 * Tapping a row is handled by CurrencyItemClickListener, which stores the choice and closes the
 * screen.
 */
package com.norbevia.android.modules.settings.currency;

import android.os.Bundle;

import com.norbevia.android.R;
import com.norbevia.android.util.ToolbarHelper;
import com.norbevia.android.modules.common.presenter.base.activity.HcomBaseListActivity;
import com.norbevia.android.modules.currency.format.CurrencyPreferences;
import com.norbevia.android.modules.settings.currency.adapter.CurrencyAdapter;
import com.norbevia.android.modules.settings.currency.callback.CurrencyListCallback;
import com.norbevia.android.modules.settings.currency.listener.CurrencyItemClickListener;
import com.norbevia.android.modules.settings.currency.loader.CurrencyListLoader;
import com.norbevia.android.modules.settings.currency.model.CurrencyItem;
import com.norbevia.android.modules.settings.currency.model.CurrencyModelProvider;

import java.util.List;
import java.util.Map;

public class CurrencyActivity extends HcomBaseListActivity implements CurrencyListCallback {

    /**
     * Holds CurrencyPreferences despite the name; it is handed to CurrencyModelProvider together
     * with the loaded map.
     */
    private CurrencyPreferences presenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Assigned before loadCurrencies starts, because the load callback reads this field.
        presenter = new CurrencyPreferences(this);
        initListView();
        loadCurrencies();
        ToolbarHelper.setTitleRes(this.getSupportActionBar(), R.string.settings_your_currency_page_title);
    }

    @Override
    protected int getContentLayoutId() {
        return R.layout.set_cur_p_list_layout;
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    public void onCurrenciesLoaded(Map<String, String> result) {
        // A new adapter is built on every call and replaces any earlier one, so the list reflects
        // only the latest map.
        List<CurrencyItem> currencies = CurrencyModelProvider.createCurrencyItems(result, presenter);
        getListView().setAdapter(new CurrencyAdapter(this, currencies, R.layout.set_cur_p_list_layout_item));
    }

    private void initListView() {
        getListView().setOnItemClickListener(new CurrencyItemClickListener(this));
    }

    private void loadCurrencies() {
        new CurrencyListLoader(this, this).load();
    }

}
