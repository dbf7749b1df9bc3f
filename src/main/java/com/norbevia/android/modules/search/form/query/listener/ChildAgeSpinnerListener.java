/*
 * Spinner listener that stores the selected age for the child slot at childIndex in a room model,
 * then notifies a callback; the first selection event is ignored.
 */
package com.norbevia.android.modules.search.form.query.listener;

import android.view.View;
import android.widget.AdapterView;

import com.norbevia.android.modules.search.searchmodel.model.room.SearchRoomModel;

public class ChildAgeSpinnerListener implements AdapterView.OnItemSelectedListener {

    private boolean skipFirst;
    /**
     * When false, position 0 is a placeholder and ages are stored as position minus one;
     * setNoOffset(true) stores the position directly.
     */
    private boolean noOffset;
    private SearchRoomModel roomModel;
    private RoomUpdateListener callback;

    private int childIndex;

    public ChildAgeSpinnerListener(SearchRoomModel roomModel, RoomUpdateListener callback, int childIndex) {
        this.roomModel = roomModel;
        this.callback = callback;
        this.childIndex = childIndex;
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        if (!skipFirst) {
            skipFirst = true;
            return;
        }

        if (noOffset) {
            roomModel.getChildrenAges().set(childIndex, position);
        } else if (position > 0) {
            roomModel.getChildrenAges().set(childIndex, position - 1);
        }
        callback.onRoomUpdated();
    }

    @Override
    public void onNothingSelected(AdapterView<?> adapterView) {

    }

    public void setNoOffset(boolean noOffset) {
        this.noOffset = noOffset;
    }
}
