package com.norbevia.android.modules.autosuggest.model;

/**
 * One suggestion shown in the destination list: its plain label and the destination, hotel or
 * landmark id it stands for.
 */
public class AutosuggestItem {

    private String label;
    private Long destinationId;
    private Long hotelId;
    private long landmarkId;

    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public Long getDestinationId() {
        return destinationId;
    }

    public void setDestinationId(Long destinationId) {
        this.destinationId = destinationId;
    }

    public Long getHotelId() {
        return hotelId;
    }

    public void setHotelId(Long hotelId) {
        this.hotelId = hotelId;
    }

    public long getLandmarkId() {
        return landmarkId;
    }

    public void setLandmarkId(long landmarkId) {
        this.landmarkId = landmarkId;
    }
}
