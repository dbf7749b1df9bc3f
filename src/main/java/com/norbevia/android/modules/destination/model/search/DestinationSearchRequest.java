/*
 * Mutable holder for one destination search's locale, destination id and POS id, read and written
 * through plain accessors. The id is a primitive long, so it reads as 0 until set, while the
 * locale and the POS id read as null.
 */
package com.norbevia.android.modules.destination.model.search;

import java.util.Locale;

/**
 * The parameters of a destination search: which destination, in which locale, for which POS.
 */
public class DestinationSearchRequest {

    private Locale locale;
    private long destinationId;
    private String posId;

    public Locale getLocale() {
        return locale;
    }

    public void setLocale(Locale locale) {
        this.locale = locale;
    }

    public long getDestinationId() {
        return destinationId;
    }

    public void setDestinationId(long destinationId) {
        this.destinationId = destinationId;
    }

    public String getPosId() {
        return posId;
    }

    public void setPosId(String posId) {
        this.posId = posId;
    }
}
