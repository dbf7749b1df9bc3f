/*
 * Fetches the user's shortlist through the activity's RoboSpice manager and passes the outcome to
 * a ShortListCallback. The presenter registers itself as the request listener, so success goes
 * through handleResult to onSuccess, and failure is logged and then reported to onFailure.
 */
package com.norbevia.android.modules.planner.presenter;

import com.norbevia.android.logging.Logger;
import com.norbevia.android.modules.common.presenter.base.activity.HcomBaseActivity;
import com.norbevia.android.modules.planner.listener.ShortListCallback;
import com.norbevia.android.modules.planner.request.ShortListSpiceRequest;
import com.norbevia.android.modules.shortlist.getshortlist.model.ShortListResult;
import com.octo.android.robospice.persistence.exception.SpiceException;
import com.octo.android.robospice.request.listener.RequestListener;

public class ShortListPresenter implements RequestListener<ShortListResult> {

    private static final String TAG = ShortListPresenter.class.getSimpleName();

    private HcomBaseActivity activity;
    private ShortListCallback view;

    public ShortListPresenter(HcomBaseActivity activity, ShortListCallback view) {
        this.activity = activity;
        this.view = view;
    }

    public void fetchShortList() {
        activity.getSpiceManager().execute(new ShortListSpiceRequest(), this);
    }

    @Override
    public void onRequestFailure(SpiceException spiceException) {
        Logger.debug(TAG, "onRequestFailure");
        // Only the log receives the exception's message; the view is told of the failure without
        // any details.
        Logger.debug(TAG, spiceException.getLocalizedMessage());
        view.onFailure();
    }

    /**
     * Public so a result can be given to the view without a network request; onRequestSuccess also
     * goes through here.
     */
    public void handleResult(ShortListResult result) {
        Logger.debug(TAG, "onRequestSuccess");
        view.onSuccess(result);
    }

    @Override
    public void onRequestSuccess(ShortListResult shortListResult) {
        handleResult(shortListResult);
    }

}
