package com.norbevia.android.modules.web.model;

/**
 * The answer to a POST of the embedded browser: whether it was read, the location it was
 * redirected to, and the page.
 */
public class POSTResponseContext {

    private boolean success;
    private String newLocationUponRedirect;
    private String response;

    public boolean isSuccess() {
        return success;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    public String getNewLocationUponRedirect() {
        return newLocationUponRedirect;
    }

    public void setNewLocationUponRedirect(String newLocationUponRedirect) {
        this.newLocationUponRedirect = newLocationUponRedirect;
    }

    public String getResponse() {
        return response;
    }

    public void setResponse(String response) {
        this.response = response;
    }
}
