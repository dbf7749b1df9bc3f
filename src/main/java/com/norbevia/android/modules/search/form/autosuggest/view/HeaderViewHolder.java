/*
 * Caches the header row's text view, looked up once by id in the given row, so it can be reused
 * without repeated findViewById calls.
 */
package com.norbevia.android.modules.search.form.autosuggest.view;

import android.view.View;
import android.widget.TextView;

import com.norbevia.android.R;

public class HeaderViewHolder {
    private final TextView headerText;

    public HeaderViewHolder(View rowView) {
        headerText = (TextView) rowView.findViewById(R.id.header_text);
    }

    public TextView getHeaderText() {
        return headerText;
    }
}
