/*
 * Sends the hotel name field's text to a FilterChangeListener once per edit, after the change is
 * applied. The two earlier callbacks do nothing.
 */
package com.norbevia.android.modules.search.result.filter.listener;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Passes each change of the hotel name field on to the filter listener.
 */
public class HotelNameTextWatcher implements TextWatcher {

    private final FilterChangeListener listener;

    public HotelNameTextWatcher(FilterChangeListener listener) {
        this.listener = listener;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        // Passes a String copy of the whole current text, not only the part that changed.
        listener.onHotelNameChanged(s.toString());
    }
}
