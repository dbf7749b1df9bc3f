/*
 * Base for per-section click behaviour: subclasses act on a selected item and produce its label,
 * using the search form activity given at construction.
 */
package com.norbevia.android.modules.search.form.autosuggest.adapter;

import com.norbevia.android.modules.search.form.common.presenter.SearchFormActivity;

public abstract class SuggestionClickHandler<T> {

    private SearchFormActivity activity;

    public SuggestionClickHandler(SearchFormActivity activity) {
        this.activity = activity;
    }

    public abstract void onSuggestionSelected(T item);

    public abstract String toLabel(T item);

    protected SearchFormActivity getActivity() {
        return activity;
    }

}
