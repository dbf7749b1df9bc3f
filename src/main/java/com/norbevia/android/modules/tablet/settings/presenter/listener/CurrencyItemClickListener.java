/*
 * Saves the currency the user taps in the tablet currency list and updates the dialog to match. It
 * takes the currency code and name from the tapped row's view holder and stores the code through
 * CurrencyPreferences. It then rewrites the subtitle, marks the matching item in the adapter's
 * list and redraws the list. The host is told last.
 */
package com.norbevia.android.modules.tablet.settings.presenter.listener;

import android.app.Activity;
import android.view.View;
import android.widget.AdapterView;

import com.norbevia.android.modules.currency.format.CurrencyPreferences;
import com.norbevia.android.modules.settings.common.presenter.display.SettingsDisplayHelper;
import com.norbevia.android.modules.settings.currency.model.CurrencyModelProvider;
import com.norbevia.android.modules.settings.currency.viewholder.CurrencyViewHolder;
import com.norbevia.android.modules.tablet.settings.views.SettingsViews;
import com.norbevia.android.modules.tablet.settings.presenter.adapter.CurrencyAdapter;
import com.norbevia.android.modules.tablet.settings.presenter.callback.SettingsCallbacks;

public class CurrencyItemClickListener implements AdapterView.OnItemClickListener {

    private final SettingsViews views;

    private final Activity activity;

    private final SettingsCallbacks callbacks;

    public CurrencyItemClickListener(SettingsViews views, Activity activity, SettingsCallbacks callbacks) {
        this.views = views;
        this.activity = activity;
        this.callbacks = callbacks;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View clickedView, int position, long id) {
        // Each row must carry a CurrencyViewHolder as its tag. The code saved is the text of its
        // value view.
        final CurrencyViewHolder viewHolder = (CurrencyViewHolder) clickedView.getTag();
        String currencyCode = viewHolder.getCurrencyValueView().getText().toString();
        // The choice is saved before any view changes, so the host is notified only after the new
        // code is stored.
        new CurrencyPreferences(activity).setCurrency(currencyCode);
        // The subtitle uses the row's name text, while the value text is what gets saved.
        SettingsDisplayHelper.setCurrencyTextWithSuffix(activity, views.getCurrencySubtitle(), viewHolder.getCurrencyNameView().getText().toString());
        // The list's adapter must be the tablet CurrencyAdapter set in
        // SettingsDialogFragment.onCurrenciesLoaded. Any other adapter makes this cast fail.
        final CurrencyAdapter currencyAdapter = (CurrencyAdapter) views.getCurrencyList().getAdapter();
        CurrencyModelProvider.selectCurrency(currencyAdapter.getCurrencies(), currencyCode);
        // Redrawing makes CurrencyAdapter.getView re-run its isSelected check, which moves the
        // highlight to the new row.
        currencyAdapter.notifyDataSetChanged();

        callbacks.onCurrencySelected();
    }
}
