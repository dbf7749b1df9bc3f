/*
 * A plain serializable bean: each field is set and read through a matching getter and setter, with
 * no checks, defaults or derived values. A freshly built hotel holds null in every object field
 * and 0.0 in both coordinates. Nothing here links one field to another, such as a rating value to
 * its scale or the saved flag to the saved time.
 */
package com.norbevia.android.modules.shortlist.getshortlist.model;

import com.norbevia.android.modules.hoteldetails.model.TripAdvisorReviewSummary;
import com.norbevia.android.modules.hotelimage.model.ImageData;

import java.io.Serializable;
import java.util.Date;

/**
 * A hotel of a shortlist trip: what the planner shows of it, and when it was saved or last viewed.
 */
public class ShortListHotel implements Serializable {

    /**
     * Boxed, so it can be null until set. A caller unboxing it to a long gets a
     * NullPointerException in that case.
     */
    private Long hotelId;
    private String hotelName;
    /**
     * The three address lines are free-form, and any of them may be null.
     */
    private String address1;
    private String address2;
    private String address3;
    private String locality;
    private String postalCode;
    private String countryName;
    /**
     * Ratings are kept as text, so no number format or range is checked here.
     */
    private String starRating;
    /**
     * The value only makes sense against guestRatingScale. The two are stored as separate strings
     * and set one at a time.
     */
    private String guestRatingValue;
    private String guestRatingScale;
    private String qualitativeBadgeText;
    /**
     * Held next to qualitativeBadgeText; neither is derived from the other here.
     */
    private String localiziedQualitativeBadgeText;
    private ImageData image;
    /**
     * Latitude and longitude are primitive doubles, so an unset coordinate reads as 0.0 rather
     * than null.
     */
    private double latitude;
    private double longitude;
    /**
     * reviewsTotalCount and viewCount are boxed, so null stays distinct from zero. Unboxing a null
     * one into a primitive throws NullPointerException.
     */
    private Long reviewsTotalCount;
    private Integer viewCount;
    /**
     * Holds null, true or false. A caller writing if (hotel.isSavedHotel()) gets a
     * NullPointerException when it is null.
     */
    private Boolean isSavedHotel;
    /**
     * Both Date fields are stored and returned as given, so a change made through a caller's
     * reference shows up here too.
     */
    private Date savedTime;
    private Date lastView;
    /**
     * Serializing this object also writes the image and the review summary. If either referenced
     * object is not serializable, writing throws NotSerializableException.
     */
    private TripAdvisorReviewSummary tripAdvisorReviewSummary;

    public Long getHotelId() {
        return hotelId;
    }

    public void setHotelId(Long hotelId) {
        this.hotelId = hotelId;
    }

    public String getHotelName() {
        return hotelName;
    }

    public void setHotelName(String hotelName) {
        this.hotelName = hotelName;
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

    public String getAddress3() {
        return address3;
    }

    public void setAddress3(String address3) {
        this.address3 = address3;
    }

    public String getLocality() {
        return locality;
    }

    public void setLocality(String locality) {
        this.locality = locality;
    }

    public String getPostalCode() {
        return postalCode;
    }

    public void setPostalCode(String postalCode) {
        this.postalCode = postalCode;
    }

    public String getCountryName() {
        return countryName;
    }

    public void setCountryName(String countryName) {
        this.countryName = countryName;
    }

    public String getStarRating() {
        return starRating;
    }

    public void setStarRating(String starRating) {
        this.starRating = starRating;
    }

    public String getGuestRatingValue() {
        return guestRatingValue;
    }

    public void setGuestRatingValue(String guestRatingValue) {
        this.guestRatingValue = guestRatingValue;
    }

    public String getGuestRatingScale() {
        return guestRatingScale;
    }

    public void setGuestRatingScale(String guestRatingScale) {
        this.guestRatingScale = guestRatingScale;
    }

    public String getQualitativeBadgeText() {
        return qualitativeBadgeText;
    }

    public void setQualitativeBadgeText(String qualitativeBadgeText) {
        this.qualitativeBadgeText = qualitativeBadgeText;
    }

    public String getLocaliziedQualitativeBadgeText() {
        return localiziedQualitativeBadgeText;
    }

    public void setLocaliziedQualitativeBadgeText(String localiziedQualitativeBadgeText) {
        this.localiziedQualitativeBadgeText = localiziedQualitativeBadgeText;
    }

    public ImageData getImage() {
        return image;
    }

    public void setImage(ImageData image) {
        this.image = image;
    }

    public double getLatitude() {
        return latitude;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    public Long getReviewsTotalCount() {
        return reviewsTotalCount;
    }

    public void setReviewsTotalCount(Long reviewsTotalCount) {
        this.reviewsTotalCount = reviewsTotalCount;
    }

    public Integer getViewCount() {
        return viewCount;
    }

    public void setViewCount(Integer viewCount) {
        this.viewCount = viewCount;
    }

    /**
     * Named like a boolean test, but it returns a boxed Boolean that may be null.
     */
    public Boolean isSavedHotel() {
        return isSavedHotel;
    }

    public void setIsSavedHotel(Boolean isSavedHotel) {
        this.isSavedHotel = isSavedHotel;
    }

    public Date getSavedTime() {
        return savedTime;
    }

    public void setSavedTime(Date savedTime) {
        this.savedTime = savedTime;
    }

    public Date getLastView() {
        return lastView;
    }

    public void setLastView(Date lastView) {
        this.lastView = lastView;
    }

    public TripAdvisorReviewSummary getTripAdvisorReviewSummary() {
        return tripAdvisorReviewSummary;
    }

    public void setTripAdvisorReviewSummary(TripAdvisorReviewSummary tripAdvisorReviewSummary) {
        this.tripAdvisorReviewSummary = tripAdvisorReviewSummary;
    }
}
