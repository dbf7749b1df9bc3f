/*
 * Holds one past hotel search as its dates, a destination and a list of Room occupancies, with
 * value equality used to spot repeated searches. equals hands off to isSameSearch, which compares
 * the two dates by calendar day and also compares the destination id, the destination name and the
 * rooms. hashCode hashes the dates through dayHashCode, so times on the same day give the same
 * hash. The night and room counts are plain data and take part in neither.
 */
package com.norbevia.android.modules.recentsearches.model;

import com.norbevia.android.util.CalendarDates;
import com.norbevia.android.util.ValueChecks;

import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * Class encapsulating the main properties of a search.
 */
public class RecentSearch {

    /**
     * Check-in and check-out must both be set before equals runs, because haveSameDates reads them
     * from both objects without a null check.
     */
    private Date checkinDate;
    private Date checkoutDate;
    private Long destinationId;
    private String destinationName;
    private List<Room> rooms;

    /**
     * Neither equals nor hashCode uses these, so two searches that differ only in these counts are
     * equal.
     */
    private Integer numberOfNights;
    private Integer numberOfRooms;

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        return isSameSearch((RecentSearch) o);
    }

    @Override
    public int hashCode() {
        // Each date adds 31*year + dayOfYear from the default calendar instead of its millisecond
        // value. Two instants on the same local day therefore hash the same, which keeps hashCode
        // in line with the day-level date check in equals.
        int result = checkinDate != null ? dayHashCode(checkinDate) : 0;
        result = 31 * result + (checkoutDate != null ? dayHashCode(checkoutDate) : 0);
        result = 31 * result + (destinationId != null ? destinationId.hashCode() : 0);
        result = 31 * result + (destinationName != null ? destinationName.hashCode() : 0);
        // The list hash combines each Room's hash. Room hashes a null childrenAges list and an
        // empty one the same way, matching how Room equality treats them.
        result = 31 * result + (rooms != null ? rooms.hashCode() : 0);
        return result;
    }

    /**
     * Uses the default time zone through Calendar.getInstance, so the same Date can fall on
     * different days in different zones.
     */
    private static int dayHashCode(Date date) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        return 31 * calendar.get(Calendar.YEAR) + calendar.get(Calendar.DAY_OF_YEAR);
    }

    /**
     * Two searches are same if they have same similar checkin and checkout dates,
     * same destination and equal number of rooms with same occupancy.
     *
     * @param other to compare this one with
     *
     * @return true if they are the same
     */
    private boolean isSameSearch(RecentSearch other) {
        // Each field must be present on this side. A null destination id, a blank name or an empty
        // room list makes the result false, so such a search equals only itself, through the
        // identity check in equals. Room lists are compared element by element, in order.
        return haveSameDates(other) && ValueChecks.isNotNull(destinationId) && destinationId.equals(other.destinationId)
               && ValueChecks.isNotBlankText(destinationName) && destinationName.equals(other.destinationName)
               && ValueChecks.isNotEmptyCollection(rooms) && rooms.equals(other.rooms);
    }

    /**
     * Compares check-in with check-in and check-out with check-out through
     * CalendarDates.isSameDay, using default-zone Calendars. Both pairs must match.
     */
    private boolean haveSameDates(RecentSearch otherSearch) {
        Calendar checkinDate = Calendar.getInstance();
        Calendar otherCheckinDate = Calendar.getInstance();
        Calendar checkoutDate = Calendar.getInstance();
        Calendar otherCheckoutDate = Calendar.getInstance();
        checkinDate.setTime(this.checkinDate);
        checkoutDate.setTime(this.checkoutDate);
        otherCheckinDate.setTime(otherSearch.getCheckinDate());
        otherCheckoutDate.setTime(otherSearch.getCheckoutDate());
        return CalendarDates.isSameDay(checkinDate, otherCheckinDate) && CalendarDates.isSameDay(checkoutDate, otherCheckoutDate);
    }

    public Date getCheckinDate() {
        return checkinDate;
    }

    public void setCheckinDate(Date checkinDate) {
        this.checkinDate = checkinDate;
    }

    public Date getCheckoutDate() {
        return checkoutDate;
    }

    public void setCheckoutDate(Date checkoutDate) {
        this.checkoutDate = checkoutDate;
    }

    public Long getDestinationId() {
        return destinationId;
    }

    public void setDestinationId(Long destinationId) {
        this.destinationId = destinationId;
    }

    public String getDestinationName() {
        return destinationName;
    }

    public void setDestinationName(String destinationName) {
        this.destinationName = destinationName;
    }

    public List<Room> getRooms() {
        return rooms;
    }

    public void setRooms(List<Room> rooms) {
        this.rooms = rooms;
    }

    public Integer getNumberOfNights() {
        return numberOfNights;
    }

    public void setNumberOfNights(Integer numberOfNights) {
        this.numberOfNights = numberOfNights;
    }

    public Integer getNumberOfRooms() {
        return numberOfRooms;
    }

    public void setNumberOfRooms(Integer numberOfRooms) {
        this.numberOfRooms = numberOfRooms;
    }
}
