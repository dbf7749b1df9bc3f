/*
 * Holds a card view and its header text view, each looked up once by id in the item view, so an
 * adapter can fill them without searching the layout again.
 */
package com.norbevia.android.modules.trips.list.card;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.norbevia.android.R;
import com.norbevia.android.modules.common.widget.card.CardView;

public class CardHeaderViewHolder extends RecyclerView.ViewHolder {

    private CardView card;
    private TextView header;

    public CardHeaderViewHolder(View itemView) {
        super(itemView);
        card = (CardView) itemView.findViewById(R.id.trp_p_card_base);
        header = (TextView) itemView.findViewById(R.id.reservation_row_header);
    }

    public CardView getCard() {
        return card;
    }

    public TextView getHeader() {
        return header;
    }
}
