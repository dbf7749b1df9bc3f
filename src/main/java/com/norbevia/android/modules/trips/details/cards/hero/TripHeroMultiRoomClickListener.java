/*
 * Click listener that forwards a tap to its dialog fragment's onRoomClicked, passing along the
 * text captured at creation and the tapped view; instances come only from the static create
 * factory.
 */
package com.norbevia.android.modules.trips.details.cards.hero;

import android.view.View;

final class TripHeroMultiRoomClickListener implements View.OnClickListener {

    private final TripHeroCardMultiRoomDialogFragment fragment;
    private final String text;

    private TripHeroMultiRoomClickListener(TripHeroCardMultiRoomDialogFragment fragment, String text) {
        this.fragment = fragment;
        this.text = text;
    }

    public static View.OnClickListener create(TripHeroCardMultiRoomDialogFragment fragment, String text) {
        return new TripHeroMultiRoomClickListener(fragment, text);
    }

    @Override
    public void onClick(View v) {
        fragment.onRoomClicked(text, v);
    }
}
