/*
 * One room item of a reservation as returned remotely: its identifiers, status and flags, guests,
 * dates, policy text and per-night prices. Roomlist groups these items into upcoming and cancelled
 * lists. Fields are plain mutable state set through setters, so object references can be null and
 * primitives fall back to Java defaults when never set.
 */
package com.norbevia.android.modules.reservation.details.model.remote.model;

import java.io.Serializable;
import java.util.List;

/**
 * Internal model to store all data related to a reservation item
 *
 */
public class RoomListItem implements Serializable {

    private String confirmationId;
    /**
     * Int segment number, 0 when never set. ReservationCancelRequestParams carries the segment as
     * a String, so a caller building a cancel request has to convert it.
     */
    private int segment;
    /**
     * May be null when never set, which is distinct from the UNKNOWN constant.
     */
    private ReservationStateRemote status;
    private boolean changeable;
    /**
     * Both flags default to false, so an item whose flags were never set reads as neither
     * changeable nor cancellable.
     */
    private boolean cancellable;
    private String roomType;
    private String lastName;
    private String firstName;
    /**
     * Counts are plain ints with no range checks, so nothing here stops negative values. Guests is
     * a separate String and is not derived from these counts.
     */
    private int totalAdults;
    private int totalChildren;
    /**
     * Preformatted display text kept alongside dates; the two are set independently.
     */
    private String formattedDateRange;
    private String guests;
    private String cancellationPolicy;
    private RoomDates dates;
    private List<String> accessibilities;
    private String preferences;
    /**
     * Unlike the Roomlist lists, this list and accessibilities have no initializer and stay null
     * until a setter runs, so callers iterating them need a null check.
     */
    private List<NightlyPrice> nightlyPrice;

    public String getConfirmationId() {
        return confirmationId;
    }

    public void setConfirmationId(String confirmationId) {
        this.confirmationId = confirmationId;
    }

    public ReservationStateRemote getStatus() {
        return status;
    }

    public void setStatus(ReservationStateRemote status) {
        this.status = status;
    }

    public boolean isCancellable() {
        return cancellable;
    }

    public void setCancellable(boolean cancellable) {
        this.cancellable = cancellable;
    }

    public String getRoomType() {
        return roomType;
    }

    public void setRoomType(String roomType) {
        this.roomType = roomType;
    }

    public String getLastName() {
        return lastName;
    }

    public void setLastName(String lastName) {
        this.lastName = lastName;
    }

    public String getFirstName() {
        return firstName;
    }

    public void setFirstName(String firstName) {
        this.firstName = firstName;
    }

    public int getTotalAdults() {
        return totalAdults;
    }

    public void setTotalAdults(int totalAdults) {
        this.totalAdults = totalAdults;
    }

    public int getTotalChildren() {
        return totalChildren;
    }

    public void setTotalChildren(int totalChildren) {
        this.totalChildren = totalChildren;
    }

    public String getGuests() {
        return guests;
    }

    public void setGuests(String guests) {
        this.guests = guests;
    }

    public String getPreferences() {
        return preferences;
    }

    public void setPreferences(String preferences) {
        this.preferences = preferences;
    }

    public List<String> getAccessibilities() {
        return accessibilities;
    }

    public void setAccessibilities(List<String> accessibilities) {
        this.accessibilities = accessibilities;
    }

    public List<NightlyPrice> getNightlyPrice() {
        return nightlyPrice;
    }

    public void setNightlyPrice(List<NightlyPrice> nightlyPrice) {
        this.nightlyPrice = nightlyPrice;
    }

    public boolean isChangeable() {
        return changeable;
    }

    public void setChangeable(boolean changeable) {
        this.changeable = changeable;
    }

    public int getSegment() {
        return segment;
    }

    public void setSegment(int segment) {
        this.segment = segment;
    }

    public String getCancellationPolicy() {
        return cancellationPolicy;
    }

    public void setCancellationPolicy(String cancellationPolicy) {
        this.cancellationPolicy = cancellationPolicy;
    }

    public String getFormattedDateRange() {
        return formattedDateRange;
    }

    public void setFormattedDateRange(String formattedDateRange) {
        this.formattedDateRange = formattedDateRange;
    }

    public RoomDates getDates() {
        return dates;
    }

    public void setDates(RoomDates dates) {
        this.dates = dates;
    }
}
