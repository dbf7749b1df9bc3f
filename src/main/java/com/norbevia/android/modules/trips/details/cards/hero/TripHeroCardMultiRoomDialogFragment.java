/*
 * Lists the rooms of a multi-room booking so the user can pick which one to cancel. newInstance
 * puts a map of itinerary id to room text in the arguments, and keeps the listener in a field and
 * as the target fragment. onCreateView restores the listener from the target when the field is
 * null. It then adds one clickable row per map entry, and each click reports that row's key.
 */
package com.norbevia.android.modules.trips.details.cards.hero;

import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.norbevia.android.R;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

public class TripHeroCardMultiRoomDialogFragment extends DialogFragment {

    public static TripHeroCardMultiRoomDialogFragment newInstance(RoomCancelListener listener, HashMap<String, String> roomsWithTexts) {
        TripHeroCardMultiRoomDialogFragment f = new TripHeroCardMultiRoomDialogFragment();

        Bundle args = new Bundle();
        f.setListener(listener);
        // A listening fragment is also kept as the target, which survives re-creation.
        if (listener instanceof Fragment) {
            f.setTargetFragment((Fragment) listener, 0);
        }
        // Keys are room itinerary ids and values are the room text shown after each label.
        args.putSerializable("TEXTS", roomsWithTexts);
        f.setArguments(args);

        return f;
    }

    private RoomCancelListener listener;
    private LinearLayout roomsHolder;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout that defines the UI
        View view = inflater.inflate(R.layout.trp_det_multiroom_dialog, container);
        roomsHolder = (LinearLayout) view.findViewById(R.id.trp_det_multiroom_rooms_holder);
        // After re-creation the field is null, so the target fragment is cast back to
        // RoomCancelListener.
        if (listener == null) {
            listener = (RoomCancelListener) getTargetFragment();
        }

        HashMap<String, String> rooms = ((HashMap<String, String>) getArguments().getSerializable("TEXTS"));
        addRoomRows(savedInstanceState, rooms);

        return view;
    }

    private void addRoomRows(Bundle savedInstanceState, HashMap<String, String> rooms) {
        // Rows are numbered 1, 2, 3 in the map's iteration order, and each row keeps its own key.
        int roomNo = 1;
        for (Map.Entry<String, String> entry : rooms.entrySet()) {
            LayoutInflater layoutInflater = getLayoutInflater(savedInstanceState);
            View inflate = layoutInflater.inflate(R.layout.trp_det_multiroom_row, null);
            TextView room = (TextView) inflate.findViewById(R.id.trp_det_multiroom_room_tv);
            TextView name = (TextView) inflate.findViewById(R.id.trp_det_multiroom_name_tv);
            final String roomIternaryId = entry.getKey();
            room.setText(getString(R.string.ser_for_p_searchform_room_title_format, Integer.toString(roomNo)));
            // The room text is prefixed with " - " so it reads after the "Room n" label.
            name.setText(" - " + entry.getValue());
            // The key is captured per row, so each row reports its own itinerary id.
            inflate.setOnClickListener(v -> onRoomClicked(roomIternaryId, v));
            roomsHolder.addView(inflate);
            roomNo++;
        }
    }

    void onRoomClicked(String roomIternaryId, View v){
        listener.onRoomCancel(roomIternaryId);
    }


    /**
     * TripHeroCardFragment implements this interface and passes the reported id to the cancel
     * screen.
     */
    public interface RoomCancelListener extends Serializable{
        void onRoomCancel(String roomItineraryId);
    }

    private void setListener(RoomCancelListener listener){
        this.listener = listener;
    }
}
