/*
 * Immutable bundle of the inputs for updating a stored reservation's thumbnail: a Context, the
 * confirmation and itinerary ids of the reservation, and the new image URL. All four are set once
 * in the constructor and only read afterwards.
 */
package com.norbevia.android.modules.trips.list.model;

import android.content.Context;

/**
 * What the stored reservation's hotel thumbnail update needs: the reservation and the new image URL.
 */
public class ImageUrlUpdateParam {

    /**
     * Held as long as this object lives, so an Activity passed here stays in memory that long.
     */
    private final Context context;

    private final String confirmationId;

    private final String itineraryId;

    private final String url;

    public ImageUrlUpdateParam(Context context, String confirmationId, String itineraryId, String url) {
        this.context = context;
        this.confirmationId = confirmationId;
        this.itineraryId = itineraryId;
        this.url = url;
    }

    public Context getContext() {
        return context;
    }

    public String getConfirmationId() {
        return confirmationId;
    }

    public String getItineraryId() {
        return itineraryId;
    }

    public String getUrl() {
        return url;
    }
}
