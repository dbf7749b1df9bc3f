/*
 * A serializable holder of one search reply whose only behaviour is applyFilters, which sets the
 * checked or selected flag of each filter item held here to match a FilterParams. Multi-choice
 * lists are matched by list membership through markChecked, while landmarks and distances are
 * single choices compared with equals against one value. Null lists are skipped. Flags are
 * overwritten, not added to, so calling applyFilters again with other filters clears the earlier
 * marks.
 */
package com.norbevia.android.modules.search.model;

import java.io.Serializable;
import java.util.List;

/**
 * The result of a hotel search: one page of hotels, the paging state, the resolved destination and
 * the filter choices the server offers for it.
 */
public class HotelSearchResult implements Serializable {

    /**
     * Every field here is boxed or a reference, so each reads as null until set.
     */
    private Integer page;
    private Boolean moreResultsAvailable;
    private Long destinationId;
    private String hotelName;
    private String resolvedLocation;
    private String resolvedDestination;
    private Double lat;
    private Double lon;
    /**
     * The min and max coordinates are kept separately; nothing here checks that min is below max.
     */
    private Double minLat;
    private Double minLon;
    private Double maxLat;
    private Double maxLon;
    private String sortOrder;
    /**
     * sortOrder and sortOptions are stored side by side; nothing here checks that sortOrder is one
     * of the options.
     */
    private List<SortOption> sortOptions;
    private PriceFilter priceFilter;
    /**
     * Stars, price, guest rating and sort options are plain values, not checkable items, so
     * applyFilters never touches them.
     */
    private List<Integer> starsFilter;
    private GuestRatingFilter guestRatingFilter;
    private List<SimpleFilterItem> neighborhoods;
    private List<SimpleFilterItem> accommodations;
    private List<SimpleFilterItem> amenities;
    private List<SimpleFilterItem> landmarks;
    private List<ThemeFilterItem> themes;
    private List<LandmarkDistanceFilterItem> landmarkDistances;
    private Omniture omniture;
    private List<Hotel> hotels;
    private HotelSearchRequestParams hotelSearchRequestParams;

    /**
     * Marks the result's filter choices (neighbourhoods, accommodation types, amenities, themes,
     * landmarks and distances) as chosen or not, as the given filters say.
     */
    public void applyFilters(FilterParams filters) {
        // A null FilterParams leaves every flag as it was, whereas filters whose lists are null or
        // empty uncheck every item.
        if (filters == null) {
            return;
        }
        markChecked(neighborhoods, filters.getNeighbourhoods());
        markChecked(accommodations, filters.getAccomodationTypes());
        markChecked(amenities, filters.getAmenities());
        // Themes can share the helper because markChecked takes any list of SimpleFilterItem
        // subtypes, so ThemeFilterItem extends SimpleFilterItem.
        markChecked(themes, filters.getThemesTypes());
        if (landmarks != null) {
            for (SimpleFilterItem landmark : landmarks) {
                // Each landmark is compared with equals against the single chosen landmark. Only
                // items equal to it end up checked, and a null landmark unchecks them all.
                landmark.setChecked(landmark.equals(filters.getLandmark()));
            }
        }
        if (landmarkDistances != null) {
            for (LandmarkDistanceFilterItem distance : landmarkDistances) {
                // Uses LandmarkDistanceFilterItem.equals, which compares value, title and the
                // selected flag together, so the chosen distance must match the item in all three.
                distance.setSelected(distance.equals(filters.getDistance()));
            }
        }
    }

    /**
     * Sets each item's checked flag to whether chosen contains it, using the item's equals through
     * List.contains. A null chosen list unchecks all items, and a null items list does nothing.
     * For example, items [A, B, C] with chosen [B] leave only B checked.
     */
    private static void markChecked(List<? extends SimpleFilterItem> items, List<? extends SimpleFilterItem> chosen) {
        if (items == null) {
            return;
        }
        for (SimpleFilterItem item : items) {
            item.setChecked(chosen != null && chosen.contains(item));
        }
    }

    public Integer getPage() {
        return page;
    }

    public void setPage(Integer page) {
        this.page = page;
    }

    /**
     * A boxed Boolean, so callers must handle null separately from false.
     */
    public Boolean getMoreResultsAvailable() {
        return moreResultsAvailable;
    }

    public void setMoreResultsAvailable(Boolean moreResultsAvailable) {
        this.moreResultsAvailable = moreResultsAvailable;
    }

    public Long getDestinationId() {
        return destinationId;
    }

    public void setDestinationId(Long destinationId) {
        this.destinationId = destinationId;
    }

    public String getHotelName() {
        return hotelName;
    }

    public void setHotelName(String hotelName) {
        this.hotelName = hotelName;
    }

    public String getResolvedLocation() {
        return resolvedLocation;
    }

    public void setResolvedLocation(String resolvedLocation) {
        this.resolvedLocation = resolvedLocation;
    }

