/*
 * Takes reservation load results, sorts them into current, upcoming and completed lists, trims
 * them and sends them out as a local broadcast. deliverResult runs a fixed pipeline. It fills the
 * lists, removes current ones from the other two, drops old completed ones, removes itinerary
 * duplicates, keeps the first stay group of each list and then broadcasts. The lists and flags are
 * fields shared by these steps and are replaced on every result. deliverFormResult re-sends them
 * unchanged, with loading marked finished.
 */
package com.norbevia.android.modules.homepage.presenter.reservation;

import android.content.Context;
import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;

import com.norbevia.android.modules.common.model.time.CurrentTimeProvider;
import com.norbevia.android.modules.common.model.time.CurrentTimeProviderImpl;
import com.norbevia.android.modules.homepage.presenter.reservation.broadcast.ReservationExtraKey;
import com.norbevia.android.modules.homepage.presenter.reservation.broadcast.ReservationReceiver;
import com.norbevia.android.modules.homepage.presenter.reservation.filter.DateRangeFilter;
import com.norbevia.android.modules.homepage.presenter.reservation.filter.FilterResult;
import com.norbevia.android.modules.reservation.filter.ReservationStayFilter;
import com.norbevia.android.modules.reservation.common.model.Reservation;
import com.norbevia.android.modules.reservation.list.callback.ReservationListener;
import com.norbevia.android.modules.reservation.list.model.form.ReservationFormResult;
import com.norbevia.android.modules.reservation.list.model.list.ReservationResult;
import com.norbevia.android.modules.trips.list.model.ReservationFilter;
import com.norbevia.android.storage.UserSessionManager;
import com.norbevia.android.util.DateUtils;
import com.norbevia.android.util.ValueChecks;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * groups the loaded reservations and broadcasts them locally
 */
public class ReservationPresenter implements ReservationListener {

    /**
     * Application context, so the presenter does not keep an Activity alive between asynchronous
     * results; it is used for the session check and the broadcast manager.
     */
    private final Context context;
    private final ReservationStayFilter reservationMapper;

    private ArrayList<Reservation> currentReservations;
    private ArrayList<Reservation> upcomingReservations;
    private ArrayList<Reservation> completedReservations;

    /**
     * Set in groupReservations: true when a list had more entries than its first stay group, e.g.
     * upcoming stays A, A, B keep [A, A] and give true because 3 > 2.
     */
    private boolean hasMoreUpcoming;
    private boolean hasMoreCompleted;
    /**
     * Copied from the result, or forced to true by deliverFormResult; it is sent with every
     * broadcast.
     */
    private boolean loadingFinished;

    /**
     * Created lazily by getTimeProvider; both the 7 day cut-off and the checks for stays starting
     * or ending today read the time from it.
     */
    private CurrentTimeProvider timeProvider;

    public ReservationPresenter(Context context) {
        this.context = context.getApplicationContext();
        this.reservationMapper = new ReservationStayFilter();
    }

    /**
     * gets the result of remote call, groups reservations and broadcasts them locally;
     * completed reservations older than 7 days are dropped
     */
    @Override
    public void deliverResult(ReservationResult result) {

        // New lists on every call, so reservations from an earlier result do not mix in.
        currentReservations = new ArrayList<Reservation>();
        upcomingReservations = new ArrayList<Reservation>();
        completedReservations = new ArrayList<Reservation>();

        // Current must be filled first, because excludeCurrent removes its items from the upcoming
        // and completed lists.
        currentReservations.addAll(reservationMapper.getCurrentReservations(result));
        upcomingReservations.addAll(result.getReservationUpcoming());
        excludeCurrent(upcomingReservations);
        completedReservations.addAll(result.getReservationCompleted());
        excludeCurrent(completedReservations);
        loadingFinished = result.isLoadingFinished();
        // Runs before deduplication and grouping, so a stale stay cannot become the first
        // completed group.
        removeOldCompleted();

        // filter the lists
        filterTrips();
        // split the list groups
        groupReservations();
        broadcastReservations();
    }

