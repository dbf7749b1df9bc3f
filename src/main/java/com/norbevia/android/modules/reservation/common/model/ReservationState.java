/*
 * The four states a reservation can be in, held as plain constants.
 */
package com.norbevia.android.modules.reservation.common.model;

public enum ReservationState {
    UPCOMING, COMPLETED, CANCELLED, PENDING
}
