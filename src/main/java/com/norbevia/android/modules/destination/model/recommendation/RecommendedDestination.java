/*
 * Plain data holder for one recommended destination: its numeric id, its display name and its list
 * of Image objects, each carrying a URL. The id is a primitive long, so an unset id reads as 0,
 * and images stays null until it is set.
 */
package com.norbevia.android.modules.destination.model.recommendation;

import com.norbevia.android.modules.destination.model.common.Image;

import java.util.List;

/**
 * One recommended destination with its images.
 */
public class RecommendedDestination {

    private long destinationId;
    private String destinationName;
    private List<Image> images;

    public long getDestinationId() {
        return destinationId;
    }

    public void setDestinationId(long destinationId) {
        this.destinationId = destinationId;
    }

    public String getDestinationName() {
        return destinationName;
    }

    public void setDestinationName(String destinationName) {
        this.destinationName = destinationName;
    }

    public List<Image> getImages() {
        return images;
    }

    public void setImages(List<Image> images) {
        this.images = images;
    }
}
