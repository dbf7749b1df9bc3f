/*
 * Serializable wrapper whose only field is a group of key-fact Attribute entries, each a titled
 * list of strings.
 */
package com.norbevia.android.modules.hoteldetails.model;

import java.io.Serializable;

/**
 * The at-a-glance facts of a hotel.
 */
public class HotelAtAGlance implements Serializable {

    private AtGlanceSubCategory<Attribute> keyFactsAttributes;

    public AtGlanceSubCategory<Attribute> getKeyFactsAttributes() {
        return keyFactsAttributes;
    }
}
