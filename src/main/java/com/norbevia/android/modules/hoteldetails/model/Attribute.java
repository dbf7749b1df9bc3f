/*
 * Serializable pair of a title and its list of fact strings, read through getters only; nothing
 * here sets them.
 */
package com.norbevia.android.modules.hoteldetails.model;

import java.io.Serializable;
import java.util.List;

/**
 * A titled list of facts.
 */
public class Attribute implements Serializable {

    private String title;

    private List<String> items;

    public String getTitle() {
        return title;
    }

    public List<String> getItems() {
        return items;
    }
}
