/*
 * Mutable holder for the values a recommended-destinations request is built from: locale, POS id,
 * guid, dossier id and an optional position. Each accessor only stores or returns its field.
 * Nothing is checked or given a default, so every field reads as null until it is set.
 */
package com.norbevia.android.modules.destination.model.recommendation;

import com.norbevia.android.modules.common.model.geolocation.Geolocation;

import java.util.Locale;

/**
 * What the recommended destinations URL is built from; position is null when the user's location
 * is unknown.
 */
public class RecommendedDestinationsRequest {

    private Locale locale;
    private String posId;
    private String guid;
    private String dossierId;
    private Geolocation position;

    public Locale getLocale() {
        return locale;
    }

    public void setLocale(Locale locale) {
        this.locale = locale;
    }

    public String getPosId() {
        return posId;
    }

    public void setPosId(String posId) {
        this.posId = posId;
    }

    public String getGuid() {
        return guid;
    }

    public void setGuid(String guid) {
        this.guid = guid;
    }

    public String getDossierId() {
        return dossierId;
    }

    public void setDossierId(String dossierId) {
        this.dossierId = dossierId;
    }

    public Geolocation getPosition() {
        return position;
    }

    public void setPosition(Geolocation position) {
        this.position = position;
    }
}
