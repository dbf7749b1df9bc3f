/*
 * Fills an ArrayAdapter with consecutive numbers as strings, from getMinValue to getMaxValue
 * inclusive, which is "1" to "8" unless a subclass overrides the bounds or buildItems. The
 * constructor builds the list once through populate and adds it to the adapter. The same list is
 * kept in items so that createRow and getItems can read it. getView and getDropDownView both go
 * through createRow, which only swaps the layout. Unstyled rows also get wrap-content width and
 * the link colour.
 */
package com.norbevia.android.modules.search.form.query.presenter.fragment.room;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.norbevia.android.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Custom adapter for using in ser_for_p_room_list_number_row_spinner_fragment spinner in rooms section
 */
public class NumberSpinnerAdapter extends ArrayAdapter<String> {

    /**
     * Stays false with the two-argument constructor. It must be assigned before populate runs,
     * because buildItems receives it as an argument.
     */
    private boolean styled;
    private List<String> items;

    public NumberSpinnerAdapter(final Context context, final int resource) {
        super(context, resource);
        // buildItems and the bound getters are called from this constructor. Subclass overrides
        // therefore run before any subclass field initialisers, so they must not depend on
        // instance fields of their own.
        populate(false);
    }

    public NumberSpinnerAdapter(final Context context, final int resource, final boolean styled) {
        super(context, resource);
        this.styled = styled;
        populate(styled);
    }


    @Override
    public View getView(final int position, final View convertView, final ViewGroup parent) {
        return createRow(position, parent, false);
    }

    @Override
    public View getDropDownView(final int position, final View convertView, final ViewGroup parent) {
        return createRow(position, parent, true);
    }

    public List<String> getItems() {
        return items;
    }

    /**
     * The styled flag is ignored here; ChildAgeSpinnerAdapter uses it to decide whether to add a
     * hint row.
     */
    protected List<String> buildItems(final boolean styled) {

        final List<String> items = new ArrayList<>();

        for (int i = 0; i < getValueCount(); i++) {
            items.add(String.valueOf(getMinValue() + i));
        }

        return items;
    }

    protected int getMinValue() {
        return 1;
    }

    protected int getMaxValue() {
        return 8;
    }

    protected View createRow(final int position, final ViewGroup parent, final boolean dropDown) {

        final int layout = dropDown ? R.layout.sqm_spinner_dropdown_item : R.layout.sqm_spinner_item;
        final View row = LayoutInflater.from(getContext()).inflate(layout, parent, false);
        final TextView text = (TextView) row.findViewById(R.id.sqm_spinner_text);
        text.setText(items.get(position));

        // Only unstyled adapters change the text's layout params and colour; styled rows keep
        // whatever the layout defines.
        if (!styled) {
            text.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT));
            text.setTextColor(ContextCompat.getColor(getContext(), R.color.link));
        }

        return row;
    }


    // Number of values from min to max, both included
    private int getValueCount() {
        // With the defaults this gives 8 + 1 - 1 = 8 values, "1" to "8". ChildCountSpinnerAdapter
        // gives 3 + 1 - 0 = 4 values, "0" to "3".
        return getMaxValue() + 1 - getMinValue();
    }

    private void populate(final boolean styled) {
        items = buildItems(styled);
        // The adapter's count comes from these added strings, while createRow indexes into items.
        // Both therefore hold the same entries, and nothing after construction changes either one.
        addAll(items);
    }

}
