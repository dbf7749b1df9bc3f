/*
 * Opens a dialog with a room's cancellation policy tooltip text when a view is clicked. The
 * fragment manager is fixed at construction. The room detail is set later with setRoomDetail or
 * copied from another listener, and it must be set before any click, because onClick reads it
 * without a null check.
 */
package com.norbevia.android.modules.hotel.details.room.handlers;

import android.support.v4.app.FragmentManager;
import android.view.View;

import com.norbevia.android.R;
import com.norbevia.android.modules.hotel.details.room.CancellationPolicyFragment;
import com.norbevia.android.modules.hoteldetails.model.HotelRoomDetail;

public class CancellationPolicyClickListener implements View.OnClickListener {

    private final FragmentManager fragmentManager;

    private HotelRoomDetail roomDetail;

    public CancellationPolicyClickListener(FragmentManager fragmentManager) {
        this.fragmentManager = fragmentManager;
    }

    /**
     * Copies the source's fragment manager and room detail reference, so the copy behaves like the
     * source until setRoomDetail gives it another room.
     */
    public CancellationPolicyClickListener(CancellationPolicyClickListener cancellationPolicyListener) {
        this.fragmentManager = cancellationPolicyListener.getFragmentManager();
        setRoomDetail(cancellationPolicyListener.getRoomDetail());
    }

    public void setRoomDetail(HotelRoomDetail roomDetail) {
        this.roomDetail = roomDetail;
    }

    @Override
    public void onClick(View v) {
        CancellationPolicyFragment cancelPolicy = CancellationPolicyFragment
                .newInstance(getRoomDetail().getCancellationPolicyTooltip());
        // The dialog title comes from a string resource resolved through the clicked view's
        // context.
        cancelPolicy.withArgument("DialogTitle", v.getContext().getResources().getString(R.string.hot_det_p_cancellation));
        // Every dialog opened here gets the same tag: this class's canonical name.
        cancelPolicy.show(getFragmentManager(), getClass().getCanonicalName());
    }

    public FragmentManager getFragmentManager() {
        return fragmentManager;
    }

    public HotelRoomDetail getRoomDetail() {
        return roomDetail;
    }
}
