/*
 * Holds one hotel entry of a search result as a mutable bean: identity, ratings, address, several
 * price strings each paired with a PriceDetails, and a shortlist state. The shortlist state
 * follows two timestamps. setSavedTime moves it to SAVED or NONE, setLastView moves it to VIEWED
 * unless it is already SAVED, and getSavedState fills in NONE when nothing has been set. Because
 * these setters overwrite each other, call order matters: a later setSavedTime(null) clears a
 * VIEWED state that setLastView set earlier. Equality and hashing look only at hotelId.
 */
package com.norbevia.android.modules.search.model;

import com.norbevia.android.modules.common.model.price.PriceDetails;
import com.norbevia.android.util.ValueChecks;

import java.math.BigDecimal;
import java.util.Date;

/**
 * Every field starts as null, or false for the two booleans, until a setter fills it; nothing here
 * checks values for range or consistency.
 */
public class Hotel extends SearchResultItem {

    /**
     * The only field used by equals and hashCode, so two Hotels with the same id are equal even
     * when their names or prices differ.
     */
    private Long hotelId;
    private Integer supplierId;
    private String hotelName;
    private BigDecimal starRating;
    private BigDecimal guestReviewRating;
    /**
     * Kept as raw text; getNumberOfGuestReviews converts it to a number on each call.
     */
    private String numberOfGuestReviews;
    private Integer roomsLeft;
    private String imageUrl;
    private String thumbnailUrl;
    private String location;
    private String distanceFromBaseLandmark;
    private String lowRatePrice;
    private PriceDetails lowRatePriceDetails;
    private String lowRateText;
    private String lowRatePromoPrice;
    private PriceDetails lowRatePromoPriceDetails;
    private String avgPrice;
    private String avgPriceDescription;
    private PriceDetails avgPriceDetails;
    private String promoPrice;
    private String promoPriceDescription;
    private PriceDetails promoPriceDetails;
    private String promoPriceId;
    private GuestReview featuredReview;
    private String description;
    private boolean unavailable;
    private String qualitativeBadgeText;
    private boolean dealOfTheDay;
    private UrgencyMessage urgencyMessage;
    private String locality;
    private String address1, address2;
    private String localizedCountryName;
    private String postalCode;
    private String priceSummary;
    private String etpInterstitialPreInstallmentPayment;
    /**
     * Can stay null until getSavedState replaces it with NONE or a setter assigns it.
     */
    private ShortlistSavedState savedState;
    /**
     * Written only by setSavedTime, which also rewrites savedState to match.
     */
    private Date savedTime;
    /**
     * Written only by setLastView, which may also move savedState to VIEWED.
     */
    private Date lastView;

    public Long getHotelId() {
        return hotelId;
    }

    public void setHotelId(Long hotelId) {
        this.hotelId = hotelId;
    }

    public Integer getSupplierId() {
        return supplierId;
    }

    public void setSupplierId(Integer supplierId) {
        this.supplierId = supplierId;
    }

    public String getHotelName() {
        return hotelName;
    }

    public void setHotelName(String hotelName) {
        this.hotelName = hotelName;
    }

    public BigDecimal getStarRating() {
        return starRating;
    }

    public void setStarRating(BigDecimal starRating) {
        this.starRating = starRating;
    }

    public BigDecimal getGuestReviewRating() {
        return guestReviewRating;
    }

    public void setGuestReviewRating(BigDecimal guestReviewRating) {
        this.guestReviewRating = guestReviewRating;
    }

    public Integer getNumberOfGuestReviews() {
        // Parses the stored text on every call, so "42" gives 42, and text that
        // ValueChecks.isNotBlankText rejects gives 0. Text that is not a plain integer, such as
        // "42 reviews", makes Integer.parseInt throw NumberFormatException here.
        return ValueChecks.isNotBlankText(numberOfGuestReviews) ? Integer.parseInt(numberOfGuestReviews) : 0;
    }

    public void setNumberOfGuestReviews(String reviewsCount) {
        this.numberOfGuestReviews = reviewsCount;
    }

    public Integer getRoomsLeft() {
        return roomsLeft;
    }

