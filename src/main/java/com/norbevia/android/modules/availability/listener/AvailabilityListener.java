package com.norbevia.android.modules.availability.listener;

import com.norbevia.android.modules.availability.model.AvailabilityHotel;

import java.util.Map;

/**
 * Receives availability results as a map with one entry per hotel id.
 */
public interface AvailabilityListener {

    /**
     * @param hotels availability info keyed by hotel id
     */
    void onHotelsLoaded(Map<Long, AvailabilityHotel> hotels);
}
