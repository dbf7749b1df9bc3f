/*
 * Loads the trip list reservations from cache for an activity and routes the outcome to a
 * TripsReservationResultHandler. The default constructor builds its own handler. The second
 * constructor delegates to the first and then replaces that handler, so the default one is created
 * and then discarded.
 */
package com.norbevia.android.modules.trips.list.loading;

import com.norbevia.android.modules.common.rating.strategy.VisitCountRatingStrategy;
import com.norbevia.android.modules.common.presenter.base.activity.HcomBaseActivity;
import com.norbevia.android.modules.reservation.list.controller.ReservationPresenter;
import com.norbevia.android.modules.reservation.list.controller.ReservationLoadMode;
import com.norbevia.android.modules.trips.list.loading.callback.TripsReservationResultHandler;

public class TripsListLoader {

    private final ReservationPresenter reservationListManager;
    private final VisitCountRatingStrategy syncHelper;

    private TripsReservationResultHandler reservationResultHandler;

    public TripsListLoader(HcomBaseActivity activity) {
        reservationListManager = new ReservationPresenter(activity);
        reservationResultHandler = new TripsReservationResultHandler(activity);
        syncHelper = new VisitCountRatingStrategy(activity);

    }

    public TripsListLoader(HcomBaseActivity activity, TripsReservationResultHandler resultHandler) {
        this(activity);
        this.reservationResultHandler = resultHandler;
    }

    /**
     * Each refresh counts one visit for the rating strategy before asking the presenter for cached
     * reservations only.
     */
    public void refresh() {
        syncHelper.incrementVisitCount();
        loadFromCache();
    }

    private void loadFromCache() {
        reservationListManager.loadReservations(reservationResultHandler, ReservationLoadMode.ONLY_CACHE);
    }

    /**
     * Only turns on decorated navigation in the current result handler and returns this loader for
     * chaining; the load mode stays cache-only either way.
     */
    public TripsListLoader withCacheOnly() {
        reservationResultHandler.enableDeeplinkNavigation();
        return this;
    }
}
