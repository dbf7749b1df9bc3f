package com.norbevia.android.modules.destination.model.search;

import com.norbevia.android.modules.destination.model.common.Image;

import java.io.Serializable;
import java.util.List;

/**
 * A destination's name and images from the destination search service; it tells whether it was
 * read from the cache, and when that copy was stored.
 */
public class DestinationSearchResult implements Serializable {

    private String destinationName;
    private List<Image> images;
    private boolean fromCache;
    private Long cacheTimestamp;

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

    public void setFromCache(boolean fromCache) {
        this.fromCache = fromCache;
    }

    public void setCacheTimestamp(Long cacheTimestamp) {
        this.cacheTimestamp = cacheTimestamp;
    }

    /**
     * @return true for a result read from the cache, which the service's answer should replace
     */
    public boolean needsUpdate() {
        return fromCache;
    }
}
