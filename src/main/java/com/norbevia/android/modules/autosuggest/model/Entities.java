package com.norbevia.android.modules.autosuggest.model;

/**
 * One suggested entity: its type (an {@link AutoSuggestType} name), the HTML caption and the ids;
 * a landmark also names the destination id of its city.
 */
public class Entities {

    private String type;
    private String caption;
    private String destinationId;
    private String landmarkCityDestinationId;

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getCaption() {
        return caption;
    }

    public void setCaption(String caption) {
        this.caption = caption;
    }

    public String getDestinationId() {
        return destinationId;
    }

    public void setDestinationId(String destinationId) {
        this.destinationId = destinationId;
    }

    public String getLandmarkCityDestinationId() {
        return landmarkCityDestinationId;
    }

    public void setLandmarkCityDestinationId(String landmarkCityDestinationId) {
        this.landmarkCityDestinationId = landmarkCityDestinationId;
    }
}
