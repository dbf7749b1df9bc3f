package com.norbevia.android.modules.review.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * The review groups of a hotel, the page they are on and the overview.
 */
public class GuestReviewGroups implements Serializable {

    private List<GuestReviewGroup> guestReviews;

    private GuestReviewPagination guestReviewPagination;

    private GuestReviewOverview guestReviewOverview;

    public List<GuestReviewGroup> getGuestReviews() {
        return guestReviews;
    }

    public GuestReviewPagination getGuestReviewPagination() {
        return guestReviewPagination;
    }

    public GuestReviewOverview getGuestReviewOverview() {
        return guestReviewOverview;
    }

    /**
     * Drops the groups that came without reviews, so that only groups to show remain.
     */
    public void prepare() {
        if (guestReviews == null) {
            guestReviews = new ArrayList<GuestReviewGroup>();
            return;
        }
        Iterator<GuestReviewGroup> iterator = guestReviews.iterator();
        while (iterator.hasNext()) {
            GuestReviewGroup group = iterator.next();
            if (group == null || group.getReviews() == null) {
                iterator.remove();
            }
        }
    }
}
