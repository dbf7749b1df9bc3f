package com.norbevia.android.modules.hotelimage.model;

/**
 * The image the search result showed, used until the hotel's catalog arrives.
 */
public class PdpInitialImageDataFromSearch extends ImageData {

    private final String imageUrl;

    public PdpInitialImageDataFromSearch(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public String getImageUrl() {
        return imageUrl;
    }
}
