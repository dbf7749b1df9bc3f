/*
 * Base for presenters that look up one reservation by confirmation number and act on it. A
 * subclass's load calls initResultCallback with its search form. When a ReservationResult is
 * passed to the callback from getResultCallback, it flattens the status lists with
 * collectReservations, searches them with findMatchingReservation and hands the match, possibly
 * null, to the abstract onReservationSelected. The deeplink flag is stored here for subclasses to
 * read.
 */
package com.norbevia.android.modules.reservation.presenter;

import com.norbevia.android.util.StringUtils;
import com.norbevia.android.util.ValueChecks;
import com.norbevia.android.modules.common.presenter.base.activity.HcomBaseActivity;
import com.norbevia.android.modules.reservation.common.model.Reservation;
import com.norbevia.android.modules.reservation.list.model.form.ReservationFormModel;
import com.norbevia.android.modules.reservation.list.model.list.ReservationResult;

import java.util.ArrayList;
import java.util.List;

public abstract class ReservationBasePresenter {

    private HcomBaseActivity activity;
    private boolean fromDeeplink;
    /**
     * Null until initResultCallback runs, so getResultCallback returns null before then.
     */
    private ResultCallback<ReservationResult> resultCallback;

    public ReservationBasePresenter(HcomBaseActivity activity) {
        this.activity = activity;
    }

    /**
     * Does nothing here; subclasses override it to start a search.
     */
    public void load(ReservationFormModel reservationFormModel, boolean showDummyListIfNoReservation) {}

    protected HcomBaseActivity getActivity() {
        return activity;
    }



    protected boolean isFromDeeplink() {
        return fromDeeplink;
    }

    public void setFromDeeplink(boolean fromDeeplink) {
        this.fromDeeplink = fromDeeplink;
    }

    protected abstract void onReservationSelected(Reservation matchingReservation, ReservationResult result);

    /**
     * Lists are added in the order upcoming, cancelled, pending, completed, and null lists are
     * skipped; the order decides which reservation findMatchingReservation returns when several
     * match.
     */
    protected List<Reservation> collectReservations(ReservationResult result) {
        List<Reservation> reservations = new ArrayList<Reservation>();

        List<Reservation> upcoming = result.getReservationUpcoming();
        if (upcoming != null) {
            reservations.addAll(upcoming);
        }

        List<Reservation> cancelled = result.getReservationCancelled();
        if (cancelled != null) {
            reservations.addAll(cancelled);
        }

        List<Reservation> pending = result.getReservationPending();
        if (pending != null) {
            reservations.addAll(pending);
        }

        List<Reservation> completed = result.getReservationCompleted();
        if (completed != null) {
            reservations.addAll(completed);
        }

        return reservations;
    }

    protected Reservation findMatchingReservation(List<Reservation> reservations, ReservationFormModel formModel) {
        Reservation matchingReservation = null;
        if (formModel != null) {
            // The loop does not stop at a match, so the last matching reservation in list order
            // wins, e.g. a completed one over an upcoming one; a null form or no match gives null.
            for (Reservation res : reservations) {
                if (matchesConfirmation(formModel.getConfirmationNumber(), res)) {
                    matchingReservation = res;
                }
            }
        }
        return matchingReservation;
    }

    protected void initResultCallback(final ReservationFormModel formModel) {
        // The form is captured when the callback is built, so each new search must call this again
        // or results are matched against the previous form.
        this.resultCallback = new ResultCallback<ReservationResult>() {
            @Override
            public void onResult(ReservationResult result) {
                List<Reservation> allReservations = collectReservations(result);
                Reservation matchingReservation = findMatchingReservation(allReservations, formModel);
                onReservationSelected(matchingReservation, result);
            }
        };
    }

    protected ResultCallback<ReservationResult> getResultCallback() {
        return resultCallback;
    }

    /**
     * Verify if the provided reservation matches the provided confirmation number.
     * <br />
     * Note: a match is found if {@link Reservation#getConfirmationId()} or {@link Reservation#getItineraryId()}
     * equals the confirmation number or starts with the confirmation number followed by a hyphen.
     *
     * @return <code>true</code> if there is a match, <code>false</code> otherwise
     */
    private boolean matchesConfirmation(String confirmationNumber, Reservation reservation) {
        boolean match = false;
        // A null or blank confirmation number never matches any reservation.
        if (ValueChecks.isNotBlankText(confirmationNumber)) {
            // Example: with "123", the ids "123" and "123-2" match, but "1234" does not, because
            // the hyphen must directly follow the number.
            final String hyphenAppendedConfirmationNum = confirmationNumber + "-";
            String confirmationId = StringUtils.nullToEmpty(reservation.getConfirmationId());
            String itineraryId = StringUtils.nullToEmpty(reservation.getItineraryId());
                if (confirmationId.equals(confirmationNumber) || confirmationId.startsWith(hyphenAppendedConfirmationNum) ||
                itineraryId.equals(confirmationNumber) || itineraryId.startsWith(hyphenAppendedConfirmationNum)) {
                match = true;
            }
        }
        return match;
    }
}
