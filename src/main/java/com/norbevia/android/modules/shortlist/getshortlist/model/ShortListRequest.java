package com.norbevia.android.modules.shortlist.getshortlist.model;

/**
 * Who asks for the shortlist, and in which locale.
 */
public class ShortListRequest {
    private String userId;
    private String locale;

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getLocale() {
        return locale;
    }

    public void setLocale(String locale) {
        this.locale = locale;
    }
}
