/*
 * Click listener that forwards a tap to its dialog fragment's onSegmentCancelClicked, passing
 * along the room segment item captured at creation and the tapped view.
 */
package com.norbevia.android.modules.trips.details.cards.hero;

import android.view.View;

import com.norbevia.android.modules.trips.details.cards.room.model.TripRoomSegmentItem;

final class TripHeroMixedRateClickListener implements View.OnClickListener {

    private final TripHeroCardMixedRateDialogFragment fragment;
    private final TripRoomSegmentItem item;

    private TripHeroMixedRateClickListener(TripHeroCardMixedRateDialogFragment fragment, TripRoomSegmentItem item) {
        this.fragment = fragment;
        this.item = item;
    }

    /**
     * The constructor is private, so instances come only from this factory; the fragment and item
     * are stored as given, with no null check.
     */
    public static View.OnClickListener create(TripHeroCardMixedRateDialogFragment fragment, TripRoomSegmentItem item) {
        return new TripHeroMixedRateClickListener(fragment, item);
    }

    @Override
    public void onClick(View v) {
        fragment.onSegmentCancelClicked(item, v);
    }
}
