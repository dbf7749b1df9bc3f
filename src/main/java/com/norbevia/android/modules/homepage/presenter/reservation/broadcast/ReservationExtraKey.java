package com.norbevia.android.modules.homepage.presenter.reservation.broadcast;

/**
 * holds keys from a reservation broadcast
 */
public enum ReservationExtraKey {
    CURRENT_RESERVATIONS, UPCOMING_RESERVATIONS, COMPLETED_RESERVATIONS, HAS_MORE_UPCOMING_RESERVATION, HAS_MORE_COMPLETED_RESERVATION, LOADING_FINISHED;

    public String getKey() {
        // Keys carry the package name, e.g.
        // com.norbevia.android.modules.homepage.presenter.reservation.broadcast.LOADING_FINISHED.
        return ReservationExtraKey.class.getPackage().getName() + "." + this.name();
    }

    @Override
    public String toString() {
        return getKey();
    }
}
