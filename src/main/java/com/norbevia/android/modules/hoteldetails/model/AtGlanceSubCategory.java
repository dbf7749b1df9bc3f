/*
 * Serializable generic group of at-a-glance items of type T, with a getter but no setter.
 */
package com.norbevia.android.modules.hoteldetails.model;

import java.io.Serializable;
import java.util.List;

/**
 * A group of at-a-glance facts.
 */
public class AtGlanceSubCategory<T> implements Serializable {

    private List<T> items;

    public List<T> getItems() {
        return items;
    }
}
