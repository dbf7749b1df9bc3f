/*
 * Passes each edit of the destination text to the autosuggest list fragment, once per change. The
 * whole current text goes first to the fragment's filtering and then to its loading; the two
 * earlier callbacks do nothing.
 */
package com.norbevia.android.modules.search.form.common.listener;

import android.text.Editable;
import android.text.TextWatcher;

import com.norbevia.android.modules.search.form.autosuggest.presenter.fragment.AutoSuggestListFragment;

/**
 * Each change of the destination text filters the suggestions shown and loads new ones for the
 * text.
 */
public class AutoSuggestTextWatcher implements TextWatcher {

    private final AutoSuggestListFragment fragment;

    public AutoSuggestTextWatcher(AutoSuggestListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        // The full text is read once after the edit, not the changed range, so both fragment calls
        // get the same term.
        final String term = s.toString();
        fragment.filterSuggestions(term);
        fragment.loadSuggestions(term);
    }
}
