/*
 * Mutable holder for the values TrackingUrlBuilder puts into a tracking URL: base URL, referer,
 * screen width and height, and a custom variable.
 */
package com.norbevia.android.modules.tracking.params;

public class TrackingParams {

    private String baseUrl;
    private String customVar;
    /**
     * Width and height default to 0 and referer to null. Java string concatenation appends an
     * unset referer as null followed by android.
     */
    private int width;
    private int height;
    private String referer;


    public String getReferer() {
        return referer;
    }


    public void setReferer(String referer) {
        this.referer = referer;
    }


    public int getHeight() {
        return height;
    }


    public void setHeight(int height) {
        this.height = height;
    }


    public int getWidth() {
        return width;
    }


    public void setWidth(int width) {
        this.width = width;
    }


    public String getCustomVar() {
        return customVar;
    }


    public void setCustomVar(String customVar) {
        this.customVar = customVar;
    }


    public String getBaseUrl() {
        return baseUrl;
    }


    public void setBaseUrl(String baseUrl) {
        this.baseUrl = baseUrl;
    }
}
