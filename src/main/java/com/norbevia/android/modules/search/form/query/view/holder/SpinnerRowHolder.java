/*
 * Caches a row's label TextView and amount Spinner, found by id in the given view, and exposes
 * them through Lombok getters; a wrong view type throws ClassCastException.
 */
package com.norbevia.android.modules.search.form.query.view.holder;

import android.view.View;
import android.widget.Spinner;
import android.widget.TextView;

import com.norbevia.android.R;

import lombok.Getter;

public class SpinnerRowHolder {

    @Getter
    private final TextView itemText;

    @Getter
    private final Spinner amountSpinner;

    public SpinnerRowHolder(View view) {
        itemText = (TextView) view.findViewById(R.id.item);
        amountSpinner = (Spinner) view.findViewById(R.id.ser_for_p_row_spinner_amount_spinner);
    }
}
