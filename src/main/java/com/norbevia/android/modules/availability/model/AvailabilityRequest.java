/*
 * Request body for the availability call, filled by AvailabilityRequestBuilder and serialized by
 * AvailabilityFetcher. It carries the stay dates, rooms, locale, point of sale, currency, a
 * destination, the hotel ids to price and some client details. Fields the builder leaves unset
 * stay null or 0 in the serialized object.
 */
package com.norbevia.android.modules.availability.model;

import java.io.Serializable;
import java.util.List;
import java.util.Set;

public class AvailabilityRequest implements Serializable {

    /**
     * Both timestamps are set from DateUtils.getLocalOffsetTime of the search dates, and they stay
     * 0 when the builder has no search model.
     */
    private long checkinTimeStamp;
    private long checkoutTimeStamp;
    private String currency;
    private String posId;
    private String loc;
    private List<AvailabilityRoom> rooms;
    private String resolvedLocale;
    /**
     * The builder sets at most one of destinationId, destinationCoordinate and destinationName,
     * chosen in that order of preference.
     */
    private String destinationId;
    private DestinationCoordinate destinationCoordinate;
    private String destinationName;
    /**
     * The builder stores its own set here without copying, so any change to that set after build
     * shows up in this request.
     */
    private Set<Long> hotelIds;
    /**
     * Set by the builder to the id that DeviceIdProvider returns for the app context.
     */
    private String guid;
    /**
     * Kept as a String; the builder writes Boolean.toString, which gives "true" or "false".
     */
    private String isLoggedIn;
    private String nativeApp;
    private String brand;

    public long getCheckinTimeStamp() {
        return checkinTimeStamp;
    }

    public void setCheckinTimeStamp(long checkinTimeStamp) {
        this.checkinTimeStamp = checkinTimeStamp;
    }

    public long getCheckoutTimeStamp() {
        return checkoutTimeStamp;
    }

    public void setCheckoutTimeStamp(long checkoutTimeStamp) {
        this.checkoutTimeStamp = checkoutTimeStamp;
    }

    public List<AvailabilityRoom> getRooms() {
        return rooms;
    }

    public void setRooms(List<AvailabilityRoom> rooms) {
        this.rooms = rooms;
    }

    public String getCurrency() {
        return currency;
    }

    public void setCurrency(String currency) {
        this.currency = currency;
    }

    public String getPosId() {
        return posId;
    }

    public void setPosId(String posId) {
        this.posId = posId;
    }

    public String getLoc() {
        return loc;
    }

    public void setLoc(String loc) {
        this.loc = loc;
    }

    public String getResolvedLocale() {
        return resolvedLocale;
    }

    public void setResolvedLocale(String resolvedLocale) {
        this.resolvedLocale = resolvedLocale;
    }

    public String getDestinationId() {
        return destinationId;
    }

    public void setDestinationId(String destinationId) {
        this.destinationId = destinationId;
    }

    public String getDestinationName() {
        return destinationName;
    }

    public void setDestinationName(String destinationName) {
        this.destinationName = destinationName;
    }

    public DestinationCoordinate getDestinationCoordinate() {
        return destinationCoordinate;
    }

    public void setDestinationCoordinate(DestinationCoordinate destinationCoordinate) {
        this.destinationCoordinate = destinationCoordinate;
    }

    public Set<Long> getHotelIds() {
        return hotelIds;
    }

    public void setHotelIds(Set<Long> hotelIds) {
        this.hotelIds = hotelIds;
    }

    public String getGuid() {
        return guid;
    }

    public void setGuid(String guid) {
        this.guid = guid;
    }

    public String getNativeApp() {
        return nativeApp;
    }

    public void setNativeApp(String nativeApp) {
        this.nativeApp = nativeApp;
    }

    public String getIsLoggedIn() {
        return isLoggedIn;
    }

    public void setIsLoggedIn(String isLoggedIn) {
        this.isLoggedIn = isLoggedIn;
    }

    public String getBrand() {
        return brand;
    }

    public void setBrand(String brand) {
        this.brand = brand;
    }

}
