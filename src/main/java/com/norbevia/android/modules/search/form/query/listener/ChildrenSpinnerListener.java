/*
 * Spinner listener that resizes a room's child list to the selected count by adding or removing
 * slots one at a time, then notifies a callback; the first selection event is skipped.
 */
package com.norbevia.android.modules.search.form.query.listener;

import android.view.View;
import android.widget.AdapterView;

import com.norbevia.android.modules.search.searchmodel.model.room.SearchRoomModel;

public class ChildrenSpinnerListener implements AdapterView.OnItemSelectedListener {

    private boolean skipFirst;
    private SearchRoomModel roomModel;
    private RoomUpdateListener callback;

    public ChildrenSpinnerListener(SearchRoomModel roomModel, RoomUpdateListener callback) {
        this.roomModel = roomModel;
        this.callback = callback;
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        if (!skipFirst) {
            skipFirst = true;
            return;
        }
        // The position is used as the child count with no offset, so position 0 means no children.
        int currentNumberOfChildren = roomModel.getNumberOfChildren();

        // Example: from 1 child, position 3 adds two slots and position 0 removes one; an equal
        // count changes nothing, but the callback still runs.
        if (position > currentNumberOfChildren) {
            for (int i = 0; i < position - currentNumberOfChildren; i++) {
                roomModel.addChildSlot();
            }
        } else if (position < currentNumberOfChildren) {
            for (int i = 0; i < currentNumberOfChildren - position; i++) {
                roomModel.removeChildSlot();
            }
        }
        callback.onRoomUpdated();
    }

    @Override
    public void onNothingSelected(AdapterView<?> adapterView) {

    }
}
