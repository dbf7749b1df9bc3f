/*
 * Click listener that opens the about-this-hotel subpage on the property details fragment it
 * holds. The clicked view is not used.
 */
package com.norbevia.android.modules.hotel.details.card.listener;

import android.view.View;

import com.norbevia.android.modules.common.listeners.ClickListener;
import com.norbevia.android.modules.hotel.details.presenter.PropertyDetailsPageFragment;
import com.norbevia.android.modules.hotel.details.subpage.PropertyDetailsSubpageType;

public class AboutHotelClickListener extends ClickListener{
    private final PropertyDetailsPageFragment fragment;

    public AboutHotelClickListener(final PropertyDetailsPageFragment fragment) {
        super();
        this.fragment = fragment;
    }

    @Override
    public void onViewClicked(final View v) {
        fragment.openSubpage(PropertyDetailsSubpageType.ABOUT_THIS_HOTEL);
    }

}
