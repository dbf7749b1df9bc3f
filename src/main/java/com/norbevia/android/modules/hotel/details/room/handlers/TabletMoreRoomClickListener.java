/*
 * Tablet variant of the more-room listener that toggles an inline panel instead of opening a
 * dialog. The clicked view must be a TextView, and its selected state records whether the panel is
 * open. Opening changes the label, tracks the event and adds a tablet fragment to the container
 * given by setContainer. The fragment is tagged "MoreInfo" plus the room type code. Closing finds
 * the fragment by that tag, slides its view out and removes it when the animation ends.
 */
package com.norbevia.android.modules.hotel.details.room.handlers;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.norbevia.android.R;
import com.norbevia.android.analytics.HotelDetailsTracker;
import com.norbevia.android.modules.hotel.details.room.TabletMoreRoomFragment;
import com.norbevia.android.modules.hoteldetails.model.HotelDetailsContext;

public class TabletMoreRoomClickListener extends MoreRoomClickListener {
    private FrameLayout container;

    public TabletMoreRoomClickListener(FragmentManager fragmentManager, HotelDetailsContext hotelDetailsContext,
            HotelDetailsTracker priceReporter) {
        super(fragmentManager, hotelDetailsContext, priceReporter);
    }

    public TabletMoreRoomClickListener(MoreRoomClickListener moreRoomClickListener) {
        super(moreRoomClickListener);
    }

    public void setContainer(FrameLayout container) {
        this.container = container;
    }

    @Override
    public void onViewClicked(View v) {
        TextView moreInfoButton = (TextView) v;

        // Not selected means the panel is closed, so this branch opens it and switches the label
        // to the "less" text.
        if (!moreInfoButton.isSelected()) {
            moreInfoButton.setText(R.string.pdp_p_lowest_priced_less_room_information_text);

            priceReporter.trackRoomDetails(hotelDetailsContext);

            // The tag joins a fixed prefix with the room type code so the closing click can find
            // this room's panel again. setContainer must have been called before the first opening
            // click.
            getFragmentManager().beginTransaction().add(container.getId(), TabletMoreRoomFragment.newInstance(
                    getRoomDetail().getRoomTypeQualifier(), getFirstAmenity(), getSecondAmenity()),
                    "MoreInfo" + getRoomDetail().getRoomTypeCode()).commit();

        } else {
            moreInfoButton.setText(R.string.lowest_priced_more_room_information_text);
            final Fragment fragment = getFragmentManager().findFragmentByTag(
                    "MoreInfo" + getRoomDetail().getRoomTypeCode());
            Animation anim = AnimationUtils.loadAnimation(v.getContext(), R.anim.pdp_slide_out_top);
            anim.setAnimationListener(new Animation.AnimationListener() {

                @Override
                public void onAnimationStart(Animation animation) {
                    // no-op
                }

                @Override
                public void onAnimationRepeat(Animation animation) {
                    // no-op
                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    // Removal waits for the animation to end, so the slide-out is visible before
                    // the fragment and its view go away.
                    getFragmentManager().beginTransaction().remove(fragment).commit();
                }
            });
            fragment.getView().startAnimation(anim);
        }

        // The selected state is flipped after either branch, so the next click takes the other
        // path.
        moreInfoButton.setSelected(!moreInfoButton.isSelected());
    }
}
