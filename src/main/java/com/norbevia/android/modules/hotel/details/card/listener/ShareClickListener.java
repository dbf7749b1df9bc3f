/*
 * Click listener that shows a share dialog for the hotel when the network service reports a
 * connection, and otherwise hands the activity to DialogFactory. With a connection, it records a
 * share tracking event and builds the shared info from the context's remote hotel details through
 * SharedInfoFactory. It then shows a PDP-type ShareDialogFragment on the activity's support
 * fragment manager.
 */
package com.norbevia.android.modules.hotel.details.card.listener;

import android.view.View;

import com.norbevia.android.analytics.HotelDetailsTracker;
import com.norbevia.android.modules.common.listeners.ClickListener;
import com.norbevia.android.modules.common.http.NetworkConnectionService;
import com.norbevia.android.modules.common.presenter.base.activity.HcomBaseActivity;
import com.norbevia.android.modules.common.presenter.dialog.DialogFactory;
import com.norbevia.android.modules.common.share.dialog.presenter.ShareDialogFragment;
import com.norbevia.android.modules.common.share.option.model.SharedInfoFactory;
import com.norbevia.android.modules.hoteldetails.model.HotelDetailsContext;
import com.norbevia.android.modules.hoteldetails.model.HotelDetailsRemoteResult;

public class ShareClickListener extends ClickListener {
    private final HcomBaseActivity activity;
    private final HotelDetailsContext hotelDetailsContext;
    private final HotelDetailsTracker tracker;

    public ShareClickListener(final HcomBaseActivity activity, final HotelDetailsContext hotelDetailsContext, final HotelDetailsTracker tracker) {
        super();
        this.activity = activity;
        this.hotelDetailsContext = hotelDetailsContext;
        this.tracker = tracker;
    }

    @Override
    public void onViewClicked(final View v) {
        // Connectivity is checked at tap time, so the chosen branch can differ from one tap to the
        // next.
        if (NetworkConnectionService.getInstance().isNetworkAvailable()) {
            tracker.trackShareDetails(hotelDetailsContext);
            HotelDetailsRemoteResult hotelDetails = hotelDetailsContext.getHotelDetails();
            ShareDialogFragment shareDialogFragment = ShareDialogFragment.newInstance(
                    new SharedInfoFactory(activity).fromRemoteResult(hotelDetails), ShareDialogFragment.ShareType.PDP);
            // The listener's canonical class name serves as the fragment tag.
            shareDialogFragment.show(activity.getSupportFragmentManager(), getClass().getCanonicalName());

        } else {
            DialogFactory dialogManager = new DialogFactory();
            // The offline branch records no tracking event and builds no share info.
            dialogManager.createDialogWithDefaultListener(activity);
        }
    }

}
