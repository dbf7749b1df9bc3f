/*
 * Holds the filter part of a hotel search: hotel name, star ratings, minimum guest rating, a deals
 * flag, and item lists for accommodation types, amenities, themes and neighbourhoods. It also
 * holds one landmark with a distance and a price filter. The copy constructor gives the copy its
 * own star rating list and price filter and takes the item lists from FilterItemHelper, while
 * landmark and distance stay shared. equals compares the item lists by selection through
 * FilterItemHelper. isUnfiltered, with hasDefaultPrice, tells whether every filter still has its
 * neutral value for a given price ceiling.
 */
package com.norbevia.android.modules.search.model;

import com.norbevia.android.modules.search.session.FilterItemHelper;
import com.norbevia.android.util.ValueChecks;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Search parameters related to filtering
 */

public class FilterParams implements Serializable {

    private String hotelName;
    private AutoSuggestUsages autoSuggestUsage = AutoSuggestUsages.NO_AUTOSUGGEST;
    private List<Integer> starRating;
    private Integer minGuestRating;
    private Boolean dealsOnly;
    private List<SimpleFilterItem> accomodationTypes;
    private List<SimpleFilterItem> amenities;
    private List<ThemeFilterItem> themesTypes;
    private SimpleFilterItem landmark;
    private List<SimpleFilterItem> neighbourhoods;
    private LandmarkDistanceFilterItem distance;
    private PriceFilter priceFilter;

    /**
     * Defaults are deals off, a new PriceFilter, an empty hotel name, no star ratings and a
     * minimum guest rating of 0; the item lists, landmark and distance start null.
     */
    public FilterParams() {
        this.dealsOnly = false;
        this.priceFilter = new PriceFilter();
        this.hotelName = "";
        this.starRating = new ArrayList<Integer>();
        this.minGuestRating = 0;
    }


    /**
     * Create a new {@link FilterParams} instance by copying a given instance
     * 
     * @param paramsToCopy
     *            the instance to copy, if null only the auto suggest usage and the deals flag get their defaults
     */
    public FilterParams(FilterParams paramsToCopy) {
        // Unlike the no-argument constructor, a null argument leaves hotelName, starRating,
        // minGuestRating and priceFilter null.
        this.dealsOnly = false;
        if (paramsToCopy != null) {
            FilterItemHelper filterItemHelper = new FilterItemHelper();

            this.hotelName = paramsToCopy.hotelName;
            this.autoSuggestUsage = paramsToCopy.autoSuggestUsage;
            this.minGuestRating = paramsToCopy.minGuestRating;

            // A new list of the same Integer values, so changing the copy's star ratings does not
            // touch the source's list.
            this.starRating = paramsToCopy.starRating != null ? new ArrayList<Integer>(paramsToCopy.starRating) : null;
            this.dealsOnly = paramsToCopy.dealsOnly;

            // Both objects are shared by reference with the source instance.
            this.distance = paramsToCopy.distance;
            this.landmark = paramsToCopy.landmark;

            // Each item list stays null when the source's is null; otherwise the copy holds the
            // list FilterItemHelper returns.
            this.neighbourhoods = paramsToCopy.neighbourhoods != null
                    ? filterItemHelper.copyFilterItems(paramsToCopy.neighbourhoods) : null;
            this.accomodationTypes = paramsToCopy.accomodationTypes != null ? filterItemHelper.copyFilterItems(paramsToCopy.accomodationTypes) : null;
            this.amenities = paramsToCopy.amenities != null ? filterItemHelper.copyFilterItems(paramsToCopy.amenities) : null;
            this.themesTypes = paramsToCopy.themesTypes != null ? filterItemHelper.copyThemeItems(paramsToCopy.themesTypes) : null;

            // A source without a price filter gets a new default one, so a copy made from a
            // non-null instance never has a null priceFilter.
            if (paramsToCopy.priceFilter != null) {
                this.priceFilter = new PriceFilter(paramsToCopy.priceFilter);
            } else {
                this.priceFilter = new PriceFilter();
            }
        }
    }

