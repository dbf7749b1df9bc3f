/*
 * Mutable bag of three string values, each with a plain getter and setter that do no checks, so
 * null or empty strings pass through unchanged.
 */
package com.norbevia.android.modules.hoteldetails.model;

import java.io.Serializable;

/**
 * Analytics values the server sends with a hotel.
 */
public class HotelOmniture implements Serializable {

    private String prop71;

    private String eVar34;

    private String products;

    public String getProp71() {
        return prop71;
    }

    public void setProp71(String prop71) {
        this.prop71 = prop71;
    }

    public String getEVar34() {
        return eVar34;
    }

    public void setEVar34(String eVar34) {
        this.eVar34 = eVar34;
    }

    public String getProducts() {
        return products;
    }

    public void setProducts(String products) {
        this.products = products;
    }
}
