/*
 * Shows the segments of a mixed-rate room and lets the user pick one that is not yet cancelled, in
 * order to cancel it. newInstance stores the model in the arguments and keeps the listener both in
 * a field and as the target fragment. After re-creation, onCreateView gets the listener back from
 * the target and adds one row per segment. Tapping a row's select view reports that segment's
 * number and dismisses the dialog.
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
import com.norbevia.android.modules.trips.details.cards.room.holder.RoomSegmentHolder;
import com.norbevia.android.modules.trips.details.cards.room.model.MixedRateRoomCancellationModel;
import com.norbevia.android.modules.trips.details.cards.room.model.TripRoomSegmentItem;

public class TripHeroCardMixedRateDialogFragment extends DialogFragment {

    /**
     * Only the model goes into the arguments. A listening fragment is also kept as the target,
     * which survives re-creation.
     */
    public static TripHeroCardMixedRateDialogFragment newInstance(MixedRateRoomCancellationModel args, SegmentCancelListener listener) {
        TripHeroCardMixedRateDialogFragment f = new TripHeroCardMixedRateDialogFragment();
        f.setListener(listener);
        if (listener instanceof Fragment) {
            f.setTargetFragment((Fragment) listener, 0);
        }
        Bundle bundle = new Bundle();
        bundle.putSerializable("multiSegmentArgs", args);
        f.setArguments(bundle);
        return f;
    }

    private SegmentCancelListener listener;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout that defines the UI
        View view = inflater.inflate(R.layout.trp_det_multi_segment_dialog, container);
        LinearLayout rootView = (LinearLayout) view.findViewById(R.id.trp_det_room_cancel_base_layout);
        // A re-created dialog has a null field, because only the arguments and the target survive.
        // The target is cast back and throws ClassCastException if it does not implement
        // SegmentCancelListener.
        if (listener == null) {
            listener = (SegmentCancelListener) getTargetFragment();
        }
        TextView textView = (TextView) view.findViewById(R.id.trp_det_room_cancel_room_type);

        // The model is read back under the same "multiSegmentArgs" key that newInstance wrote.
        MixedRateRoomCancellationModel model = ((MixedRateRoomCancellationModel) getArguments().getSerializable("multiSegmentArgs"));

        textView.setText(model.getRoomType());

        // The list position is used only to hide the divider on the first row.
        int pos = 0;
        for(TripRoomSegmentItem segment : model.getSegments()){
            View inflate = createSegmentView(rootView, segment, pos);
            rootView.addView(inflate);
            pos++;
        }

        return view;
    }

    public void setListener(SegmentCancelListener listener){
        this.listener = listener;
    }

    public interface SegmentCancelListener{
        void onSegmentCancel(int segment);
    }

    private View createSegmentView(LinearLayout rootView, TripRoomSegmentItem segment, int pos) {
        View inflate = LayoutInflater.from(getActivity()).inflate(R.layout.trp_det_segment_view, rootView, false);
        RoomSegmentHolder holder = new RoomSegmentHolder(inflate);

        // The label uses the segment's own number, not its list position.
        String part = getString(R.string.trp_det_room_card_segment_number, Integer.toString(segment.getSegment()));
        holder.getPartView().setText(part);
        holder.getDateView().setText(segment.getFormattedDateRange());
        holder.getCancelledView().setText(getString(R.string.trp_det_room_card_cancelled_part, Integer.toString(segment.getSegment())));
        // A cancelled segment shows the cancelled label and hides its select view, so it cannot be
        // picked again.
        holder.getCancelledView().setVisibility(segment.isCancelled()? View.VISIBLE : View.GONE);
        holder.getSelectView().setVisibility(segment.isCancelled()? View.GONE : View.VISIBLE);
        holder.getSelectView().setOnClickListener(v -> onSegmentCancelClicked(segment, v));
        // pos 0 hides the divider and every later row shows it, so dividers appear only between
        // rows.
        holder.getDividerView().setVisibility(pos <= 0 ? View.GONE : View.VISIBLE);

        return inflate;
    }

    /**
     * Passes the segment number rather than the list position, then dismisses the dialog.
     */
    void onSegmentCancelClicked(TripRoomSegmentItem item, View v){
        listener.onSegmentCancel(item.getSegment());
        dismiss();
    }
}
