/*
 * Caches the views of one room entry in the price breakdown, resolving each by resource ID under
 * the given root. The text views are named for the same data that TripPriceBreakdownRoomModel
 * carries. Two layout views for upcoming and cancelled states are kept as plain Views. Fields are
 * assigned only in the constructor and exposed through getters.
 */
package com.norbevia.android.modules.trips.details.subpage.price_breakdown.view;

import android.view.View;
import android.widget.TextView;

import com.norbevia.android.R;

public class RoomDetailsViewHolder {

    private TextView roomNameView;
    private TextView goodiesView;
    private TextView guestNameView;
    private TextView adultsView;
    private TextView childrenView;
    private TextView preferencesView;
    /**
     * These two are kept as View rather than a subtype, so no cast is made and any view type with
     * these IDs is accepted.
     */
    private View upcomingLayoutView;
    private View cancelledLayoutView;
    private TextView cancellationPolicyView;
    
    /**
     * Each lookup is scoped to this root, so several room entries inflated from the same layout
     * each get their own holder. An ID that is missing yields a null field.
     */
    public RoomDetailsViewHolder(View root) {
        roomNameView = (TextView) root.findViewById(R.id.trp_det_price_breakdown_room_name);
        goodiesView = (TextView) root.findViewById(R.id.trp_det_price_breakdown_room_goodies);
        guestNameView = (TextView) root.findViewById(R.id.trp_det_price_breakdown_room_guest_name);
        adultsView = (TextView) root.findViewById(R.id.trp_det_price_breakdown_room_adults);
        childrenView = (TextView) root.findViewById(R.id.trp_det_price_breakdown_room_children);
        // The resource ID is used here exactly as it is declared, spelling included.
        preferencesView = (TextView) root.findViewById(R.id.trp_det_price_breakdown_room_prefereces);
        upcomingLayoutView = root.findViewById(R.id.trp_det_price_breakdown_upcoming_layout);
        cancelledLayoutView = root.findViewById(R.id.trp_det_price_breakdown_cancelled_layout);
        cancellationPolicyView = (TextView) root.findViewById(R.id.trp_det_price_breakdown_room_cancellation_policy);
    }

    public TextView getRoomNameView() {
        return roomNameView;
    }

    public TextView getGoodiesView() {
        return goodiesView;
    }

    public TextView getGuestNameView() {
        return guestNameView;
    }

    public TextView getAdultsView() {
        return adultsView;
    }

    public TextView getChildrenView() {
        return childrenView;
    }

    public TextView getPreferencesView() {
        return preferencesView;
    }

    public View getUpcomingLayoutView() {
        return upcomingLayoutView;
    }

    public View getCancelledLayoutView() {
        return cancelledLayoutView;
    }

    public TextView getCancellationPolicyView() {
        return cancellationPolicyView;
    }

    
}
