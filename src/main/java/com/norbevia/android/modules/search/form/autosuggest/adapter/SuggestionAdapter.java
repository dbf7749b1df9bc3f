/*
 * Holds the raw items of one autosuggest section and maps list positions onto them, with position
 * 0 optionally kept for a header icon. The position arithmetic depends on isHeaderShown.
 * getItemCount, getItemAt and getClickListener shift by one only while a header icon id is set and
 * the list is non-empty. Subclasses supply toModel, which turns each raw item into a displayable
 * UriSuggestion. Clicks go through an ItemClickListener that wraps the shared click handler.
 */
package com.norbevia.android.modules.search.form.autosuggest.adapter;

import android.view.View;

import com.norbevia.android.modules.search.form.autosuggest.model.IconSuggestion;
import com.norbevia.android.modules.search.form.autosuggest.model.SuggestionItem;
import com.norbevia.android.modules.search.form.autosuggest.model.UriSuggestion;
import com.norbevia.android.modules.search.form.common.listener.AutoSuggestListener;
import com.norbevia.android.util.ValueChecks;

import java.util.ArrayList;
import java.util.List;

public abstract class SuggestionAdapter<T> {

    private SuggestionClickHandler<T> clickHandler;
    private List<T> items;
    private boolean clickable = true;
    /**
     * Zero means no header icon, and hasHeaderIcon tests exactly that.
     */
    private int headerIconResId;

    public SuggestionAdapter(int headerIconResId, SuggestionClickHandler<T> clickHandler) {
        this.headerIconResId = headerIconResId;
        this.clickHandler = clickHandler;
        this.items = new ArrayList<T>();
    }

    public SuggestionAdapter(SuggestionClickHandler<T> clickHandler) {
        this(0, clickHandler);
    }

    public int getItemCount() {
        // With a header icon and 3 items this gives 4 rows. With 0 items it gives 0, so an empty
        // section never shows a header on its own.
        return hasHeaderIcon() && ValueChecks.isNotEmptyCollection(items) ? items.size() + 1 : items.size();
    }

    public View.OnClickListener getClickListener(AutoSuggestListener callback, int position) {
        // Subtracts one while the header holds position 0, so position 1 maps to items[0]. Asking
        // for position 0 while the header is shown gives index -1, and items.get throws.
        return new ItemClickListener<T>(callback, clickHandler, items.get(isHeaderShown() ? position - 1 : position));
    }

    // position 0 holds the header icon when it is shown
    public SuggestionItem getItemAt(int position) {
        return isHeaderShown() && position == 0 ? new IconSuggestion(headerIconResId) : toModel(items.get(isHeaderShown() ? position - 1 : position));
    }

    protected abstract UriSuggestion toModel(T o);

    public boolean hasHeaderIcon() {
        return headerIconResId != 0;
    }

    public void setItems(List<T> items) {
        // Null or empty input becomes a fresh ArrayList, so items is never null. A non-empty list
        // is stored by reference, so a later clear() empties the caller's list as well.
        this.items = !ValueChecks.isNotEmptyCollection(items) ? new ArrayList<T>() : items;
    }

    public void clear() {
        items.clear();
    }

    public boolean isHeaderShown() {
        return hasHeaderIcon() && ValueChecks.isNotEmptyCollection(items);
    }

    public SuggestionClickHandler<T> getClickHandler() {
        return clickHandler;
    }

    public boolean isClickable() {
        return clickable;
    }

    public void setClickable(boolean clickable) {
        this.clickable = clickable;
    }

    public List<T> getItems() {
        return items;
    }

}
