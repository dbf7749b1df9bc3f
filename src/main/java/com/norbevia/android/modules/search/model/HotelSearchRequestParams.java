/*
 * A serializable bag of request values that callers fill with setters and read with getters. Its
 * only logic formats the map bounds into one comma-separated string. Reference and boxed fields
 * stay null until set, while nr and the primitive boolean flags start as 0 and false.
 */
package com.norbevia.android.modules.search.model;

import com.norbevia.android.modules.common.model.geolocation.Geolocation;

import java.io.Serializable;
import java.util.List;

/**
 * Everything one hotel search request sends: destination, dates, rooms, filters, sort order, view
 * type, page and, for a map search, the visible bounds. The query classes turn it into the query
 * string.
 */
public class HotelSearchRequestParams implements Serializable {

    private DestinationParams destinationParams;
    private DateParams dateParams;
    private List<HotelSearchRoomsParam> roomInfoList;
    /**
     * A primitive int, so an unset value reads as 0, not null.
     */
    private int nr;
    private FilterParams filters;
    private String sortOrder;
    private String vt;
    private Integer pn;
    private Integer mmh;
    private String mapBounds;
    private Long hid;
    /**
     * A boxed Boolean that stays null until setFromHotelDetails runs, so getFromHotelDetails can
     * return null as well as true or false.
     */
    private Boolean fromHotelDetails;
    private boolean excludeCds;
    private boolean featuredReviewEnabled;
    private boolean overviewEnabled;

    public DestinationParams getDestinationParams() {
        return destinationParams;
    }

    public void setDestinationParams(DestinationParams destinationParams) {
        this.destinationParams = destinationParams;
    }

    public DateParams getDateParams() {
        return dateParams;
    }

    public void setDateParams(DateParams dateParams) {
        this.dateParams = dateParams;
    }

    public List<HotelSearchRoomsParam> getRoomInfoList() {
        return roomInfoList;
    }

    public void setRoomInfoList(List<HotelSearchRoomsParam> roomInfoList) {
        this.roomInfoList = roomInfoList;
    }

    public int getNr() {
        return nr;
    }

    public void setNr(int nr) {
        this.nr = nr;
    }

    public FilterParams getFilters() {
        return filters;
    }

    public void setFilters(FilterParams filters) {
        this.filters = filters;
    }

    public String getSortOrder() {
        return sortOrder;
    }

    public void setSortOrder(String sortOrder) {
        this.sortOrder = sortOrder;
    }

    public String getVt() {
        return vt;
    }

    public void setVt(String vt) {
        this.vt = vt;
    }

    public Integer getPn() {
        return pn;
    }

    public void setPn(Integer pn) {
        this.pn = pn;
    }

    public Integer getMmh() {
        return mmh;
    }

    public void setMmh(Integer mmh) {
        this.mmh = mmh;
    }

    /**
     * The bounds as "swLat,swLng,neLat,neLng".
     */
    public String getMapBounds() {
        // Null until setMapBounds has run.
        return mapBounds;
    }

    /**
     * Built by string concatenation, so a southwest corner at (48.1, 11.5) and a northeast corner
     * at (48.2, 11.7) give "48.1,11.5,48.2,11.7"; both corners must be non-null.
     */
    public void setMapBounds(Geolocation southWest, Geolocation northEast) {
        this.mapBounds = southWest.getLat() + "," + southWest.getLng() + "," + northEast.getLat() + "," + northEast.getLng();
    }

    public Long getHid() {
        return hid;
    }

    public void setHid(Long hid) {
        this.hid = hid;
    }

    public Boolean getFromHotelDetails() {
        return fromHotelDetails;
    }

    public void setFromHotelDetails(boolean fromHotelDetails) {
        this.fromHotelDetails = fromHotelDetails;
    }

    public boolean isExcludeCds() {
        return excludeCds;
    }

    /**
     * The setter is named setExcludeFromCds but writes the excludeCds flag that isExcludeCds
     * reads.
     */
    public void setExcludeFromCds(boolean excludeCds) {
        this.excludeCds = excludeCds;
    }

    public boolean isFeaturedReviewEnabled() {
        return featuredReviewEnabled;
    }

    public boolean isOverviewEnabled() {
        return overviewEnabled;
    }
}
