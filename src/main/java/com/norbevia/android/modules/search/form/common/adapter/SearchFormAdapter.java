/*
 * Base ListView adapter for one section of the search form, where position 0 is a header and
 * position n shows item n minus 1. An empty list still reports one row, drawn as a blank view and
 * disabled. Subclasses supply click handling, and items can be swapped with setItems.
 */
package com.norbevia.android.modules.search.form.common.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.norbevia.android.R;
import com.norbevia.android.modules.common.image.drawee.BrandTintController;
import com.norbevia.android.modules.search.form.autosuggest.view.HeaderViewHolder;
import com.norbevia.android.modules.search.form.autosuggest.view.SuggestionViewHolder;
import com.norbevia.android.modules.search.form.common.presenter.SearchFormActivity;
import com.norbevia.android.util.ValueChecks;

import java.util.ArrayList;
import java.util.List;

public abstract class SearchFormAdapter extends BaseAdapter {

    private final SearchFormActivity activity;

    private List<String> items;

    private final int headerTextId;
    private final int highlightStyle;

    public SearchFormAdapter(SearchFormActivity activity, List<String> items, int highlightStyle, int headerTextId) {
        this.activity = activity;
        // setItems replaces null with an empty list, so getItems never returns null.
        setItems(items);
        this.highlightStyle = highlightStyle;
        this.headerTextId = headerTextId;
    }

    @Override
    public int getCount() {
        // One extra row for the header; an empty list gives a count of 1.
        return getItems().size() + 1;
    }

    @Override
    public Object getItem(int position) {
        // Position 0 maps to data index 0, so the header position returns the first item.
        return getItems().get(toDataPosition(position));
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        View row;
        LayoutInflater inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        // With no items, the single row is an empty placeholder view rather than a header.
        if (ValueChecks.isEmptyCollection(getItems())) {
            row = new View(activity);
        } else if (position == 0) {
            row = inflater.inflate(R.layout.ser_for_p_list_header, null);
            final HeaderViewHolder viewHolder = new HeaderViewHolder(row);
            viewHolder.getHeaderText().setText(headerTextId);

        } else {
            row = inflater.inflate(R.layout.ser_for_p_list_element, null);
            final SuggestionViewHolder viewHolder = new SuggestionViewHolder(row);
            viewHolder.getText().setText(getItems().get(toDataPosition(position)));
            new BrandTintController(viewHolder.getIcon()).setImageResource(highlightStyle);
            // The last item sits at position size; for example, with 3 items, position 3 hides its
            // separator.
            if (position == getItems().size() && viewHolder.getSeparator() != null) {
                viewHolder.getSeparator().setVisibility(View.GONE);
            }
        }
        return row;
    }

    @Override
    public boolean isEnabled(int position) {
        // Both the header and the empty placeholder are not clickable.
        return !ValueChecks.isEmptyCollection(getItems()) && position != 0;
    }

    public SearchFormActivity getActivity() {
        return activity;
    }

    protected int toDataPosition(int position) {
        // Clamps at 0, so position 0 and position 1 both map to index 0.
        return Math.max(0, position - 1);
    }

    public List<String> getItems() {
        return items;
    }

    public void setItems(List<String> items) {
        // A null or empty list becomes a new ArrayList; any other list is kept as the same
        // reference.
        this.items = ValueChecks.isEmptyCollection(items) ? new ArrayList<String>() : items;
    }
}
