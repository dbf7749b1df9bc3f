package com.norbevia.android.modules.review.model;

import java.io.Serializable;

/**
 * The guest reviews of a hotel.
 */
public class GuestReviewRemoteResult implements Serializable {

    private GuestReviewGroups guestReviewGroups;

    public GuestReviewGroups getGuestReviewGroups() {
        return guestReviewGroups;
    }
}
