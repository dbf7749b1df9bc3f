/*
 * Finds and holds the LinearLayout that current-reservation cards are added to and cleared from;
 * if the view with that id is of another type, the cast fails with ClassCastException.
 */
package com.norbevia.android.modules.homepage.modules.reservations.current.viewholder;

import android.view.View;
import android.widget.LinearLayout;

import com.norbevia.android.R;

public class CurrentReservationCardHolder {

    private LinearLayout cardHolder;

    public CurrentReservationCardHolder(View view) {
        cardHolder = (LinearLayout) view.findViewById(R.id.hp_current_reservation_card_holder);
    }

    public LinearLayout getCardHolder() {
        return cardHolder;
    }
}
