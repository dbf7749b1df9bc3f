/*
 * Looks up the five views of a room segment row once per parent view: the part, date, cancelled
 * and select labels plus a divider. Getters expose them so binding code can fill them without
 * repeated findViewById calls.
 */
package com.norbevia.android.modules.trips.details.cards.room.holder;

import android.view.View;
import android.widget.TextView;

import com.norbevia.android.R;

public class RoomSegmentHolder {

    private TextView partView;
    private TextView dateView;
    private TextView cancelledView;
    private TextView selectView;
    private View dividerView;

    public RoomSegmentHolder(View parent) {
        partView = (TextView) parent.findViewById(R.id.trp_det_segment_part);
        dateView = (TextView) parent.findViewById(R.id.trp_det_segment_date);
        cancelledView = (TextView) parent.findViewById(R.id.trp_det_segment_cancelled);
        selectView = (TextView) parent.findViewById(R.id.trp_det_segment_select);
        // Kept as a plain View with no cast, so the layout may use any view type here.
        dividerView = parent.findViewById(R.id.trp_det_segment_divider);
    }

    public TextView getPartView() {
        return partView;
    }

    public TextView getDateView() {
        return dateView;
    }

    public TextView getCancelledView() {
        return cancelledView;
    }

    public TextView getSelectView() {
        return selectView;
    }

    public View getDividerView() {
        return dividerView;
    }
}
