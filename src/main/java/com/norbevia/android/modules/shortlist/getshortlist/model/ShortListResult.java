/*
 * Wraps the list of saved trips that GetShortlistService parses from the response; the list stays
 * null when no response was parsed.
 */
package com.norbevia.android.modules.shortlist.getshortlist.model;

import java.io.Serializable;
import java.util.List;

public class ShortListResult implements Serializable{
    private List<ShortListResponse> tripSearchResponse;

    public List<ShortListResponse> getTripSearchResponse() {
        return tripSearchResponse;
    }

    public void setTripSearchResponse(List<ShortListResponse> tripSearchResponse) {
        this.tripSearchResponse = tripSearchResponse;
    }
}
