package com.norbevia.android.modules.hotelimage.model;

/**
 * A size of the base image, addressed by the suffix added to the base URL.
 */
public class ImageSizeData extends ExtraImageBaseData {

    private String suffix;

    public String getSuffix() {
        return suffix;
    }

    public void setSuffix(String suffix) {
        this.suffix = suffix;
    }
}
