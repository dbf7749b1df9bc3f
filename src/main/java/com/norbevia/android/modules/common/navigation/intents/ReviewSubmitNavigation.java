/*
 * Opens the review submission screen for an itinerary, passing the review URL, the itinerary id,
 * the deep-link origin and the deep-link marker.
 */
package com.norbevia.android.modules.common.navigation.intents;

import android.content.Intent;
import android.support.v4.app.FragmentActivity;

import com.norbevia.android.util.ValueChecks;
import com.norbevia.android.modules.common.IntentExtraKey;
import com.norbevia.android.modules.common.presenter.dialog.DialogFactory;
import com.norbevia.android.modules.hotel.reviewsubmit.presenter.ReviewSubmitActivity;

public class ReviewSubmitNavigation extends IntentNavigation {

    private String reviewUrl;
    private String itineraryId;
    private String deeplinkOrigin;
    private boolean fromDeeplink;

    /**
     * Only this constructor fills the four fields. The three-argument form leaves them null or
     * false, since there are no setters.
     */
    public ReviewSubmitNavigation(FragmentActivity activity, String reviewUrl, String itineraryId, String deeplinkOrigin, boolean fromDeeplink) {
        this(activity, new Intent(), new DialogFactory());

        this.reviewUrl = reviewUrl;
        this.itineraryId = itineraryId;
        this.deeplinkOrigin = deeplinkOrigin;
        this.fromDeeplink = fromDeeplink;
    }

    public ReviewSubmitNavigation(FragmentActivity activity, Intent intent, DialogFactory dialogPresenter) {
        super(activity, intent, dialogPresenter);
    }

    @Override
    protected void prepareIntent(Intent intent) {
        intent.setClass(getActivity(), ReviewSubmitActivity.class);
        intent.putExtra(IntentExtraKey.RESERVATION_REVIEW_URL_KEY.getQualifiedName(), reviewUrl);
        intent.putExtra(IntentExtraKey.RESERVATION_ITINERARY_ID.getQualifiedName(), itineraryId);
        // A null or blank origin adds no extra at all, so the target sees the key as missing
        // rather than empty.
        if (ValueChecks.isNotBlankText(deeplinkOrigin)) {
            intent.putExtra(IntentExtraKey.DEEPLINK_ORIGIN.getQualifiedName(), deeplinkOrigin);
        }
        intent.putExtra(IntentExtraKey.FROM_DEEPLINK.getQualifiedName(), fromDeeplink);
        // Called last and with setFlags, so it replaces any flags added earlier and leaves only
        // CLEAR_TOP.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
    }
}
