/*
 * Mutable holder in which each getter returns exactly what its setter stored. numberOfSearches
 * defaults to 0 and the other three fields to null, so any field left unset has to be handled by
 * whoever reads it.
 */
package com.norbevia.android.modules.recentsearches.model;

import java.util.Locale;

/**
 * What the recent searches URL is built from.
 */
public class RecentSearchesRequest {

    /**
     * No range check: zero or a negative count is kept as given.
     */
    private int numberOfSearches;
    private String accountId;
    private String guid;
    private Locale locale;

    public int getNumberOfSearches() {
        return numberOfSearches;
    }

    public void setNumberOfSearches(int numberOfSearches) {
        this.numberOfSearches = numberOfSearches;
    }

    public String getAccountId() {
        return accountId;
    }

    public void setAccountId(String accountId) {
        this.accountId = accountId;
    }

    public String getGuid() {
        return guid;
    }

    public void setGuid(String guid) {
        this.guid = guid;
    }

    public Locale getLocale() {
        return locale;
    }

    public void setLocale(Locale locale) {
        this.locale = locale;
    }
}
