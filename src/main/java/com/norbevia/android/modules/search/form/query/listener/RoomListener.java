package com.norbevia.android.modules.search.form.query.listener;

/**
 * Listener for events fired by room (un)registration.
 */
public interface RoomListener {

    void onRoomAdded();
    /**
     * container is the view id of the room's frame, and roomIndex is its zero-based position.
     */
    void onRoomRemoved(int container, int roomIndex);
}
