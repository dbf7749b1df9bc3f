/*
 * Callbacks for user actions on result hotels: plain or positioned taps, detail requests, and the
 * filter and sort controls.
 */
package com.norbevia.android.modules.search.result.presenter.common.callback;

import com.norbevia.android.modules.search.model.Hotel;

public interface HotelActionListener {

    void onHotelClicked(Hotel hotel);

    void onHotelClickedAt(Hotel hotel, int position);

    void onFilterClicked();

    void onHotelDetailsRequested(Hotel hotel);

    void onSortClicked();

}
