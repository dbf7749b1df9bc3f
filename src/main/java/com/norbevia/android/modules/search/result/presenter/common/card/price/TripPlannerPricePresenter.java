/*
 * Price presenter whose bind override is empty, so the card's price, struck-through price, promo
 * text and installment views keep what the layout or an earlier binding gave them.
 */
package com.norbevia.android.modules.search.result.presenter.common.card.price;

import android.content.Context;

import com.norbevia.android.modules.search.model.Hotel;
import com.norbevia.android.modules.search.result.viewholder.HotelCardViewHolder;

public class TripPlannerPricePresenter extends PricePresenter {

    public TripPlannerPricePresenter(Context context) {
        super(context);
    }

    @Override
    public void bind(HotelCardViewHolder holder, Hotel hotel) {

    }
}