    /**
     * Folds all twelve fields in a fixed order as result = 31 * result + field hash, with 0 for
     * null; e.g. starting from 1, after the first two fields result is 31 * (31 + hash of
     * accomodationTypes) + hash of amenities.
     */
    @Override
    public int hashCode() {
        final int prime = 31;
        int result = 1;
        result = prime * result + ((accomodationTypes == null) ? 0 : accomodationTypes.hashCode());
        result = prime * result + ((amenities == null) ? 0 : amenities.hashCode());
        result = prime * result + ((autoSuggestUsage == null) ? 0 : autoSuggestUsage.hashCode());
        result = prime * result + ((dealsOnly == null) ? 0 : dealsOnly.hashCode());
        result = prime * result + ((distance == null) ? 0 : distance.hashCode());
        result = prime * result + ((hotelName == null) ? 0 : hotelName.hashCode());
        result = prime * result + ((landmark == null) ? 0 : landmark.hashCode());
        result = prime * result + ((minGuestRating == null) ? 0 : minGuestRating.hashCode());
        result = prime * result + ((neighbourhoods == null) ? 0 : neighbourhoods.hashCode());
        result = prime * result + ((priceFilter == null) ? 0 : priceFilter.hashCode());
        result = prime * result + ((starRating == null) ? 0 : starRating.hashCode());
        result = prime * result + ((themesTypes == null) ? 0 : themesTypes.hashCode());
        return result;
    }

    /**
     * The four item lists are compared with FilterItemHelper.isSameSelection rather than
     * List.equals; the other fields use equals with null matching only null, except
     * autoSuggestUsage, which is compared by reference.
     */
    @Override
    public boolean equals(Object obj) {
        FilterItemHelper filterItemHelper = new FilterItemHelper();
        if (this == obj) {
            return true;
        }
        if (obj == null) {
            return false;
        }
        if (getClass() != obj.getClass()) {
            return false;
        }
        FilterParams other = (FilterParams) obj;
        if (!filterItemHelper.isSameSelection(accomodationTypes, other.accomodationTypes)) {
            return false;
        }
        if (!filterItemHelper.isSameSelection(amenities, other.amenities)) {
            return false;
        }
        if (!filterItemHelper.isSameSelection(neighbourhoods, other.neighbourhoods)) {
            return false;
        }
        if (!filterItemHelper.isSameSelection(themesTypes, other.themesTypes)) {
            return false;
        }
        if (landmark == null) {
            if (other.landmark != null) {
                return false;
            }
        } else if (!landmark.equals(other.landmark)) {
            return false;
        }
        if (autoSuggestUsage != other.autoSuggestUsage) {
            return false;
        }

        if (dealsOnly == null) {
            if (other.dealsOnly != null) {
                return false;
            }
        } else if (!dealsOnly.equals(other.dealsOnly)) {
            return false;
        }
        if (distance == null) {
            if (other.distance != null) {
                return false;
            }
        } else if (!distance.equals(other.distance)) {
            return false;
        }
        if (hotelName == null) {
            if (other.hotelName != null) {
                return false;
            }
        } else if (!hotelName.equals(other.hotelName)) {
            return false;
        }
        if (minGuestRating == null) {
            if (other.minGuestRating != null) {
                return false;
            }
        } else if (!minGuestRating.equals(other.minGuestRating)) {
            return false;
        }
        if (priceFilter == null) {
            if (other.priceFilter != null) {
                return false;
            }
        } else if (!priceFilter.equals(other.priceFilter)) {
            return false;
        }
        // List.equals is order-sensitive, so star ratings 3, 4 and 4, 3 count as different.
        if (starRating == null) {
            if (other.starRating != null) {
                return false;
            }
        } else if (!starRating.equals(other.starRating)) {
            return false;
        }
        return true;
    }

    /**
     * True only when every condition holds: a hotel name ValueChecks finds blank, minimum guest
     * rating null or 0, no star ratings, dealsOnly not TRUE (null counts as off), a default price
     * for maxPrice, no landmark or an unchecked one, and FilterItemHelper.allChecked for each of
     * the four item lists. The checks run left to right and stop at the first one that fails.
     */
    public boolean isUnfiltered(int maxPrice) {
        FilterItemHelper filterItemHelper = new FilterItemHelper();
        return ValueChecks.isBlankText(hotelName) && (minGuestRating == null || minGuestRating.intValue() == 0) && ValueChecks.isEmptyCollection(starRating) && !Boolean.TRUE.equals(dealsOnly)
                && hasDefaultPrice(maxPrice) && (ValueChecks.isNull(landmark) || !landmark.getChecked()) && filterItemHelper.allChecked(neighbourhoods)
                && filterItemHelper.allChecked(accomodationTypes) && filterItemHelper.allChecked(amenities) && filterItemHelper.allChecked(themesTypes);
    }

