/*
 * Serializable holder for one image: a tag, a base URL, the list of available sizes and any
 * additional images. Only the base URL and the sizes have setters; the tag and the additional
 * images can only be read through this class.
 */
package com.norbevia.android.modules.hotelimage.model;

import java.io.Serializable;
import java.util.List;

public class ImageData implements Serializable {

    private String tag;

    private String baseUrl;

    private List<ImageSizeData> sizes;

    private List<ExtraImageData> additionalImages;

    public String getTag() {
        return tag;
    }

    public String getBaseUrl() {
        return baseUrl;
    }

    public void setBaseUrl(String baseUrl) {
        this.baseUrl = baseUrl;
    }

    public List<ImageSizeData> getSizes() {
        return sizes;
    }

    public void setSizes(List<ImageSizeData> sizes) {
        this.sizes = sizes;
    }

    public List<ExtraImageData> getAdditionalImages() {
        return additionalImages;
    }

}
