/*
 * Callbacks for hotel list changes and interactions: insertion, removal, clicks by hotel or by
 * position, and swipes.
 */
package com.norbevia.android.modules.planner.view;

import com.norbevia.android.modules.search.model.Hotel;

public interface HotelActionListener {

    void onHotelInserted(Hotel hotel, int position);
    void onHotelRemoved(int position);
    void onHotelClicked(Hotel hotel);
    void onPositionClicked(int position);
    void onHotelSwiped(int position);
}
