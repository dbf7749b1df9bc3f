/*
 * Spinner listener that writes the selected adult count into a room model and then notifies a
 * callback so the room form can refresh.
 */
package com.norbevia.android.modules.search.form.query.listener;

import android.view.View;
import android.widget.AdapterView;

import com.norbevia.android.modules.search.searchmodel.model.room.SearchRoomModel;

public class AdultsSpinnerListener implements AdapterView.OnItemSelectedListener {

    /**
     * Starts false, so the first selection event is ignored; Spinner also delivers that event for
     * its initial selection, which is not a user choice.
     */
    private boolean skipFirst;

    private SearchRoomModel roomModel;
    private RoomUpdateListener callback;

    public AdultsSpinnerListener(SearchRoomModel roomModel, RoomUpdateListener callback) {
        this.roomModel = roomModel;
        this.callback = callback;
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        if (!skipFirst) {
            skipFirst = true;
            return;
        }
        // Positions are zero-based and the list starts at one adult: position 0 stores 1 and
        // position 2 stores 3.
        roomModel.setNumberOfAdults(position + 1);
        callback.onRoomUpdated();
    }

    @Override
    public void onNothingSelected(AdapterView<?> adapterView) {

    }

}
