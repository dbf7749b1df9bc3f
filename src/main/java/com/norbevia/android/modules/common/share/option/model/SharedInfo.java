/*
 * Serializable value object built only through its nested Builder. Each builder setter stores one
 * value and returns the builder for chaining. build passes the builder to the private constructor,
 * which copies all ten values into a new instance that offers getters only. Values never set stay
 * null, or 0 for the two dates.
 */
package com.norbevia.android.modules.common.share.option.model;

import java.io.Serializable;

/**
 * What is shared about a hotel: built by {@link SharedInfoFactory}, handed to the share options as a
 * fragment argument. The stay dates are set only for a booked trip.
 */
public class SharedInfo implements Serializable {

    private String hotelName;
    private String hotelId;
    private String hotelAddress;
    private String hotelURL;
    /**
     * Boxed so an unset rating stays null, which the email generator's star formatting turns into
     * empty text.
     */
    private Double starRating;
    private String hotelImage;
    private String hotelTagline;
    private String phoneNumber;
    /**
     * Without a builder call, both dates stay 0.
     */
    private long checkinDate;
    private long checkOutDate;

    /**
     * Copies the builder field by field; the builder's hotelUrl and imageUrl end up in hotelURL
     * and hotelImage, so a new field needs both a builder setter and a line here.
     */
    private SharedInfo(Builder builder) {
        hotelName = builder.hotelName;
        hotelId = builder.hotelId;
        hotelAddress = builder.hotelAddress;
        hotelURL = builder.hotelUrl;
        starRating = builder.starRating;
        hotelImage = builder.imageUrl;
        hotelTagline = builder.hotelTagline;
        phoneNumber = builder.phoneNumber;
        checkinDate = builder.checkInDate;
        checkOutDate = builder.checkOutDate;
    }

    public String getHotelName() {
        return hotelName;
    }

    public String getHotelId() {
        return hotelId;
    }

    public String getHotelAddress() {
        return hotelAddress;
    }

    public String getHotelURL() {
        return hotelURL;
    }

    public Double getStarRating() {
        return starRating;
    }

    public String getHotelImage() {
        return hotelImage;
    }

    public String getHotelTagline() {
        return hotelTagline;
    }

    public String getPhoneNumber() {
        return phoneNumber;
    }

    public long getCheckinDate() {
        return checkinDate;
    }

    public long getCheckOutDate() {
        return checkOutDate;
    }

    /**
     * Holds values until build; since build copies them, one builder can build several instances,
     * each a snapshot of what was set so far.
     */
    public static class Builder {
        private String hotelName;
        private String hotelId;
        private String hotelAddress;
        private String hotelUrl;
        private Double starRating;
        private String imageUrl;
        private String hotelTagline;
        private String phoneNumber;
        private long checkInDate;
        private long checkOutDate;

        public Builder hotelName(String hotelName) {
            this.hotelName = hotelName;
            return this;
        }

        public Builder hotelId(String hotelId) {
            this.hotelId = hotelId;
            return this;
        }

        public Builder hotelAddress(String hotelAddress) {
            this.hotelAddress = hotelAddress;
            return this;
        }

        public Builder hotelUrl(String hotelUrl) {
            this.hotelUrl = hotelUrl;
            return this;
        }

        public Builder starRating(Double starRating) {
            this.starRating = starRating;
            return this;
        }

        public Builder imageUrl(String imageUrl) {
            this.imageUrl = imageUrl;
            return this;
        }

        public Builder hotelTagline(String hotelTagline) {
            this.hotelTagline = hotelTagline;
            return this;
        }

        public Builder phoneNumber(String phoneNumber) {
            this.phoneNumber = phoneNumber;
            return this;
        }

        public Builder checkInDate(long checkInDate) {
            this.checkInDate = checkInDate;
            return this;
        }

        public Builder checkOutDate(long checkOutDate) {
            this.checkOutDate = checkOutDate;
            return this;
        }

        public SharedInfo build() {
            return new SharedInfo(this);
        }
    }
}
