/*
 * Looks up, once, the views of a result row holding a message, a remove-last-filter control with
 * primary and secondary text, and a remove-all-filters text. Binding code can then set text and
 * listeners through the getters.
 */
package com.norbevia.android.modules.search.result.viewholder;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import com.norbevia.android.R;
import com.norbevia.android.modules.common.widget.TypefacedTextView;

public class RemoveFiltersViewHolder extends RecyclerView.ViewHolder {
    private final View root;
    private final TypefacedTextView removeFiltersMessage;
    private final LinearLayout removeLastFilterButton;
    private final TypefacedTextView removeLastFilterPrimary;
    private final TypefacedTextView removeLastFilterSecondary;
    private final TypefacedTextView removeAllFilters;

    public RemoveFiltersViewHolder(View root) {
        super(root);
        // The root view is kept in its own field as well as being passed to the parent
        // constructor.
        this.root = root;
        removeFiltersMessage = (TypefacedTextView) root.findViewById(R.id.ser_res_p_remove_filters_message);
        // The casts throw ClassCastException at construction if the layout uses other view types
        // for these ids.
        removeLastFilterButton = (LinearLayout) root.findViewById(R.id.ser_res_p_remove_last_filter);
        removeLastFilterPrimary = (TypefacedTextView) root.findViewById(R.id.ser_res_p_remove_last_filter_primary);
        removeLastFilterSecondary = (TypefacedTextView) root.findViewById(R.id.ser_res_p_remove_last_filter_secondary);
        removeAllFilters = (TypefacedTextView) root.findViewById(R.id.ser_res_p_remove_all_filters);
    }

    public TypefacedTextView getRemoveFiltersMessage() {
        return removeFiltersMessage;
    }

    /**
     * The remove-last-filter control is exposed as the LinearLayout itself. Code can attach to the
     * whole control rather than to either text view.
     */
    public LinearLayout getRemoveLastFilterButton() {
        return removeLastFilterButton;
    }

    public TypefacedTextView getRemoveLastFilterPrimary() {
        return removeLastFilterPrimary;
    }

    public TypefacedTextView getRemoveLastFilterSecondary() {
        return removeLastFilterSecondary;
    }

    public TypefacedTextView getRemoveAllFilters() {
        return removeAllFilters;
    }
}
