package com.norbevia.android.modules.tablet.common.review;

import android.support.v4.app.FragmentActivity;

/**
 * Tablet form of the review submission. Where phones open ReviewSubmitActivity, show() fetches the
 * review form for the review URL and TabletReviewCallback opens it in a
 * GuestReviewTabletDialogFragment.
 */
public class TabletDialog {

    private TabletReviewCallback reviewCallback;

    public TabletDialog(FragmentActivity activity, String reviewUrl, String itineraryId, String deeplinkOrigin, boolean fromDeeplink) {
        reviewCallback = new TabletReviewCallback(activity, reviewUrl, itineraryId, deeplinkOrigin, fromDeeplink);
    }

    public void show() {
        reviewCallback.fetchReview();
    }
}
