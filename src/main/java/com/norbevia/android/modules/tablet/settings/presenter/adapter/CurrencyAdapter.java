/*
 * Tablet variant of the shared currency adapter that changes only the row background, using each
 * CurrencyItem's selected flag.
 */
package com.norbevia.android.modules.tablet.settings.presenter.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.norbevia.android.R;
import com.norbevia.android.modules.settings.currency.model.CurrencyItem;

import java.util.List;

public class CurrencyAdapter extends com.norbevia.android.modules.settings.currency.adapter.CurrencyAdapter {

    public CurrencyAdapter(Context context, List<CurrencyItem> currencies, int layoutId) {
        super(context, currencies, layoutId);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View returnVal = super.getView(position, convertView, parent);

        // Both branches set a background so that a recycled convertView from a selected row does
        // not keep its highlight. The flag is changed by CurrencyModelProvider.selectCurrency,
        // followed by notifyDataSetChanged.
        if (getCurrencies().get(position).isSelected()) {
            returnVal.setBackgroundResource(R.color.black_8_opacity);
        } else {
            returnVal.setBackgroundResource(R.color.beige);
        }
        return returnVal;
    }
}
