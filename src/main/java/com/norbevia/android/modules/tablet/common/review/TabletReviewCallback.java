/*
 * Overrides showReview so that review results open in a GuestReviewTabletDialogFragment added
 * through the activity's support fragment manager.
 */
package com.norbevia.android.modules.tablet.common.review;

import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import com.norbevia.android.modules.hotel.reviewsubmit.callback.HotelReviewCallback;
import com.norbevia.android.modules.reviewsubmission.model.HotelReviewResult;
import com.norbevia.android.modules.tablet.common.fragments.GuestReviewTabletDialogFragment;

public class TabletReviewCallback extends HotelReviewCallback {

    public TabletReviewCallback(FragmentActivity activity, String reservationConf, String hotelId, String from, boolean isLbot) {
        super(activity, reservationConf, hotelId, from, isLbot);
    }

    @Override
    protected void showReview(HotelReviewResult reviewResults, String origin, boolean fromDeepLink) {
        GuestReviewTabletDialogFragment reviewDialog =
                GuestReviewTabletDialogFragment.newInstance(getHotelId(), reviewResults, origin, fromDeepLink);
        FragmentManager fragmentManager = getActivity().getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();

        // Container id 0 attaches the fragment to no view; as a DialogFragment it shows its own
        // dialog window, and its class name serves as its tag.
        fragmentTransaction.add(0, reviewDialog, GuestReviewTabletDialogFragment.class.getName());
        fragmentTransaction.commit();
    }
}
