/*
 * Tracks which gallery swipe counts are still due to be reported, separately for hotel and room
 * photos. Each index points into a fixed list of milestone swipe numbers. Advancing moves to the
 * next milestone, and -1 marks that the last one has been passed.
 */
package com.norbevia.android.analytics;

import java.util.Arrays;
import java.util.LinkedList;
import java.util.List;

public class GallerySwipeState {

    public enum GalleryViewMode {FULL_SCREEN, PDP}

    public enum GalleryItemType {ROOM, HOTEL}

    /**
     * Milestones in ascending order; index 0 means swipe 1 is the next one expected.
     */
    private final List<Integer> positions = new LinkedList<>(Arrays.asList(1, 3, 5, 10, 15, 20, 30, 40));
    private int hotelIndex;
    private int roomIndex;

    public void resetHotelIndex() {
        hotelIndex = 0;
    }

    public void resetRoomIndex() {
        roomIndex = 0;
    }

    /**
     * Returns the milestone value, not the index; for example, index 2 gives 5.
     */
    public Integer getHotelIndex() {
        return hotelIndex == -1 ? -1 : positions.get(hotelIndex);
    }

    public Integer getRoomIndex() {
        return roomIndex == -1 ? -1 : positions.get(roomIndex);
    }

    /**
     * After the last milestone (40) the index becomes -1, so the getter returns -1.
     */
    public void advanceHotelIndex() {
        hotelIndex++;
        hotelIndex = hotelIndex == positions.size() ? -1 : hotelIndex;
    }

    public void advanceRoomIndex() {
        roomIndex++;
        roomIndex = roomIndex == positions.size() ? -1 : roomIndex;
    }
}
