/*
 * Shows SimpleFilterItem rows as a single-choice list, each row a title plus a radio image that is
 * active only for the selected position. The selection starts at the first checked item of the
 * list. It is then kept both in selectedPosition and in the items' checked flags, which
 * setSelectedPosition rewrites together before asking the list to redraw. Integer.MIN_VALUE stands
 * for no selection, in which case no row shows as active.
 */
package com.norbevia.android.modules.search.landmarks.presenter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.norbevia.android.R;
import com.norbevia.android.modules.search.model.SimpleFilterItem;

import java.util.Iterator;
import java.util.List;

public class LandmarksAdapter extends ArrayAdapter<SimpleFilterItem> {

    private final LayoutInflater inflater;

    /**
     * Row index of the selected item, or Integer.MIN_VALUE when nothing is selected.
     */
    private int selectedPosition;

    public LandmarksAdapter(Context context, List<SimpleFilterItem> list) {
        super(context, R.layout.landmark_row, R.id.landmark_type, list);
        inflater = LayoutInflater.from(context);
        selectedPosition = findCheckedPosition(list);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A recycled row already carries its ViewHolder as tag, so findViewById runs only when a
        // new row is inflated.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.landmark_row, parent, false);
            holder = new ViewHolder();
            holder.setTitleView((TextView) convertView.findViewById(R.id.landmark_type));
            holder.setRadioButton((ImageView) convertView.findViewById(R.id.landmark_radio_button));
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        holder.getTitleView().setText(getItem(position).getTitle());
        holder.getRadioButton().setImageResource((selectedPosition == position) ? R.drawable.btn_radio_active : R.drawable.btn_radio_inactive);
        return convertView;
    }

    /**
     * Checks exactly the item at selectedIndex and unchecks every other one; Integer.MIN_VALUE, or
     * any index outside 0 to getCount() - 1, unchecks all items.
     */
    public void setSelectedPosition(int selectedIndex) {
        this.selectedPosition = selectedIndex;
        for (int i = 0; i < getCount(); i++) {
            getItem(i).setChecked(i == selectedIndex);
        }
        notifyDataSetChanged();
    }

    /**
     * Stops at the first checked item and returns the position ArrayAdapter.getPosition reports
     * for it, e.g. flags false, true, true stop the walk at the second item; an empty list or one
     * with nothing checked gives Integer.MIN_VALUE.
     */
    private int findCheckedPosition(List<SimpleFilterItem> list) {
        int position = Integer.MIN_VALUE;
        Iterator<SimpleFilterItem> iterator = list.iterator();
        while (iterator.hasNext() && position == Integer.MIN_VALUE) {
            SimpleFilterItem item = iterator.next();
            position = item.getChecked() ? getPosition(item) : Integer.MIN_VALUE;
        }
        return position;
    }

    public int getSelectedPosition() {
        return selectedPosition;
    }

    /**
     * Caches a row's two views so getView can skip lookups on recycled rows.
     */
    private static class ViewHolder {
        private TextView titleView;
        private ImageView radioButton;

        public TextView getTitleView() {
            return titleView;
        }

        public void setTitleView(TextView titleView) {
            this.titleView = titleView;
        }

        public ImageView getRadioButton() {
            return radioButton;
        }

        public void setRadioButton(ImageView radioButton) {
            this.radioButton = radioButton;
        }
    }
}
