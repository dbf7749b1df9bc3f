/*
 * Looks up the views of a hotel details layout once and keeps them for reuse through getters, so
 * callers avoid repeated findViewById calls. The views are a NotifyingScrollView, an empty-state
 * layout and four card containers.
 */
package com.norbevia.android.modules.hotel.details.view;

import android.view.View;

import com.norbevia.android.R;

public class DetailsViewHolder {

    private NotifyingScrollView scrollView;

    private View emptyLayout;

    private View heroCardLayout;

    private View lowestPricedRoomCardLayout;
    private View guestReviewCardLayout;
    private View mapCardLayout;

    public DetailsViewHolder(View view) {
        // The view under the platform id android.R.id.list must be a NotifyingScrollView, or this
        // cast throws ClassCastException. Any id missing from the layout just leaves its field
        // null.
        scrollView = (NotifyingScrollView) view.findViewById(android.R.id.list);
        emptyLayout = view.findViewById(R.id.pdp_p_empty_layout);

        heroCardLayout = view.findViewById(R.id.herocard_fragment_layout);
        lowestPricedRoomCardLayout = view.findViewById(R.id.lowest_priced_room_card_fragment_layout);
        guestReviewCardLayout = view.findViewById(R.id.guestreview_card_fragment_layout);
        mapCardLayout = view.findViewById(R.id.map_card_fragment_layout);
    }

    public NotifyingScrollView getScrollView() {
        return scrollView;
    }

    public View getEmptyLayout() {
        return emptyLayout;
    }

    public View getHeroCardLayout() {
        return heroCardLayout;
    }

    public View getLowestPricedRoomCardLayout() {
        return lowestPricedRoomCardLayout;
    }

    public View getGuestReviewCardLayout() {
        return guestReviewCardLayout;
    }

    public View getMapCardLayout() {
        return mapCardLayout;
    }
}
