package com.norbevia.android.modules.hotelimage.model;

/**
 * An additional image of its own URL.
 */
public class ExtraImageData extends ExtraImageBaseData {

    private String url;

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
