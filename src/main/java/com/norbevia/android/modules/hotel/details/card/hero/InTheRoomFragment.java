/*
 * Shows the "in the room" page with InTheHotelFragment's layout, title and populate. It swaps the
 * data source to the room section and turns the renovation step into a no-op. The renovation
 * layout therefore keeps the visibility set in the layout file.
 */
package com.norbevia.android.modules.hotel.details.card.hero;

import android.os.Bundle;
import android.widget.LinearLayout;

import com.norbevia.android.modules.common.IntentExtraKey;
import com.norbevia.android.modules.hoteldetails.model.HotelDetailsContext;
import com.norbevia.android.modules.hoteldetails.model.InTheHotel;

public class InTheRoomFragment extends InTheHotelFragment {

    /**
     * Uses the same argument key as the hotel page, so the inherited onActivityCreated finds the
     * context.
     */
    public static HeroCardPageFragment newInRoomInstance(HotelDetailsContext context) {
        Bundle args = new Bundle();
        args.putSerializable(IntentExtraKey.PDP_TAG_FRAGMENT_MODEL.getQualifiedName(), context);

        HeroCardPageFragment fragment = new InTheRoomFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected InTheHotel getHotel() {
        return getHotelDetailsContext().getHotelDetails().getInTheRoom();
    }

    @Override
    protected void showRenovationNotice(LinearLayout paragraphHolder) {
        //no renovation message for intheroom
    }
}
