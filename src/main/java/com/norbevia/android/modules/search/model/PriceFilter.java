/*
 * Holds a search's optional minimum and maximum price and a multiplier, all nullable Integer
 * fields set through plain setters. The copy constructor makes a second filter with the same field
 * values, so a screen can edit the copy and compare it with the original through equals. isDefault
 * looks only at the two bounds, but equals and hashCode use all three fields, so two default
 * filters with different multipliers are not equal.
 */
package com.norbevia.android.modules.search.model;

import java.io.Serializable;

/**
 * Price range of a search; a filter with neither bound set is the default (no price filtering).
 * The multiplier tells a nightly (1) from a total price.
 */
public class PriceFilter implements Serializable {

    private Integer minPrice;
    private Integer maxPrice;
    private Integer priceFilterMultiplier;

    public PriceFilter() {
    }

    /**
     * Copies the three field references; filter must not be null.
     */
    public PriceFilter(PriceFilter filter) {
        this.minPrice = filter.minPrice;
        this.maxPrice = filter.maxPrice;
        this.priceFilterMultiplier = filter.priceFilterMultiplier;
    }

    /**
     * A filter with only a minimum, such as 50 and no maximum, is not default.
     */
    public boolean isDefault() {
        return minPrice == null && maxPrice == null;
    }

    public Integer getMinPrice() {
        return minPrice;
    }

    public void setMinPrice(Integer minPrice) {
        this.minPrice = minPrice;
    }

    public Integer getMaxPrice() {
        return maxPrice;
    }

    public void setMaxPrice(Integer maxPrice) {
        this.maxPrice = maxPrice;
    }

    public Integer getPriceFilterMultiplier() {
        return priceFilterMultiplier;
    }

    public void setPriceFilterMultiplier(Integer priceFilterMultiplier) {
        this.priceFilterMultiplier = priceFilterMultiplier;
    }

    @Override
    public int hashCode() {
        // Combines the three fields in order with 31, a null field counting as 0, so equal filters
        // give equal hashes.
        final int prime = 31;
        int result = 1;
        result = prime * result + ((minPrice == null) ? 0 : minPrice.hashCode());
        result = prime * result + ((maxPrice == null) ? 0 : maxPrice.hashCode());
        result = prime * result + ((priceFilterMultiplier == null) ? 0 : priceFilterMultiplier.hashCode());
        return result;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null || getClass() != obj.getClass()) {
            return false;
        }
        PriceFilter other = (PriceFilter) obj;
        return (minPrice == null ? other.minPrice == null : minPrice.equals(other.minPrice))
                && (maxPrice == null ? other.maxPrice == null : maxPrice.equals(other.maxPrice))
                && (priceFilterMultiplier == null ? other.priceFilterMultiplier == null
                        : priceFilterMultiplier.equals(other.priceFilterMultiplier));
    }
}
