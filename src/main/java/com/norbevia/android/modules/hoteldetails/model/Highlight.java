package com.norbevia.android.modules.hoteldetails.model;

import java.io.Serializable;

/**
 * A highlight of a room rate (free cancellation, ...).
 */
public class Highlight implements Serializable {

    private String id;

    private String description;

    private boolean visible;

    public String getId() {
        return id;
    }

    public String getDescription() {
        return description;
    }

    public boolean isVisible() {
        return visible;
    }

    /**
     * Highlight ids the room card shows with its own icon.
     */
    public enum PredefinedIds {
        FREE_CANCELLATION, RATE_NON_REFUNDABLE, LOWEST_PRICE_GUARANTEED
    }
}
