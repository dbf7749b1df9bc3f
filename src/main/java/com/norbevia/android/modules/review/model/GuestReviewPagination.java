package com.norbevia.android.modules.review.model;

import java.io.Serializable;

/**
 * The page of reviews sent and whether another follows.
 */
public class GuestReviewPagination implements Serializable {

    private int page;

    private boolean nextPage;

    public int getPage() {
        return page;
    }

    public boolean getNextPage() {
        return nextPage;
    }
}
