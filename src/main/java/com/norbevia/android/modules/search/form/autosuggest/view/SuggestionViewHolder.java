/*
 * Caches a suggestion row's icon, text and separator views, each found once by id in the given row
 * view. A reused row can then be filled without looking its views up again.
 */
package com.norbevia.android.modules.search.form.autosuggest.view;

import android.view.View;
import android.widget.TextView;

import com.norbevia.android.R;

import thirdparty.image.fresco.custom.MaterialDraweeView;

public class SuggestionViewHolder {
    private final MaterialDraweeView icon;

    private final TextView text;

    private final View separator;

    public SuggestionViewHolder(View rowView) {
        // The cast expects element_icon in the row layout to be a MaterialDraweeView; any other
        // view type throws ClassCastException here.
        icon = (MaterialDraweeView) rowView.findViewById(R.id.element_icon);
        text = (TextView) rowView.findViewById(R.id.element_text);
        separator = rowView.findViewById(R.id.separator);
    }

    public MaterialDraweeView getIcon() {
        return icon;
    }

    public TextView getText() {
        return text;
    }

    public View getSeparator() {
        return separator;
    }
}