    public String getResolvedDestination() {
        return resolvedDestination;
    }

    public void setResolvedDestination(String resolvedDestination) {
        this.resolvedDestination = resolvedDestination;
    }

    public Double getLat() {
        return lat;
    }

    public void setLat(Double lat) {
        this.lat = lat;
    }

    public Double getLon() {
        return lon;
    }

    public void setLon(Double lon) {
        this.lon = lon;
    }

    public Double getMinLat() {
        return minLat;
    }

    public void setMinLat(Double minLat) {
        this.minLat = minLat;
    }

    public Double getMinLon() {
        return minLon;
    }

    public void setMinLon(Double minLon) {
        this.minLon = minLon;
    }

    public Double getMaxLat() {
        return maxLat;
    }

    public void setMaxLat(Double maxLat) {
        this.maxLat = maxLat;
    }

    public Double getMaxLon() {
        return maxLon;
    }

    public void setMaxLon(Double maxLon) {
        this.maxLon = maxLon;
    }

    public String getSortOrder() {
        return sortOrder;
    }

    public void setSortOrder(String sortOrder) {
        this.sortOrder = sortOrder;
    }

    public List<SortOption> getSortOptions() {
        return sortOptions;
    }

    public void setSortOptions(List<SortOption> sortOptions) {
        this.sortOptions = sortOptions;
    }

    public PriceFilter getPriceFilter() {
        return priceFilter;
    }

    public void setPriceFilter(PriceFilter priceFilter) {
        this.priceFilter = priceFilter;
    }

    public List<Integer> getStarsFilter() {
        return starsFilter;
    }

    public void setStarsFilter(List<Integer> starsFilter) {
        this.starsFilter = starsFilter;
    }

    public GuestRatingFilter getGuestRatingFilter() {
        return guestRatingFilter;
    }

    public void setGuestRatingFilter(GuestRatingFilter guestRatingFilter) {
        this.guestRatingFilter = guestRatingFilter;
    }

    public List<SimpleFilterItem> getNeighborhoods() {
        return neighborhoods;
    }

    public void setNeighborhoods(List<SimpleFilterItem> neighborhoods) {
        this.neighborhoods = neighborhoods;
    }

    public List<SimpleFilterItem> getAccommodations() {
        return accommodations;
    }

    public void setAccommodations(List<SimpleFilterItem> accommodations) {
        this.accommodations = accommodations;
    }

    public List<SimpleFilterItem> getAmenities() {
        return amenities;
    }

    public void setAmenities(List<SimpleFilterItem> amenities) {
        this.amenities = amenities;
    }

    public List<SimpleFilterItem> getLandmarks() {
        return landmarks;
    }

    public void setLandmarks(List<SimpleFilterItem> landmarks) {
        this.landmarks = landmarks;
    }

    public List<ThemeFilterItem> getThemes() {
        return themes;
    }

    public void setThemes(List<ThemeFilterItem> themes) {
        this.themes = themes;
    }

    public List<LandmarkDistanceFilterItem> getLandmarkDistances() {
        return landmarkDistances;
    }

    public void setLandmarkDistances(List<LandmarkDistanceFilterItem> landmarkDistances) {
        this.landmarkDistances = landmarkDistances;
    }

    public Omniture getOmniture() {
        return omniture;
    }

    public void setOmniture(Omniture omniture) {
        this.omniture = omniture;
    }

    public List<Hotel> getHotels() {
        return hotels;
    }

    public void setHotels(List<Hotel> hotels) {
        this.hotels = hotels;
    }

    public HotelSearchRequestParams getHotelSearchRequestParams() {
        return hotelSearchRequestParams;
    }

    public void setHotelSearchRequestParams(HotelSearchRequestParams hotelSearchRequestParams) {
        this.hotelSearchRequestParams = hotelSearchRequestParams;
    }

    /**
     * The analytics values the server sends with the result.
     */
    public static class Omniture implements Serializable {

        /**
         * Five tracking values kept as strings under their analytics variable names; the accessors
         * keep the lower-case e of eVar, giving geteVar9 and seteVar9.
         */
        private String eVar9;
        private String prop7;
        private String prop8;
        private String prop9;
        private String eVar63;

        public String geteVar9() {
            return eVar9;
        }

        public void seteVar9(String eVar9) {
            this.eVar9 = eVar9;
        }

        public String getProp7() {
            return prop7;
        }

        public void setProp7(String prop7) {
            this.prop7 = prop7;
        }

        public String getProp8() {
            return prop8;
        }

        public void setProp8(String prop8) {
            this.prop8 = prop8;
        }

        public String getProp9() {
            return prop9;
        }

        public void setProp9(String prop9) {
            this.prop9 = prop9;
        }

        public String geteVar63() {
            return eVar63;
        }

        public void seteVar63(String eVar63) {
            this.eVar63 = eVar63;
        }
    }
}
