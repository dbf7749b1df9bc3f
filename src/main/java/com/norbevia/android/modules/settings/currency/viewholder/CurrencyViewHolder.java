/*
 * Looks up the four child views of a currency row once by id, so CurrencyAdapter can rebind
 * recycled rows without searching again. The value and name ids must be TypefacedTextView
 * instances in the row layout, or the casts fail.
 */
package com.norbevia.android.modules.settings.currency.viewholder;

import android.view.View;

import com.norbevia.android.R;
import com.norbevia.android.modules.common.widget.TypefacedTextView;

public class CurrencyViewHolder {

    private TypefacedTextView currencyValueView;
    private TypefacedTextView currencyNameView;
    private View topDivider;
    private View bottomDivider;

    public CurrencyViewHolder(View convertView) {
        this.currencyValueView = (TypefacedTextView) convertView.findViewById(R.id.set_cur_p_list_item_currency_value);
        this.currencyNameView = (TypefacedTextView) convertView.findViewById(R.id.set_cur_p_list_item_currency_name);
        // topDivider is the ordinary per-row divider; bottomDivider is the main one that
        // CurrencyAdapter shows under the last main currency.
        this.topDivider = convertView.findViewById(R.id.set_cur_p_list_item_divider);
        this.bottomDivider = convertView.findViewById(R.id.set_cur_p_list_item_divider_main);
    }

    public TypefacedTextView getCurrencyValueView() {
        return currencyValueView;
    }

    public TypefacedTextView getCurrencyNameView() {
        return currencyNameView;
    }

    public View getTopDivider() {
        return topDivider;
    }

    public View getBottomDivider() {
        return bottomDivider;
    }
}
