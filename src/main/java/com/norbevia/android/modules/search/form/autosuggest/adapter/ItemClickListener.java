/*
 * Click listener that passes its stored item to the handler as the selected suggestion. It then
 * submits the handler's label for that item as the search query through the selection listener, so
 * the handler always sees the selection before the query is submitted.
 */
package com.norbevia.android.modules.search.form.autosuggest.adapter;

import android.view.View;

import com.norbevia.android.modules.search.form.common.listener.SelectionListener;

public class ItemClickListener<T> implements View.OnClickListener {

    private SuggestionClickHandler<T> handler;
    private T item;
    private final SelectionListener listener;

    public ItemClickListener(SelectionListener listener, SuggestionClickHandler<T> handler, T item) {
        this.listener = listener;
        this.handler = handler;
        this.item = item;
    }

    @Override
    public void onClick(View v) {
        handler.onSuggestionSelected(item);
        listener.submitQuery(handler.toLabel(item));
    }
}
