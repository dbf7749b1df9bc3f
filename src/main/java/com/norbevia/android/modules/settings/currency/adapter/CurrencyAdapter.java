/*
 * ArrayAdapter that renders currency rows using the view holder pattern. getView inflates a row
 * only when there is none to recycle, stores a CurrencyViewHolder in its tag, and bindView fills
 * the text and chooses bold or medium styles from isSelected. updateDividers shows the main
 * divider under the last row of the main-currency group, whose size is counted once at
 * construction from isMainCurrency. The divider lands in the right place only when main currencies
 * come first in the list.
 */
package com.norbevia.android.modules.settings.currency.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

import com.norbevia.android.R;
import com.norbevia.android.modules.settings.currency.model.CurrencyItem;
import com.norbevia.android.modules.settings.currency.viewholder.CurrencyViewHolder;

import java.util.List;

public class CurrencyAdapter extends ArrayAdapter<CurrencyItem> {

    private Context context;
    private List<CurrencyItem> currencies;
    private final int layoutResId;
    /**
     * The number of items whose isMainCurrency is true, fixed at construction; later changes to
     * the list do not update it.
     */
    private int selectedCount;

    public CurrencyAdapter(Context context, List<CurrencyItem> currencies, int layoutResId) {
        // Resource id 0 is passed because getView is overridden and inflates layoutResId itself.
        super(context, 0, currencies);
        this.context = context;
        this.currencies = currencies;
        // countSelected iterates over currencies, so it must run after the field is assigned on
        // the line above.
        this.selectedCount = countSelected();
        this.layoutResId = layoutResId;
    }

    public List<CurrencyItem> getCurrencies() {
        return currencies;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A null convertView means there is no row to recycle; the holder is created once per
        // inflated row and reused afterwards.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(layoutResId, parent, false);
            convertView.setTag(new CurrencyViewHolder(convertView));
        }

        CurrencyViewHolder viewHolder = (CurrencyViewHolder) convertView.getTag();

        bindView(viewHolder, position);

        return convertView;
    }

    private void bindView(CurrencyViewHolder viewHolder, int position) {
        String currencyValue = currencies.get(position).getCurrencyValue();
        String currencyName = currencies.get(position).getCurrencyName();
        viewHolder.getCurrencyValueView().setText(currencyValue);
        viewHolder.getCurrencyNameView().setText(currencyName);

        // Both branches set every appearance and typeface, because a recycled row still carries
        // the styling of whatever it showed before.
        if (currencies.get(position).isSelected()) {
            viewHolder.getCurrencyValueView().setTextAppearance(context, R.style.TextAppearance_Head_Bold_text_color_100);
            viewHolder.getCurrencyValueView().setTypefaceByName("sans-serif", Typeface.BOLD);
            viewHolder.getCurrencyNameView().setTextAppearance(context, R.style.TextAppearance_Head_Medium_text_color_100);
            viewHolder.getCurrencyNameView().setTypefaceByName("sans-serif-medium", Typeface.NORMAL);
        } else {
            viewHolder.getCurrencyValueView().setTextAppearance(context, R.style.TextAppearance_Head_Medium_text_color_80);
            viewHolder.getCurrencyValueView().setTypefaceByName("sans-serif-medium", Typeface.NORMAL);
            viewHolder.getCurrencyNameView().setTextAppearance(context, R.style.TextAppearance_Head_text_color_80);
            viewHolder.getCurrencyNameView().setTypefaceByName("sans-serif", Typeface.NORMAL);
        }

        updateDividers(viewHolder, position);
    }

    // The main divider is shown below the last item of the leading group.
    private void updateDividers(CurrencyViewHolder viewHolder, int position) {
        // With selectedCount 3, only position 2 shows the bottom divider and every other row shows
        // the top one. With selectedCount 0 the target is -1, so no row gets the bottom divider.
        if (position == this.selectedCount - 1) {
            viewHolder.getBottomDivider().setVisibility(View.VISIBLE);
            viewHolder.getTopDivider().setVisibility(View.GONE);
        } else {
            viewHolder.getBottomDivider().setVisibility(View.GONE);
            viewHolder.getTopDivider().setVisibility(View.VISIBLE);
        }
    }

    private int countSelected() {
        int result = 0;
        for (CurrencyItem item : currencies) {
            result = item.isMainCurrency() ? result + 1 : result;
        }
        return result;
    }
}