    public void setRoomsLeft(Integer roomsLeft) {
        this.roomsLeft = roomsLeft;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public String getThumbnailUrl() {
        return thumbnailUrl;
    }

    public void setThumbnailUrl(String thumbnailUrl) {
        this.thumbnailUrl = thumbnailUrl;
    }

    public String getLocation() {
        return location;
    }

    public void setLocation(String location) {
        this.location = location;
    }

    public String getDistanceFromBaseLandmark() {
        return distanceFromBaseLandmark;
    }

    public void setDistanceFromBaseLandmark(String distanceFromBaseLandmark) {
        this.distanceFromBaseLandmark = distanceFromBaseLandmark;
    }

    public String getLowRatePrice() {
        return lowRatePrice;
    }

    public void setLowRatePrice(String lowRatePrice) {
        this.lowRatePrice = lowRatePrice;
    }

    public String getLowRateText() {
        return lowRateText;
    }

    public void setLowRateText(String lowRateText) {
        this.lowRateText = lowRateText;
    }

    public String getLowRatePromoPrice() {
        return lowRatePromoPrice;
    }

    public void setLowRatePromoPrice(String lowRatePromoPrice) {
        this.lowRatePromoPrice = lowRatePromoPrice;
    }

    public String getAvgPrice() {
        return avgPrice;
    }

    public void setAvgPrice(String avgPrice) {
        this.avgPrice = avgPrice;
    }

    public String getAvgPriceDescription() {
        return avgPriceDescription;
    }

    public void setAvgPriceDescription(String avgPriceDescription) {
        this.avgPriceDescription = avgPriceDescription;
    }

    public String getPromoPrice() {
        return promoPrice;
    }

    public void setPromoPrice(String promoPrice) {
        this.promoPrice = promoPrice;
    }

    public String getPromoPriceDescription() {
        return promoPriceDescription;
    }

    public void setPromoPriceDescription(String promoPriceDescription) {
        this.promoPriceDescription = promoPriceDescription;
    }

    public String getPromoPriceId() {
        return promoPriceId;
    }

    public void setPromoPriceId(String promoPriceId) {
        this.promoPriceId = promoPriceId;
    }

    public GuestReview getFeaturedReview() {
        return featuredReview;
    }

    public void setFeaturedReview(GuestReview featuredReview) {
        this.featuredReview = featuredReview;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public boolean isUnavailable() {
        return unavailable;
    }

    public void setUnavailable(boolean unavailable) {
        this.unavailable = unavailable;
    }

    public String getQualitativeBadgeText() {
        return qualitativeBadgeText;
    }

    public void setQualitativeBadgeText(String qualitativeBadgeText) {
        this.qualitativeBadgeText = qualitativeBadgeText;
    }

    public UrgencyMessage getUrgencyMessage() {
        return urgencyMessage;
    }

    public void setUrgencyMessage(UrgencyMessage urgencyMessage) {
        this.urgencyMessage = urgencyMessage;
    }

    public String getLocality() {
        return locality;
    }

    public void setLocality(String locality) {
        this.locality = locality;
    }

    public String getAddress1() {
        return address1;
    }

    public void setAddress1(String address1) {
        this.address1 = address1;
    }

    public String getAddress2() {
        return address2;
    }

    public void setAddress2(String address2) {
        this.address2 = address2;
    }

    public String getPostalCode() {
        return postalCode;
    }

    public void setPostalCode(String postalCode) {
        this.postalCode = postalCode;
    }

    public String getPriceSummary() {
        return priceSummary;
    }

    public void setPriceSummary(String priceSummary) {
        this.priceSummary = priceSummary;
    }

    public PriceDetails getAvgPriceDetails() {
        return avgPriceDetails;
    }

    public void setAvgPriceDetails(PriceDetails avgPriceDetails) {
        this.avgPriceDetails = avgPriceDetails;
    }

    public PriceDetails getPromoPriceDetails() {
        return promoPriceDetails;
    }

    public void setPromoPriceDetails(PriceDetails promoPriceDetails) {
        this.promoPriceDetails = promoPriceDetails;
    }

    public PriceDetails getLowRatePriceDetails() {
        return lowRatePriceDetails;
    }

    public void setLowRatePriceDetails(PriceDetails lowRatePriceDetails) {
        this.lowRatePriceDetails = lowRatePriceDetails;
    }

    public PriceDetails getLowRatePromoPriceDetails() {
        return lowRatePromoPriceDetails;
    }

    public void setLowRatePromoPriceDetails(PriceDetails lowRatePromoPriceDetails) {
        this.lowRatePromoPriceDetails = lowRatePromoPriceDetails;
    }

    public String getLocalizedCountryName() {
        return localizedCountryName;
    }

    public void setLocalizedCountryName(String localizedCountryName) {
        this.localizedCountryName = localizedCountryName;
    }

    public String getEtpInterstitialPreInstallmentPayment() {
        return etpInterstitialPreInstallmentPayment;
    }

    public boolean isDealOfTheDay() {
        return dealOfTheDay;
    }

    public void setDealOfTheDay(boolean dealOfTheDay) {
        this.dealOfTheDay = dealOfTheDay;
    }


    public ShortlistSavedState getSavedState() {
        // Lazily defaults a null state to NONE and stores it, so this getter changes the object
        // the first time it runs. A later setSavedState(null) brings back the same default on the
        // next read.
        if (savedState == null) {
            savedState = ShortlistSavedState.NONE;
        }
        return savedState;
    }

    public void setSavedState(ShortlistSavedState savedState) {
        this.savedState = savedState;
    }

    public Date getSavedTime() {
        return savedTime;
    }

    public void setSavedTime(Date savedTime) {
        this.savedTime = savedTime;
        // The timestamp alone decides the state: any non-null date gives SAVED and null gives
        // NONE, overriding an earlier VIEWED. For example, setLastView(d1) then setSavedTime(null)
        // leaves the state NONE even though lastView is still d1.
        if (savedTime==null) {
           setSavedState(ShortlistSavedState.NONE);
        } else {
            setSavedState(ShortlistSavedState.SAVED);
        }
    }


    public Date getLastView() {
        return lastView;
    }

    public void setLastView(Date lastView) {
        this.lastView = lastView;
        // A SAVED hotel keeps SAVED when viewed, and a null lastView leaves the state untouched.
        // Calling getSavedState here also turns a null state into NONE before the check. For
        // example, setSavedTime(d1) then setLastView(d2) stays SAVED, while setLastView(d2) alone
        // gives VIEWED.
        if(lastView != null &&
                ShortlistSavedState.SAVED != getSavedState()) {
            setSavedState(ShortlistSavedState.VIEWED);
        }
    }

    /**
     * The setters treat SAVED as outranking VIEWED: setLastView never downgrades SAVED, but
     * setSavedTime(null) resets any state to NONE.
     */
    public enum ShortlistSavedState {
        NONE, VIEWED, SAVED;

        private ShortlistSavedState() {
        }
    }


    /**
     * Mixes hotelId with the usual 31 multiplier, and a null hotelId contributes 0, matching equals.
     * For example, with a null hotelId the result is 31 * 1 + 0 = 31.
     */
    @Override
    public int hashCode() {
        final int prime = 31;
        int result = 1;
        result = prime * result + ((hotelId == null) ? 0 : hotelId.hashCode());
        return result;
    }

    @Override
    public String toString() {
        // Only id and name appear in the text, so two Hotels that are equal by id can still print
        // differently when their names differ.
        return "Hotel [hotelId=" + hotelId + ", hotelName=" + hotelName + "]";
    }

    @Override
    public boolean equals(Object obj) {
        // Any Hotel, including an instance of a subclass, with the same hotelId counts as equal
        // whatever its other fields hold, which keeps equals in step with hashCode.
        if (obj == null) {
            return false;
        }
        if (!(obj instanceof Hotel)) {
            return false;
        }
        return isSameHotel((Hotel) obj);
    }

    /**
     * Compares the Long values, so two distinct Long objects holding the same number match.
     * A null hotelId matches only another null hotelId.
     */
    private boolean isSameHotel(Hotel other) {
        return this.hotelId == null ? other.hotelId == null : this.hotelId.equals(other.hotelId);
    }
}
