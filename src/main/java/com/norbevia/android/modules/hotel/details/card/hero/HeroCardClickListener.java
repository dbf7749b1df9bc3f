/*
 * Forwards a click to the hero card's navigateToHotel, passing the hotel fixed at creation and the
 * clicked view. The private constructor means instances come only from create, which returns the
 * plain View.OnClickListener type.
 */
package com.norbevia.android.modules.hotel.details.card.hero;

import android.view.View;

import com.norbevia.android.modules.search.model.Hotel;

final class HeroCardClickListener implements View.OnClickListener {

    private final PropertyDetailsHeroCard card;
    private final Hotel hotel;

    private HeroCardClickListener(PropertyDetailsHeroCard card, Hotel target) {
        this.card = card;
        this.hotel = target;
    }

    public static View.OnClickListener create(PropertyDetailsHeroCard card, Hotel hotel) {
        return new HeroCardClickListener(card, hotel);
    }

    @Override
    public void onClick(View view) {
        card.navigateToHotel(hotel, view);
    }

}
