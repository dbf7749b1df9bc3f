/*
 * Renders SimpleFilterItem rows with a title and a check icon whose drawable follows the item's
 * checked flag, reusing recycled rows through RowViewHolder.
 */
package com.norbevia.android.modules.common.presenter.dialog.multichoice;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.norbevia.android.R;
import com.norbevia.android.modules.common.presenter.dialog.base.RowViewHolder;
import com.norbevia.android.modules.search.model.SimpleFilterItem;

import java.util.List;

public class MultiChoiceAdapter extends ArrayAdapter<SimpleFilterItem> {

    private final LayoutInflater inflater;

    public MultiChoiceAdapter(Context context, List<SimpleFilterItem> objects) {
        // The layout and text view ids given to the superclass match the ones inflated in getView.
        super(context, R.layout.ser_res_multichoice_dialog_row, R.id.ser_res_multichoice_type, objects);
        inflater = LayoutInflater.from(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        RowViewHolder holder;

        // A new row is inflated and its views are stored in a holder tagged on the row, while a
        // recycled row reuses that holder, so every row's tag must be a RowViewHolder.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.ser_res_multichoice_dialog_row, parent, false);
            holder = new RowViewHolder();
            holder.setTitleView((TextView) convertView.findViewById(R.id.ser_res_multichoice_type));
            holder.setIconView((ImageView) convertView.findViewById(R.id.ser_res_multichoice_check_box));
            convertView.setTag(holder);
        } else {
            holder = (RowViewHolder) convertView.getTag();
        }

        holder.getTitleView().setText(getItem(position).getTitle());
        // Checked items show the active box drawable and unchecked ones the inactive drawable;
        // rows are drawn from the flags, so a changed flag appears only after the adapter is
        // notified.
        holder.getIconView().setImageResource(getItem(position).getChecked() ? R.drawable.btn_box_active : R.drawable.btn_box_inactive);

        return convertView;
    }


}
