/*
 * Forwards the guest rating chooser's chosen value to onGuestRatingChanged.
 */
package com.norbevia.android.modules.search.result.filter.listener;

import com.norbevia.android.modules.common.widget.GuestRatingIntervalChooser;

public class GuestRatingChangeListener implements GuestRatingIntervalChooser.OnChooseListener {
    private FilterChangeListener listener;

    public GuestRatingChangeListener(FilterChangeListener listener) {
        this.listener = listener;
    }

    @Override
    public void onChoose(int guestRating) {
        listener.onGuestRatingChanged(guestRating);
    }
}
