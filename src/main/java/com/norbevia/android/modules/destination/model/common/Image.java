/*
 * Serializable holder of one destination image's URL, used by both the recommendation and the
 * search results.
 */
package com.norbevia.android.modules.destination.model.common;

import java.io.Serializable;

/**
 * A destination image, by its URL.
 */
public class Image implements Serializable {

    private String url;

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
