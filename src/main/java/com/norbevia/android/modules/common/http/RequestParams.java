package com.norbevia.android.modules.common.http;

/**
 *
 * The purpose of this class is to provide an easily manipulable request.
 *
 */
public class RequestParams {

    private String url;

    private String body;

    /**
     * Stays 0 unless setTimeout is called; this class fixes no unit.
     */
    private int timeout;

    public void setUrl(String url) {
        this.url = url;
    }

    public String getUrl() {
        return url;
    }

    public void setBody(String body) {
        this.body = body;
    }

    public String getBody() {
        return body;
    }

    public int getTimeout() {
        return timeout;
    }

    public void setTimeout(int timeout) {
        this.timeout = timeout;
    }

}
