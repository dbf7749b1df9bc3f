/*
 * Lists the property-details subpages. Each has a title string resource, an expandable flag and
 * its own getFragment, which creates a new content fragment on every call. All types share one
 * dialog fragment class for the dialog presentation. The activity uses the expandable flag to pick
 * its theme, and the dialog shows the title as its heading.
 */
package com.norbevia.android.modules.hotel.details.subpage;

import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;

import com.norbevia.android.R;
import com.norbevia.android.modules.common.card.AboutThisLocationFragment;
import com.norbevia.android.modules.common.card.GuestReviewFragment;
import com.norbevia.android.modules.common.card.PDPAboutHotelFragment;
import com.norbevia.android.modules.common.card.PDPGuestReviewFragment;
import com.norbevia.android.modules.common.subpage.SubpageProvider;
import com.norbevia.android.modules.hotel.details.card.map.PropertyDetailsMapFragment;

public enum PropertyDetailsSubpageType implements SubpageProvider {

    /**
     * This returns a map fragment with no location. The activity builds its map fragment itself,
     * from the hotel's geolocation, instead of calling this.
     */
    MAP(R.string.ser_m_searchresult_menuitem_map_text, false) {

        @Override
        public Fragment getFragment() {
            return new PropertyDetailsMapFragment();
        }

    },
    ABOUT_THIS_LOCATION(R.string.map_about_this_location_action_bar_title, false) {

        @Override
        public Fragment getFragment() {
            return new AboutThisLocationFragment();
        }

    },
    ABOUT_THIS_HOTEL(R.string.hero_card_about_this_hotel_title, true) {

        @Override
        public Fragment getFragment() {
            return new PDPAboutHotelFragment();
        }

    },
    /**
     * Both review types create the same fragment class and differ only in the
     * selected_tab_position argument: 0 here, 1 for TRIPADVISOR_GUEST_REVIEWS.
     */
    HOTELS_GUEST_REVIEWS(R.string.hotelratings_title, true) {

        @Override
        public Fragment getFragment() {
            Bundle bundle = new Bundle();
            bundle.putInt("selected_tab_position", 0);
            GuestReviewFragment fragment = new PDPGuestReviewFragment();
            fragment.setArguments(bundle);
            return fragment;
        }

    },
    TRIPADVISOR_GUEST_REVIEWS(R.string.hotelratings_title, true) {

        @Override
        public Fragment getFragment() {
            Bundle bundle = new Bundle();
            bundle.putInt("selected_tab_position", 1);
            GuestReviewFragment fragment = new PDPGuestReviewFragment();
            fragment.setArguments(bundle);
            return fragment;
        }

    };

    @Override
    public DialogFragment getDialogFragment() {
        // A new dialog instance is created on each call, whatever the type.
        return new PropertyDetailsSubpageDialogFragment();
    }

    private int titleResId;

    private boolean expandable;

    /**
     * Returns the title string resource id, which the dialog fragment resolves into its heading
     * text.
     */
    @Override
    public int getPageType() {
        return titleResId;
    }

    public boolean isExpandable() {
        return expandable;
    }

    private PropertyDetailsSubpageType(int titleResId, boolean expandable) {
        this.titleResId = titleResId;
        this.expandable = expandable;
    }

}
