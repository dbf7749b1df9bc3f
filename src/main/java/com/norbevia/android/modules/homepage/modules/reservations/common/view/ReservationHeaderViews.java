/*
 * Finds the reservations module's card container, header title and header link once from the
 * module root, so the fragment can bind the header and place cards.
 */
package com.norbevia.android.modules.homepage.modules.reservations.common.view;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.norbevia.android.R;

public class ReservationHeaderViews {

    private final LinearLayout cardHolder;
    private final TextView headerText;
    private final TextView headerLink;

    public ReservationHeaderViews(View view) {
        this.cardHolder = (LinearLayout) view.findViewById(R.id.hp_reservation_card_holder);
        this.headerText = (TextView) view.findViewById(R.id.hp_reservation_header_text);
        this.headerLink = (TextView) view.findViewById(R.id.hp_reservation_header_link);
    }

    /**
     * Emptied and refilled with cards each time the module re-renders.
     */
    public LinearLayout getCardHolder() {
        return cardHolder;
    }

    public TextView getHeaderText() {
        return headerText;
    }

    public TextView getHeaderLink() {
        return headerLink;
    }
}
