/*
 * Lists the sub-pages reachable from trip details, each pairing a title string resource with the
 * fragment that renders it. The activity receives a constant through an intent extra, reads
 * isNoShadow to choose its theme, and calls createFragmentWithArgs to build the page. Every
 * constant returns the same dialog fragment type and reports its title resource as its page type.
 */
package com.norbevia.android.modules.trips.details.subpage;

import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;

import com.norbevia.android.R;
import com.norbevia.android.modules.common.card.AboutThisLocationFragment;
import com.norbevia.android.modules.common.card.TripsAboutHotelFragment;
import com.norbevia.android.modules.common.card.TripsGuestReviewFragment;
import com.norbevia.android.modules.common.subpage.SubpageProvider;
import com.norbevia.android.modules.trips.details.subpage.cancellationpolicy.TripCancellationPolicyFragment;
import com.norbevia.android.modules.trips.details.subpage.moreroominformation.TripMoreRoomInformationFragment;
import com.norbevia.android.modules.trips.details.subpage.price_breakdown.TripPriceBreakdownFragment;
import com.norbevia.android.modules.trips.details.subpage.taxicard.ReservationDetailsTaxiCardFragment;

public enum TripSubPage implements SubpageProvider {

    PRICE_BREAKDOWN(R.string.trp_det_price_breakdown) {
        @Override
        public Fragment getFragment() {
            return new TripPriceBreakdownFragment();
        }
    },
    CANCELLATION_POLICY(R.string.trp_det_cancellation_policy) {
        @Override
        public Fragment getFragment() {
            return new TripCancellationPolicyFragment();
        }
    },
    TAXI_CARD(R.string.trp_det_taxi_card) {
        @Override
        public Fragment getFragment() {
            return new ReservationDetailsTaxiCardFragment();
        }
    },
    MORE_ROOM_INFORMATION(R.string.lowest_priced_more_room_information_text){
        @Override
        public Fragment getFragment() {
            return new TripMoreRoomInformationFragment();
        }
    },
    ABOUT_THIS_LOCATION(R.string.map_about_this_location_action_bar_title){
        @Override
        public Fragment getFragment() {
            return new AboutThisLocationFragment();
        }
    },
    /**
     * Only this constant and REVIEWS pass noShadow as true; every other constant uses the
     * one-argument constructor, which sets it to false.
     */
    ABOUT_THIS_HOTEL(R.string.hero_card_about_this_hotel_title, true) {
        @Override
        public Fragment getFragment() {
            return new TripsAboutHotelFragment();
        }
    },
    REVIEWS(R.string.hotelratings_title, true){
        @Override
        public Fragment getFragment() {
            return new TripsGuestReviewFragment();
        }
    };

    /**
     * String resource id of the page title; getPageType also returns it as the page's identifier.
     */
    private int titleResId;
    private boolean noShadow;

    TripSubPage(int titleResId) {
        this(titleResId, false);
    }

    TripSubPage(int titleResId, boolean noShadow) {
        this.titleResId = titleResId;
        this.noShadow = noShadow;
    }

    /**
     * Returns a new dialog fragment on each call, and the same type for every constant.
     */
    @Override
    public DialogFragment getDialogFragment() {
        return new TripsSubpageDialogFragment();
    }

    @Override
    public int getPageType() {
        return titleResId;
    }

    public boolean isNoShadow() {
        return noShadow;
    }

    /**
     * Calls the constant's getFragment, so each call yields a new fragment; the bundle is attached
     * before the fragment is added, as setArguments requires.
     */
    public Fragment createFragmentWithArgs(Bundle bundle) {
        Fragment fragment = getFragment();
        fragment.setArguments(bundle);
        return fragment;
    }
}
