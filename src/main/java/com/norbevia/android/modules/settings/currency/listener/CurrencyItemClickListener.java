/*
 * Stores the tapped currency in CurrencyPreferences and closes the screen, returning to the
 * previous one.
 */
package com.norbevia.android.modules.settings.currency.listener;

import android.app.Activity;
import android.view.View;
import android.widget.AdapterView;

import com.norbevia.android.modules.currency.format.CurrencyPreferences;
import com.norbevia.android.modules.settings.currency.viewholder.CurrencyViewHolder;

public class CurrencyItemClickListener implements AdapterView.OnItemClickListener {

    private final Activity activity;

    public CurrencyItemClickListener(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(final AdapterView<?> parent, final View view, final int position, final long id) {
        // Relies on the row's tag holding the CurrencyViewHolder set by CurrencyAdapter.getView.
        // The value saved is the text shown in the value view, not the adapter item.
        CurrencyViewHolder viewHolder = (CurrencyViewHolder) view.getTag();

        CurrencyPreferences presenter = new CurrencyPreferences(activity);
        presenter.setCurrency(viewHolder.getCurrencyValueView().getText().toString());
        activity.finish();
    }
}
