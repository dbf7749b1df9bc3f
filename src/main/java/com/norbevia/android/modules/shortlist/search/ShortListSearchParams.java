package com.norbevia.android.modules.shortlist.search;

/**
 * The key a stored trip is looked up by: destination, stay dates (start of day, ms) and the
 * guest totals over all rooms.
 */
public class ShortListSearchParams {

    private final String destinationId;
    private final long checkInMillis;
    private final long checkOutMillis;
    private final int numAdults;
    private final int numChildren;

    public ShortListSearchParams(String destinationId, long checkInMillis, long checkOutMillis, int numAdults, int numChildren) {
        this.destinationId = destinationId;
        this.checkInMillis = checkInMillis;
        this.checkOutMillis = checkOutMillis;
        this.numAdults = numAdults;
        this.numChildren = numChildren;
    }

    public String getDestinationId() {
        return destinationId;
    }

    public long getCheckInMillis() {
        return checkInMillis;
    }

    public long getCheckOutMillis() {
        return checkOutMillis;
    }

    public int getNumAdults() {
        return numAdults;
    }

    public int getNumChildren() {
        return numChildren;
    }
}
