package com.norbevia.android.modules.web.model;

import java.io.Serializable;

/**
 * A POST to replay in the embedded browser: the URL and the encoded form parameters.
 */
public class POSTRequestContext implements Serializable {

    private final String url;
    private final String parameters;

    public POSTRequestContext(String url, String parameters) {
        this.url = url;
        this.parameters = parameters;
    }

    public String getUrl() {
        return url;
    }

    public String getParameters() {
        return parameters;
    }
}
