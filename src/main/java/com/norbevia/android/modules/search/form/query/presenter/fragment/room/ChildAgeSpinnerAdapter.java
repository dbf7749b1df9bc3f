/*
 * Supplies the rows for a child-age spinner by overriding buildItems, which the
 * NumberSpinnerAdapter constructor calls through populate. When styled is false, the list is a
 * hint row, a zero-age label, then "1" to "17"; when styled is true, the hint row is left out.
 * Drop-down rows use their own layout, which also shows a shadow text; the closed spinner still
 * uses the superclass row.
 */
package com.norbevia.android.modules.search.form.query.presenter.fragment.room;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.norbevia.android.R;

import java.util.ArrayList;
import java.util.List;

public class ChildAgeSpinnerAdapter extends NumberSpinnerAdapter {

    public ChildAgeSpinnerAdapter(final Context context, final int textViewResourceId, final boolean styled) {
        super(context, textViewResourceId, styled);
    }

    @Override
    public View getDropDownView(final int position, final View convertView, final ViewGroup parent) {
        return createAgeRow(position, parent);
    }

    @Override
    protected List<String> buildItems(final boolean styled) {

        final List<String> items = new ArrayList<>();

        // The hint row is added only in unstyled mode, and it shifts every age down by one index.
        // RoomFormPresenter offsets for this by selecting age + 1 when it does not use the
        // stepper.
        if (! styled) {
            items.add(getContext().getResources().getString(R.string.ser_for_p_room_child_age_select));
        }

        items.add(getContext().getResources().getString(R.string.ser_for_p_searchform_room_child_age_zero));

        // Unstyled, age n sits at index n + 1; for example, age 5 is at index 6 because index 0 is
        // the hint and index 1 is the zero label. Styled, age n sits at index n.
        for (int i = 1; i <= 17; i++) {
            items.add(Integer.toString(i));
        }

        return items;

    }


    protected View createAgeRow(final int position, final ViewGroup parent) {

        final View row = LayoutInflater.from(getContext()).inflate(R.layout.sqm_spinner_dropdown_item_child_age, parent, false);

        final TextView textView = (TextView) row.findViewById(R.id.sqm_spinner_text);
        final TextView shadowTextView = (TextView) row.findViewById(R.id.sqm_spinner_shadow_text);

        textView.setText(getItems().get(position));

        // The shadow text always shows item 0, whatever position is being drawn. Item 0 is the
        // hint when unstyled and the zero label when styled.
        shadowTextView.setText(getItems().get(0));

        return row;

    }

}
