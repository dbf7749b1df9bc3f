/*
 * Mutable hotel summary with a getter and setter for every field and no checks or derived values,
 * so any field may be set to null on its own. Ratings are boxed Doubles that may be absent, while
 * the review count is a primitive int that reads 0 when never set. The address is split into
 * locality, region, country, postal code and two address lines, and this class leaves them for
 * callers to join.
 */
package com.norbevia.android.modules.hoteldetails.model;

import java.io.Serializable;

/**
 * Name, rating, reviews and address of a hotel.
 */
public class HotelSummary implements Serializable {

    private String hotelName;

    /**
     * Boxed, so a missing star rating stays null rather than turning into 0.0; callers must check
     * for null before unboxing.
     */
    private Double starRating;

    /**
     * Primitive, so an unset count and a real count of zero look the same, unlike the nullable
     * Integer count in TripAdvisorReviewSummary.
     */
    private int reviewsTotalCount;

    private String qualitativeBadgeText;

    /**
     * The numeric guest rating is kept apart from its text form below; the two are set separately,
     * and nothing keeps them in step.
     */
    private Double guestRatingValue;

    private String guestRatingText;

    private TripAdvisorReviewSummary tripAdvisorReviewSummary;

    private String locality;

    private String region;

    private String countryName;

    private String postalCode;

    /**
     * Two free-form address lines with no rule on which must be set; a caller joining them should
     * skip nulls.
     */
    private String address1;

    private String address2;

    public String getHotelName() {
        return hotelName;
    }

    public void setHotelName(String hotelName) {
        this.hotelName = hotelName;
    }

    public Double getStarRating() {
        return starRating;
    }

    public void setStarRating(Double starRating) {
        this.starRating = starRating;
    }

    public int getReviewsTotalCount() {
        return reviewsTotalCount;
    }

    public void setReviewsTotalCount(int reviewsTotalCount) {
        this.reviewsTotalCount = reviewsTotalCount;
    }

    public String getQualitativeBadgeText() {
        return qualitativeBadgeText;
    }

    public void setQualitativeBadgeText(String qualitativeBadgeText) {
        this.qualitativeBadgeText = qualitativeBadgeText;
    }

    public Double getGuestRatingValue() {
        return guestRatingValue;
    }

    public void setGuestRatingValue(Double guestRatingValue) {
        this.guestRatingValue = guestRatingValue;
    }

    public String getGuestRatingText() {
        return guestRatingText;
    }

    public void setGuestRatingText(String guestRatingText) {
        this.guestRatingText = guestRatingText;
    }

    public TripAdvisorReviewSummary getTripAdvisorReviewSummary() {
        return tripAdvisorReviewSummary;
    }

    public void setTripAdvisorReviewSummary(TripAdvisorReviewSummary tripAdvisorReviewSummary) {
        this.tripAdvisorReviewSummary = tripAdvisorReviewSummary;
    }

    public String getLocality() {
        return locality;
    }

    public void setLocality(String locality) {
        this.locality = locality;
    }

    public String getRegion() {
        return region;
    }

    public void setRegion(String region) {
        this.region = region;
    }

    public String getCountryName() {
        return countryName;
    }

    public void setCountryName(String countryName) {
        this.countryName = countryName;
    }

    public String getPostalCode() {
        return postalCode;
    }

    public void setPostalCode(String postalCode) {
        this.postalCode = postalCode;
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
}
