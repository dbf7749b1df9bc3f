/*
 * Looks up a row header's text view and delete button once by id and exposes them through Lombok
 * getters; the button is kept as a plain View.
 */
package com.norbevia.android.modules.search.form.query.view.holder;

import android.view.View;
import android.widget.TextView;

import com.norbevia.android.R;

import lombok.Getter;

public class RowHeaderHolder {

    @Getter
    private final TextView headerText;
    @Getter
    private final View deleteButton;

    public RowHeaderHolder(View view) {
        headerText = (TextView) view.findViewById(R.id.header_text);
        deleteButton = view.findViewById(R.id.delete_button);
    }
}
