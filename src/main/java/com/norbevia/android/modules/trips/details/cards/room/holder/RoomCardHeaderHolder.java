/*
 * Looks up the room card's title CardView and room TableLayout once from a parent view and exposes
 * them through getters, so binding code avoids repeated findViewById calls.
 */
package com.norbevia.android.modules.trips.details.cards.room.holder;

import android.view.View;
import android.widget.TableLayout;

import com.norbevia.android.R;
import com.norbevia.android.modules.common.widget.card.CardView;

public class RoomCardHeaderHolder {

    private CardView titleView;
    private TableLayout roomTableLayout;

    public RoomCardHeaderHolder(View parent) {
            // The casts assume the layout declares these view types; a mismatch throws
            // ClassCastException here, in the constructor.
            titleView = (CardView) parent.findViewById(R.id.trp_det_room_card_title);
            roomTableLayout = (TableLayout) parent.findViewById(R.id.trp_det_room_card_room_table_layout);
    }

    public TableLayout getRoomTableLayout(){
        return roomTableLayout;
    }

    public CardView getTitleView() {
        return titleView;
    }

}
