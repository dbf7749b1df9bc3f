/*
 * Mutable record of one viewed hotel, with a plain getter and setter per field and no checks; its
 * only logic is compareTo, which orders beans by searchDate alone. Display values such as the star
 * rating and guest score are kept as strings, while ids and some dates are longs, and the room
 * list is a single JSON string. Because only searchDate is compared, two different hotels stored
 * with the same searchDate compare equal, which matters to any sorted set or map that uses this
 * order.
 */
package com.norbevia.android.modules.hoteldetails.model.local;

/**
 * A hotel the user looked at, as stored for the recent hotels list. Natural order: oldest first.
 */
public class LastViewedHotelBean implements Comparable<LastViewedHotelBean> {

    private String email;

    /**
     * The only key of compareTo; a larger value sorts later, so an ascending sort puts the
     * smallest searchDate first.
     */
    private long searchDate;

    private long hotelId;

    private String posId;

    private String hotelName;

    private String hotelLocation;

    /**
     * Kept as a string, unlike the Double star rating of HotelSummary, so a caller must format the
     * value when copying it in.
     */
    private String starRating;

    private String guestRatingScore;

    private String guestRatingBadge;

    private String hotelImageUrl;

    private String arrivalDate;

    private String departureDate;

    private String storedHotelImage;

    /**
     * The whole room list is stored as one JSON string; this class neither builds nor checks it.
     */
    private String roomsListJson;

    /**
     * Primitive int that reads 0 when never set; nothing here keeps it in step with the arrival
     * and departure dates.
     */
    private int nights;

    private long checkInDate;

    private long destinationId;

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public long getSearchDate() {
        return searchDate;
    }

    public void setSearchDate(long searchDate) {
        this.searchDate = searchDate;
    }

    public long getHotelId() {
        return hotelId;
    }

    public void setHotelId(long hotelId) {
        this.hotelId = hotelId;
    }

    public String getPosId() {
        return posId;
    }

    public void setPosId(String posId) {
        this.posId = posId;
    }

    public String getHotelName() {
        return hotelName;
    }

    public void setHotelName(String hotelName) {
        this.hotelName = hotelName;
    }

    public String getHotelLocation() {
        return hotelLocation;
    }

    public void setHotelLocation(String hotelLocation) {
        this.hotelLocation = hotelLocation;
    }

    public String getStarRating() {
        return starRating;
    }

    public void setStarRating(String starRating) {
        this.starRating = starRating;
    }

    public String getGuestRatingScore() {
        return guestRatingScore;
    }

    public void setGuestRatingScore(String guestRatingScore) {
        this.guestRatingScore = guestRatingScore;
    }

    public String getGuestRatingBadge() {
        return guestRatingBadge;
    }

    public void setGuestRatingBadge(String guestRatingBadge) {
        this.guestRatingBadge = guestRatingBadge;
    }

    public String getHotelImageUrl() {
        return hotelImageUrl;
    }

    public void setHotelImageUrl(String hotelImageUrl) {
        this.hotelImageUrl = hotelImageUrl;
    }

    public String getArrivalDate() {
        return arrivalDate;
    }

    public void setArrivalDate(String arrivalDate) {
        this.arrivalDate = arrivalDate;
    }

    public String getDepartureDate() {
        return departureDate;
    }

    public void setDepartureDate(String departureDate) {
        this.departureDate = departureDate;
    }

    public String getStoredHotelImage() {
        return storedHotelImage;
    }

    public void setStoredHotelImage(String storedHotelImage) {
        this.storedHotelImage = storedHotelImage;
    }

    public String getRoomsListJson() {
        return roomsListJson;
    }

    public void setRoomsListJson(String roomsListJson) {
        this.roomsListJson = roomsListJson;
    }

    public int getNights() {
        return nights;
    }

    public void setNights(int nights) {
        this.nights = nights;
    }

    public long getCheckInDate() {
        return checkInDate;
    }

    public void setCheckInDate(long checkInDate) {
        this.checkInDate = checkInDate;
    }

    public long getDestinationId() {
        return destinationId;
    }

    public void setDestinationId(long destinationId) {
        this.destinationId = destinationId;
    }

    /**
     * Compares with < and == instead of subtracting, because searchDate - other.searchDate could
     * overflow a long, and narrowing the difference to int could flip its sign. For example, 10
     * against 20 gives -1, and 20 against 20 gives 0. A null other throws NullPointerException.
     */
    @Override
    public int compareTo(LastViewedHotelBean other) {
        return searchDate < other.searchDate ? -1 : (searchDate == other.searchDate ? 0 : 1);
    }
}
