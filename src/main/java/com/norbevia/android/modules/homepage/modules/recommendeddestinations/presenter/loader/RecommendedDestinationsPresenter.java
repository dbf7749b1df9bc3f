/*
 * Loads recommended destinations for the homepage from two sources and feeds each result to a
 * display module and a callback. loadRecommendations starts a cached request and registers a
 * one-shot location listener. The location it finds triggers a request by location on the separate
 * geolocation spice manager. Every successful response, cached or located, goes through
 * handleResult. That method either refreshes the module or, for a stale current-location result,
 * asks for new recommendations.
 */
package com.norbevia.android.modules.homepage.modules.recommendeddestinations.presenter.loader;

import android.location.Location;

import com.norbevia.android.modules.common.destinations.recommendation.RecommendedDestinationsByLocationRequest;
import com.norbevia.android.modules.common.destinations.recommendation.CachedRecommendedDestinationsRequest;
import com.norbevia.android.modules.common.location.LocationCallback;
import com.norbevia.android.modules.common.model.geolocation.Geolocation;
import com.norbevia.android.modules.common.presenter.base.activity.HcomBaseActivity;
import com.norbevia.android.modules.destination.model.recommendation.RecommendedDestinationsResult;
import com.norbevia.android.modules.homepage.modules.common.callback.Refreshable;
import com.norbevia.android.modules.homepage.modules.recommendeddestinations.presenter.callback.RecommendedDestinationsCallback;
import com.norbevia.android.util.ValueChecks;
import com.octo.android.robospice.SpiceManager;
import com.octo.android.robospice.persistence.exception.SpiceException;
import com.octo.android.robospice.request.listener.RequestListener;

import java.util.Calendar;

public class RecommendedDestinationsPresenter implements LocationCallback, RequestListener<RecommendedDestinationsResult> {

    private HcomBaseActivity activity;
    private SpiceManager geolocationSpiceManager;
    private SpiceManager spiceManager;
    private Refreshable displayModule;
    private RecommendedDestinationsCallback callback;

    public RecommendedDestinationsPresenter(HcomBaseActivity activity,
            SpiceManager geolocationSpiceManager,
            SpiceManager spiceManager,
            Refreshable displayModule,
            RecommendedDestinationsCallback callback) {
        this.activity = activity;
        this.geolocationSpiceManager = geolocationSpiceManager;
        this.spiceManager = spiceManager;
        this.displayModule = displayModule;
        this.callback = callback;
    }

    /**
     * Both loads run independently, so the callback may be called once for the cached result and
     * again for the located one.
     */
    public void loadRecommendations() {
        spiceManager.execute(new CachedRecommendedDestinationsRequest(), this);
        activity.getLocationRequestManager().addOneShotListener(this);
    }

    /**
     * Failures from either spice manager are dropped: neither the module nor the callback hears of
     * them.
     */
    @Override
    public void onRequestFailure(SpiceException e) {
        // do nothing
    }

    @Override
    public void onRequestSuccess(RecommendedDestinationsResult result) {
        handleResult(result);
    }

    /**
     * A stale current-location result triggers a request with no geolocation instead of a refresh.
     * The callback still receives that result, so stale data is passed on while its replacement
     * loads.
     */
    private void handleResult(RecommendedDestinationsResult result) {
        if (result.isFromCurrentLocation() && isStale(result)) {
            requestRecommendationsAt(null);
        } else {
            displayModule.refresh();
        }
        callback.onLoaded(result);
    }

    @Override
    public void onLocationFound(Location location) {
        // A null location is forwarded as a null geolocation rather than skipping the request.
        requestRecommendationsAt(location!=null?new Geolocation(location.getLatitude(), location.getLongitude()):null);
    }

    private void requestRecommendationsAt(Geolocation geolocation) {
        geolocationSpiceManager.execute(new RecommendedDestinationsByLocationRequest(geolocation), this);
    }

    private boolean isStale(RecommendedDestinationsResult result) {
        // stale when there are no destinations or the cached result is older than one day
        Calendar yesterday = Calendar.getInstance();
        // Calendar.add rolls over months and years, so 1 March 09:00 becomes the last day of
        // February at 09:00; a timestamp one minute earlier counts as stale.
        yesterday.add(Calendar.DAY_OF_YEAR, -1);
        return ValueChecks.isEmptyCollection(result.getRecommendedDestinations()) ||
                result.getCacheTimestamp() < yesterday.getTimeInMillis();
    }

}
