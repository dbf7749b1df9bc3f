package com.norbevia.android.modules.search.form.query.listener;

/**
 * Defines a callback invoked once room form is updated.
 */
public interface RoomUpdateListener {
    /**
     * Called after a listener has written a change into the room model.
     */
    void onRoomUpdated();
}
