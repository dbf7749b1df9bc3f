package com.norbevia.android.modules.reservation.list.controller;

/**
 * Declares the possible ways to retrieve reservations.
 */
public enum ReservationLoadMode {

    /**
     * Will not query cache for reservations, and will always request the values from the server.
     */
    FORCE_REMOTE,

    /**
     * Will ONLY look at Cache and not make any additional calls to the server.
     */
    ONLY_CACHE,

    /**
     * Will force a remote call after querying the cache.
     */
    CACHE_AND_REMOTE
}
