/*
 * Adapter for the current-location entry, built on the raw UriSuggestionAdapter type with String
 * items. Each label is the string itself, and clicks go through a listener that first asks for
 * location permission.
 */
package com.norbevia.android.modules.search.form.autosuggest.adapter.item;

import android.view.View;

import com.norbevia.android.R;
import com.norbevia.android.modules.common.presenter.base.activity.HcomBaseActivity;
import com.norbevia.android.modules.search.form.autosuggest.adapter.SuggestionClickHandler;
import com.norbevia.android.modules.search.form.autosuggest.adapter.UriSuggestionAdapter;
import com.norbevia.android.modules.search.form.common.listener.AutoSuggestListener;

public class CurrentLocationAdapter extends UriSuggestionAdapter {

    private HcomBaseActivity activity;

    public CurrentLocationAdapter(HcomBaseActivity activity, SuggestionClickHandler<String> currentLocationSelectionHandler) {
        super(R.drawable.ic_autosuggest_current_location, currentLocationSelectionHandler);
        this.activity = activity;
    }

    protected String asLabel(String text) {
        return text;
    }

    @Override
    public View.OnClickListener getClickListener(AutoSuggestListener callback, int position) {
        // Uses the same header offset as the base class, but builds a
        // CurrentLocationClickListener, so the selection goes ahead only after permission is
        // granted. The cast assumes every stored item is a String.
        return new CurrentLocationClickListener(activity, callback, getClickHandler(),
                (String) getItems().get(isHeaderShown() ? position - 1 : position));
    }

    @Override
    protected String toLabel(Object item) {
        return asLabel((String) item);
    }

}
