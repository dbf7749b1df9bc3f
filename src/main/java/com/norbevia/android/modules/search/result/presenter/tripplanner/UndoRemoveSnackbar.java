/*
 * Snackbar offering undo for a removed hotel. setRemovedHotel records the hotel and its position,
 * the undo action inserts the hotel back, and on dismissal the hotel goes to onHotelClicked unless
 * undo was pressed. pendingRemoval starts true and only the undo action sets it back to false, so
 * one instance handles one removal.
 */
package com.norbevia.android.modules.search.result.presenter.tripplanner;

import android.support.design.widget.Snackbar;
import android.view.View;

import com.norbevia.android.R;
import com.norbevia.android.modules.common.widget.SnackbarWrapper;
import com.norbevia.android.modules.planner.view.HotelActionListener;
import com.norbevia.android.modules.search.model.Hotel;

public class UndoRemoveSnackbar extends SnackbarWrapper {

    private HotelActionListener listener;
    private Hotel hotel;
    private int position;
    private boolean pendingRemoval;

    public UndoRemoveSnackbar(View root, int duration, HotelActionListener listener) {
        super(root, duration);
        this.listener = listener;
        this.pendingRemoval = true;
        setUpActions();
    }

    public void setRemovedHotel(Hotel hotel, int position) {
        // This must be called before the Snackbar can be dismissed or undone, or the listener gets
        // a null hotel and position 0.
        this.hotel = hotel;
        this.position = position;
    }

    private void setUpActions() {
        setAction(R.string.btn_common_undo, new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                listener.onHotelInserted(hotel, position);
                // The flag is cleared because the Snackbar is also dismissed after its action is
                // clicked, which would otherwise pass the hotel on.
                pendingRemoval = false;
            }
        });

        setCallback(new Snackbar.Callback() {

            @Override
            public void onDismissed(Snackbar _snackbar, int event) {
                super.onDismissed(_snackbar, event);
                // The removal is only passed on when undo was not pressed
                if (pendingRemoval) {
                    listener.onHotelClicked(hotel);
                }
            }
        });
    }
}