    /**
     * loading finished on manual add
     */
    @Override
    public void deliverFormResult(ReservationFormResult result) {
        // Re-sends the lists and hasMore flags from the last deliverResult as they are; before any
        // deliverResult they are still null.
        loadingFinished = true;
        broadcastReservations();
    }

    private void filterTrips() {
        // remove duplicates from each list
        upcomingReservations = ReservationFilter.distinctByItinerary(upcomingReservations);
        currentReservations = ReservationFilter.distinctByItinerary(currentReservations);
        completedReservations = ReservationFilter.distinctByItinerary(completedReservations);
    }

    private void groupReservations() {

        // keep only the stays checking in or out today, else the first stay
        currentReservations = (ArrayList<Reservation>) DateRangeFilter.filterActive(currentReservations, getTimeProvider()
            .getCurrentTime().getTimeInMillis());

        // not current, split in group
        FilterResult stayResult = DateRangeFilter.splitFirstGroup(upcomingReservations);
        // The cast holds because splitFirstGroup builds an ArrayList, and
        // putParcelableArrayListExtra needs an ArrayList.
        upcomingReservations = (ArrayList<Reservation>) stayResult.getReservations();
        hasMoreUpcoming = stayResult.hasMore();

        FilterResult completedStayResult = DateRangeFilter.splitFirstGroup(completedReservations);
        completedReservations = (ArrayList<Reservation>) completedStayResult.getReservations();
        hasMoreCompleted = completedStayResult.hasMore();
    }

    public CurrentTimeProvider getTimeProvider() {
        // Lazy creation lets a provider assigned earlier take precedence over the default one.
        if (timeProvider == null) {
            timeProvider = new CurrentTimeProviderImpl();
        }
        return timeProvider;
    }

    private void broadcastReservations() {
        // When no user is stored, nothing is sent, so the receiver is not called at all.
        if (UserSessionManager.getInstance().hasStoredUser(context)) {
            Intent intent = new Intent(ReservationReceiver.ACTION_RESERVATIONS_ARRIVED);
            intent.putParcelableArrayListExtra(ReservationExtraKey.CURRENT_RESERVATIONS.getKey(), currentReservations);
            intent.putParcelableArrayListExtra(ReservationExtraKey.UPCOMING_RESERVATIONS.getKey(), upcomingReservations);
            intent.putParcelableArrayListExtra(ReservationExtraKey.COMPLETED_RESERVATIONS.getKey(), completedReservations);
            intent.putExtra(ReservationExtraKey.HAS_MORE_UPCOMING_RESERVATION.getKey(), hasMoreUpcoming);
            intent.putExtra(ReservationExtraKey.HAS_MORE_COMPLETED_RESERVATION.getKey(), hasMoreCompleted);
            intent.putExtra(ReservationExtraKey.HAS_MORE_COMPLETED_RESERVATION.getKey(), hasMoreCompleted);
            intent.putExtra(ReservationExtraKey.LOADING_FINISHED.getKey(), loadingFinished);
            // Delivered only inside this process, to receivers registered for
            // ACTION_RESERVATIONS_ARRIVED.
            LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
        }
    }

    private List<Reservation> excludeCurrent(List<Reservation> list) {
        if (ValueChecks.isNotEmptyCollection(list)) {
            // removeAll uses Reservation.equals, so only reservations equal to a current one are
            // dropped.
            list.removeAll(currentReservations);
        }
        // A null input is swapped for a new empty list only in the returned value; the caller's
        // reference stays as it was.
        return list == null ? new ArrayList<Reservation>() : list;
    }

    private void removeOldCompleted() {
        long currentTimestamp = getTimeProvider().getCurrentTime().getTimeInMillis();

        Iterator<Reservation> i = completedReservations.iterator();
        while (i.hasNext()) {
            Reservation res = i.next();
            // Days from now to the check-out date by DateUtils.daysBetween; a value of exactly 7
            // is still kept.
            long days = DateUtils.daysBetween(currentTimestamp, res.getCheckOutDate());
            // completed stays are kept for 7 days after check-out
            if (days > 7L) {
                // Iterator.remove deletes during the loop without a
                // ConcurrentModificationException.
                i.remove();
            }
        }

    }

}
