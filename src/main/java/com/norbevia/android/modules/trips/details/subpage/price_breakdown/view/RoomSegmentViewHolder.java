/*
 * Caches the four text views of one room segment row, resolved by resource ID under the given
 * root. The segment number, formatted date range, cancelled marker and night count are kept as
 * fields and read back through getters.
 */
package com.norbevia.android.modules.trips.details.subpage.price_breakdown.view;

import android.view.View;
import android.widget.TextView;

import com.norbevia.android.R;

public class RoomSegmentViewHolder {

    private TextView segmentNumberView;
    private TextView formattedDateView;
    private TextView cancelledView;
    private TextView numberOfNightsView;
    
    /**
     * Lookups are scoped to this root, so each segment row needs its own holder.
     */
    public RoomSegmentViewHolder(View root) {
        segmentNumberView = (TextView) root.findViewById(R.id.trp_det_price_breakdown_room_segment_number);
        formattedDateView = (TextView) root.findViewById(R.id.trp_det_price_breakdown_room_formatted_date);
        cancelledView = (TextView) root.findViewById(R.id.trp_det_price_breakdown_room_cancelled);
        numberOfNightsView = (TextView) root.findViewById(R.id.trp_det_price_breakdown_room_number_of_nights);
    }

    public TextView getSegmentNumberView() {
        return segmentNumberView;
    }

    public TextView getFormattedDateView() {
        return formattedDateView;
    }

    public TextView getCancelledView() {
        return cancelledView;
    }

    public TextView getNumberOfNightsView() {
        return numberOfNightsView;
    }
    
    
}
