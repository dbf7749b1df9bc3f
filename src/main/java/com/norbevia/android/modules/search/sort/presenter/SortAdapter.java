/*
 * Shows the sort options in a list, one sort_row per option, with the option's title in the
 * sort_type text view. Rows are recycled through a ViewHolder stored in each row's tag. The
 * constructor records the position of the first option flagged as selected.
 */
package com.norbevia.android.modules.search.sort.presenter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.norbevia.android.R;
import com.norbevia.android.modules.search.model.SortOption;

import java.util.List;

public class SortAdapter extends ArrayAdapter<SortOption> {

    private int selectedPosition;

    private final LayoutInflater inflater;

    public SortAdapter(Context context, List<SortOption> sortOptions) {
        super(context, R.layout.sort_row, R.id.sort_type, sortOptions);
        inflater = LayoutInflater.from(context);

        // Runs after super so that getPosition can look the option up in the list the adapter now
        // holds.
        selectedPosition = findSelectedPosition(sortOptions);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        ViewHolder holder;
        // A recycled row already carries its holder in the tag, so findViewById runs only when a
        // row is first inflated.
        if (convertView == null) {
            // inflate and set up holder

            convertView = inflater.inflate(R.layout.sort_row, parent, false);
            holder = new ViewHolder();

            holder.setTitleView((TextView) convertView.findViewById(R.id.sort_type));

            convertView.setTag(holder);

        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // set values to the views
        SortOption item = getItem(position);
        holder.getTitleView().setText(item.getTitle());

        return convertView;
    }

    private static class ViewHolder {
        private TextView titleView;

        public TextView getTitleView() {
            return titleView;
        }

        public void setTitleView(TextView titleView) {
            this.titleView = titleView;
        }
    }

    /**
     * Returns the index of the first option whose getSelected is true, or Integer.MIN_VALUE if
     * none is. For example, with the second and third options selected the result is 1, because
     * later matches are ignored once result is set.
     */
    private int findSelectedPosition(List<SortOption> list) {
        int result = Integer.MIN_VALUE;

        for (SortOption sortOption : list) {
            if (result == Integer.MIN_VALUE) {
                if (sortOption.getSelected()) {
                    // found selected index
                    result = SortAdapter.this.getPosition(sortOption);
                }
            }
        }

        return result;
    }
}
