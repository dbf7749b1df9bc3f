/*
 * A serializable pair of a name and a resolved location with no checks. Both fields are null until
 * set, and the class keeps Object's identity equality, so two candidates with the same strings are
 * not equal.
 */
package com.norbevia.android.modules.search.model;

import java.io.Serializable;

/**
 * One candidate location offered when the searched destination is ambiguous.
 */
public class DisambiguationLocation implements Serializable {

    private String name;
    private String resolvedLocation;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getResolvedLocation() {
        return resolvedLocation;
    }

    public void setResolvedLocation(String resolvedLocation) {
        this.resolvedLocation = resolvedLocation;
    }
}
