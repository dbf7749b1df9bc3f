/*
 * Holds the date card's root view, cast to CardView, and three TextViews found inside it by id,
 * exposed through Lombok getters so callers fill them without repeated lookups.
 */
package com.norbevia.android.modules.search.form.query.card;

import android.view.View;
import android.widget.TextView;

import com.norbevia.android.R;
import com.norbevia.android.modules.common.widget.card.CardView;

import lombok.Getter;

public class DateCardHolder {

    @Getter
    private final CardView cardView;

    @Getter
    private final TextView header;

    @Getter
    private final TextView description;

    @Getter
    private final TextView nights;

    public DateCardHolder(View view) {
        // The passed view must itself be the CardView; any other root type throws
        // ClassCastException here.
        this.cardView = (CardView) view;
        this.header = (TextView) view.findViewById(R.id.ser_for_p_date_header);
        this.description = (TextView) view.findViewById(R.id.ser_for_p_date_description);
        this.nights = (TextView) view.findViewById(R.id.ser_for_p_date_nights);
    }
}
