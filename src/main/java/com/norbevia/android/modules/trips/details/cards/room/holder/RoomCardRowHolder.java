/*
 * Caches the label and value TextViews of one room card row, looked up once from the row's parent
 * view.
 */
package com.norbevia.android.modules.trips.details.cards.room.holder;

import android.view.View;
import android.widget.TextView;

import com.norbevia.android.R;

public class RoomCardRowHolder {

    private final TextView labelView;
    private final TextView valueView;

    /**
     * Both fields are final, so a holder stays bound to one row's views.
     */
    public RoomCardRowHolder(View parent) {
        labelView = (TextView) parent.findViewById(R.id.trp_det_room_card_row_label);
        valueView = (TextView) parent.findViewById(R.id.trp_det_room_card_row_value);
    }

    public TextView getLabelView() {
        return labelView;
    }

    public TextView getValueView() {
        return valueView;
    }

}
