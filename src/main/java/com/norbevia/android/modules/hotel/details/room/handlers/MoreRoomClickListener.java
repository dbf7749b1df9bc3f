/*
 * On click, shows a frameless dialog titled with the room type name. The dialog hosts a phone
 * "more room" fragment built from the room type qualifier and two amenities, and a room-details
 * event is then tracked with the hotel details context. The fragment manager, context and tracker
 * are fixed at construction. The room detail and amenities are set afterwards through setters or
 * copied from another listener. setRoomDetail must be called before a click, since onViewClicked
 * reads the room detail without a null check.
 */
package com.norbevia.android.modules.hotel.details.room.handlers;

import android.support.v4.app.FragmentManager;
import android.view.View;

import com.norbevia.android.analytics.HotelDetailsTracker;
import com.norbevia.android.modules.common.listeners.ClickListener;
import com.norbevia.android.modules.hotel.details.room.MoreRoomFragment;
import com.norbevia.android.modules.hotel.details.room.PhoneMoreRoomFragment;
import com.norbevia.android.modules.hotel.details.subpage.FrameLessDialogFragment;
import com.norbevia.android.modules.hoteldetails.model.HotelAmenityItem;
import com.norbevia.android.modules.hoteldetails.model.HotelDetailsContext;
import com.norbevia.android.modules.hoteldetails.model.HotelRoomDetail;

public class MoreRoomClickListener extends ClickListener {

    private final FragmentManager fragmentManager;

    private HotelRoomDetail roomDetail;
    private HotelAmenityItem firstAmenity;
    private HotelAmenityItem secondAmenity;
    /**
     * These two fields are package-visible; the tablet subclass in the same package reads them
     * directly when tracking.
     */
    final HotelDetailsContext hotelDetailsContext;
    final HotelDetailsTracker priceReporter;

    public MoreRoomClickListener(FragmentManager fragmentManager, HotelDetailsContext hotelDetailsContext,
            HotelDetailsTracker priceReporter) {
        this.fragmentManager = fragmentManager;
        this.hotelDetailsContext = hotelDetailsContext;
        this.priceReporter = priceReporter;
    }

    /**
     * Chains to the main constructor for the fixed collaborators, then copies the room detail and
     * amenity references. Amenities that were never set stay null and are passed on to the
     * fragment as they are.
     */
    public MoreRoomClickListener(MoreRoomClickListener moreRoomClickListener) {
        this(moreRoomClickListener.fragmentManager, moreRoomClickListener.hotelDetailsContext, moreRoomClickListener.priceReporter);
        roomDetail = moreRoomClickListener.getRoomDetail();
        secondAmenity = moreRoomClickListener.getSecondAmenity();
        firstAmenity = moreRoomClickListener.getFirstAmenity();
    }

    @SuppressWarnings({ "unchecked", "rawtypes" })
    @Override
    public void onViewClicked(View v) {
        FrameLessDialogFragment dialogFragment = new FrameLessDialogFragment();
        MoreRoomFragment fragment = PhoneMoreRoomFragment.newInstance(roomDetail.getRoomTypeQualifier(),
                firstAmenity, secondAmenity);

        // withArgument returns the dialog, so the title argument and the content fragment are set
        // in one chain before show.
        dialogFragment.withArgument("DialogTitle", roomDetail.getRoomTypeName()).withContentFragment(fragment);

        dialogFragment.show(fragmentManager, getClass().getCanonicalName());
        // Tracking runs on every click, right after the dialog is requested.
        priceReporter.trackRoomDetails(hotelDetailsContext);
    }

    protected HotelRoomDetail getRoomDetail() {
        return roomDetail;
    }

    protected FragmentManager getFragmentManager() {
        return fragmentManager;
    }

    public void setRoomDetail(HotelRoomDetail roomDetail) {
        this.roomDetail = roomDetail;
    }

    public HotelAmenityItem getFirstAmenity() {
        return firstAmenity;
    }

    public HotelAmenityItem getSecondAmenity() {
        return secondAmenity;
    }

    public void setFirstAmenity(HotelAmenityItem firstAmenity) {
        this.firstAmenity = firstAmenity;
    }

    public void setSecondAmenity(HotelAmenityItem secondAmenity) {
        this.secondAmenity = secondAmenity;
    }
}
