package com.norbevia.android.modules.destination.model.recommendation;

import com.norbevia.android.modules.destination.model.common.Image;

import java.util.List;

/**
 * One recommended destination with its images.
 */
public class RecommendedDestination {

    private String destinationId;
    private String destinationName;
    private List<Image> images;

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

    public List<Image> getImages() {
        return images;
    }

    public void setImages(List<Image> images) {
        this.images = images;
    }
}