    /**
     * A missing or isDefault price filter counts as default; otherwise the range must be exactly 0
     * to maxPrice, e.g. with maxPrice 300 a filter of 0 to 300 passes while 50 to 300 or 0 to 250
     * fails. Both bounds are unboxed here, so a non-default filter must have non-null minimum and
     * maximum.
     */
    public boolean hasDefaultPrice(int maxPrice) {
        boolean hasDefaultPrice = true;
        if (priceFilter == null || priceFilter.isDefault()) {
            hasDefaultPrice = true;
        } else {
            if (priceFilter.getMaxPrice().intValue() != maxPrice || priceFilter.getMinPrice().intValue() != 0) {
                hasDefaultPrice = false;
            }
        }
        return hasDefaultPrice;
    }

    public String getHotelName() {
        return hotelName;
    }

    public void setHotelName(String hotelName) {
        this.hotelName = hotelName;
    }

    public AutoSuggestUsages getAutoSuggestUsage() {
        return autoSuggestUsage;
    }

    public void setAutoSuggestUsage(AutoSuggestUsages autoSuggestUsage) {
        this.autoSuggestUsage = autoSuggestUsage;
    }

    public Integer getMinGuestRating() {
        return minGuestRating;
    }

    public void setMinGuestRating(Integer minGuestRating) {
        this.minGuestRating = minGuestRating;
    }

    public List<Integer> getStarRating() {
        return starRating;
    }

    /**
     * Stores the caller's list itself, so later changes to that list show up here and in
     * isUnfiltered.
     */
    public void setStarRating(List<Integer> starRating) {
        this.starRating = starRating;
    }

    public Boolean getDealsOnly() {
        return dealsOnly;
    }

    public void setDealsOnly(Boolean dealsOnly) {
        this.dealsOnly = dealsOnly;
    }

    public List<SimpleFilterItem> getAccomodationTypes() {
        return accomodationTypes;
    }

    public void setAccomodationTypes(List<SimpleFilterItem> accomodationTypes) {
        this.accomodationTypes = accomodationTypes;
    }

    public List<SimpleFilterItem> getAmenities() {
        return amenities;
    }

    public void setAmenities(List<SimpleFilterItem> amenities) {
        this.amenities = amenities;
    }

    public List<ThemeFilterItem> getThemesTypes() {
        return themesTypes;
    }

    public void setThemesTypes(List<ThemeFilterItem> themesTypes) {
        this.themesTypes = themesTypes;
    }

    public SimpleFilterItem getLandmark() {
        return landmark;
    }

    /**
     * The landmark counts as a filter in isUnfiltered only while its checked flag is set.
     */
    public void setLandmark(SimpleFilterItem landmark) {
        this.landmark = landmark;
    }

    public List<SimpleFilterItem> getNeighbourhoods() {
        return neighbourhoods;
    }

    public void setNeighbourhoods(List<SimpleFilterItem> neighbourhoods) {
        this.neighbourhoods = neighbourhoods;
    }

    public LandmarkDistanceFilterItem getDistance() {
        return distance;
    }

    public void setDistance(LandmarkDistanceFilterItem distance) {
        this.distance = distance;
    }

    public PriceFilter getPriceFilter() {
        return priceFilter;
    }

    public void setPriceFilter(PriceFilter priceFilter) {
        this.priceFilter = priceFilter;
    }

    /**
     * Builder pattern for {@link FilterParams}
     */
    public static class FilterParamsBuilder {

        /**
         * build returns this same instance, so builder calls made after build still change the
         * returned object.
         */
        private FilterParams paramConstruct;

        public FilterParamsBuilder() {
            paramConstruct = new FilterParams();
            // FilterParams() already sets the name to "", so this only repeats that default.
            paramConstruct.setHotelName("");
        }

        public static FilterParamsBuilder newBuilder() {
            return new FilterParamsBuilder();
        }

        public FilterParamsBuilder setAutoSuggestUsage(AutoSuggestUsages autoSuggestUsage) {
            paramConstruct.setAutoSuggestUsage(autoSuggestUsage);
            return this;
        }

        public FilterParams build() {
            return paramConstruct;
        }
    }
}
