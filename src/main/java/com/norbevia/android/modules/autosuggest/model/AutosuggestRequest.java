package com.norbevia.android.modules.autosuggest.model;

import java.util.Locale;

/**
 * What the autosuggest URL is built from: the typed text, the locale and optionally a type and a
 * destination id.
 */
public class AutosuggestRequest {

    private String queryString;
    private Locale locale;
    private AutoSuggestType type;
    private Long destinationId;

    public String getQueryString() {
        return queryString;
    }

    public void setQueryString(String queryString) {
        this.queryString = queryString;
    }

    public Locale getLocale() {
        return locale;
    }

    public void setLocale(Locale locale) {
        this.locale = locale;
    }

    public AutoSuggestType getType() {
        return type;
    }

    public void setType(AutoSuggestType type) {
        this.type = type;
    }

    public Long getDestinationId() {
        return destinationId;
    }

    public void setDestinationId(Long destinationId) {
        this.destinationId = destinationId;
    }
}
