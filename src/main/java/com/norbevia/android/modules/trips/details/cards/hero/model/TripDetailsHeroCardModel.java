/*
 * Data holder for everything the trip details hero card displays. It is built only through the
 * nested Builder, because the constructor is private. Callers chain the Builder setters in any
 * order and then call build(), which copies every builder field into the model in one pass. No
 * setter validates or derives anything, so a field that is never set keeps its Java default: null
 * for objects and strings, 0 for the numbers and false for the flags. The list and map are stored
 * by reference, so the model shares them with the builder and with whoever supplied them.
 */
package com.norbevia.android.modules.trips.details.cards.hero.model;

import com.norbevia.android.modules.common.model.geolocation.Geolocation;
import com.norbevia.android.modules.reservation.common.model.ReservationState;
import com.norbevia.android.modules.trips.details.cards.room.model.MixedRateRoomCancellationModel;
import com.norbevia.android.modules.trips.details.subpage.cancellationpolicy.model.TripCancellationPolicyModel;

import java.util.List;
import java.util.Map;

/**
 * Holds all necessary data to fill in the views that appear in Trip Details Hero card.
 */
public final class TripDetailsHeroCardModel {
    private final String confirmationNumber;
    private final String hotelName;
    private final String hotelId;
    /**
     * Float rating stored exactly as given; it is 0 when setStarRating was never called, and no
     * range is enforced here.
     */
    private final float starRating;
    private final String hotelAddress;
    private final Geolocation hotelLocation;
    /**
     * Display text for check-in, held apart from the numeric checkInDate; the builder never
     * derives one from the other, so callers must set both to keep them consistent.
     */
    private final String formattedCheckInDate;
    /**
     * Raw check-in value as a long, stored without unit conversion; it is 0 when unset.
     */
    private final long checkInDate;
    private final String formattedCheckOutDate;
    private final int daysToGo;
    /**
     * Night count is kept as ready-to-show text, not a number, so nothing here does arithmetic on
     * it.
     */
    private final String numberOfNights;
    /**
     * Holds the same list instance that was passed to Builder.setIncludes, so later changes to
     * that list show through getIncludes().
     */
    private List<String> includes;
    private final int numberOfRooms;
    private final int numberOfAdults;
    private final int numberOfChildren;
    /**
     * Price, price label and tax policy arrive as pre-formatted text; the model does no currency
     * or number formatting.
     */
    private final String price;
    private final String priceLabel;
    private final String taxPolicy;
    private final long hotelsRewardsNights;
    /**
     * The phone number is stored as given, with no parsing or normalisation.
     */
    private final String phoneNumber;
    /**
     * The textual status and the ReservationState enum below come from separate builder calls and
     * are not checked against each other.
     */
    private final String reservationStatus;
    private final ReservationState reservationState;
    private final String itineraryId;
    /**
     * Stored and returned as given; this class does not decode it.
     */
    private final String guestEncryptedLastName;
    private final TripCancellationPolicyModel cancellationPolicy;
    private final String reviewUrl;
    private final String encryptedChangeId;
    private final String lastNameOnCard;
    private final String imageUrl;
    private final String tagLine;
    private final long checkOutDate;
    /**
     * This is the map instance handed to the builder, shared rather than copied; it is null unless
     * setRoomsTextsForMultiroom was called.
     */
    private final Map<String, String> roomsTextsForMultiroom;
    private final boolean isCancellable;
    private final boolean isChangeable;
    /**
     * The mixed-rate flag and the mixed-rate cancellation model are independent inputs, so one can
     * be set without the other; readers should check both.
     */
    private final boolean isMixedRate;
    private final MixedRateRoomCancellationModel mixedRateCancellationModel;

    public String getConfirmationNumber() {
        return confirmationNumber;
    }

    public String getHotelName() {
        return hotelName;
    }

    public String getHotelId() {
        return hotelId;
    }

    public float getStarRating() {
        return starRating;
    }

    public String getHotelAddress() {
        return hotelAddress;
    }

    public Geolocation getHotelLocation() {
        return hotelLocation;
    }

    public String getFormattedCheckInDate() {
        return formattedCheckInDate;
    }

    public long getCheckInDate() {
        return checkInDate;
    }

    public String getFormattedCheckOutDate() {
        return formattedCheckOutDate;
    }

    public int getDaysToGo() {
        return daysToGo;
    }

    public String getNumberOfNights() {
        return numberOfNights;
    }

    /**
     * Returns the stored list itself, so a caller that modifies it changes what every later reader
     * of this model sees.
     */
    public List<String> getIncludes() {
        return includes;
    }

    public int getNumberOfRooms() {
        return numberOfRooms;
    }

    public int getNumberOfAdults() {
        return numberOfAdults;
    }

    public int getNumberOfChildren() {
        return numberOfChildren;
    }

    public String getPrice() {
        return price;
    }

    public String getPriceLabel() {
        return priceLabel;
    }

    public String getTaxPolicy() {
        return taxPolicy;
    }

    public long getHotelsRewardsNights() {
        return hotelsRewardsNights;
    }

    public String getPhoneNumber() {
        return phoneNumber;
    }

    public String getReservationStatus() {
        return reservationStatus;
    }

    public ReservationState getReservationState() {
        return reservationState;
    }

    public String getItineraryId() {
        return itineraryId;
    }

    public String getGuestEncryptedLastName() {
        return guestEncryptedLastName;
    }

    public TripCancellationPolicyModel getCancellationPolicy() {
        return cancellationPolicy;
    }

    public String getReviewUrl() {
        return reviewUrl;
    }

    public String getEncryptedChangeId() {
        return encryptedChangeId;
    }

    public String getLastNameOnCard() {
        return lastNameOnCard;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    /**
     * Returns the shared map itself, or null when the builder never received one.
     */
    public Map<String, String> getRoomsTextsForMultiroom() {
        return roomsTextsForMultiroom;
    }

    public String getTagLine() {
        return tagLine;
    }

    public long getCheckOutDate() {
        return checkOutDate;
    }

    public boolean isCancellable() {
        return isCancellable;
    }

    public boolean isChangeable() {
        return isChangeable;
    }

    public boolean isMixedRate() {
        return isMixedRate;
    }

    public MixedRateRoomCancellationModel getMixedRateCancellationModel() {
        return mixedRateCancellationModel;
    }

    /**
     * Each builder field is read once here, so replacing a value on the same builder afterwards
     * does not affect a model already built. Mutating a list or map that was passed in still shows
     * through, because only the reference was copied.
     */
    private TripDetailsHeroCardModel(Builder builder) {
        confirmationNumber = builder.confirmationNumber;
        hotelName = builder.hotelName;
        hotelId = builder.hotelId;
        starRating = builder.starRating;
        hotelAddress = builder.hotelAddress;
        hotelLocation = builder.hotelLocation;
        formattedCheckInDate = builder.formattedCheckInDate;
        checkInDate = builder.checkInDate;
        formattedCheckOutDate = builder.formattedCheckOutDate;
        daysToGo = builder.daysToGo;
        numberOfNights = builder.numberOfNights;
        includes = builder.includes;
        numberOfRooms = builder.numberOfRooms;
        numberOfAdults = builder.numberOfAdults;
        numberOfChildren = builder.numberOfChildren;
        price = builder.price;
        priceLabel = builder.priceLabel;
        taxPolicy = builder.taxPolicy;
        hotelsRewardsNights = builder.hotelsRewardsNights;
        phoneNumber = builder.phoneNumber;
        reservationStatus = builder.reservationStatus;
        reservationState = builder.reservationState;
        itineraryId = builder.itineraryId;
        guestEncryptedLastName = builder.guestEncryptedLastName;
        cancellationPolicy = builder.cancellationPolicy;
        reviewUrl = builder.reviewUrl;
        encryptedChangeId = builder.encryptedChangeId;
        lastNameOnCard = builder.lastNameOnCard;
        imageUrl = builder.imageUrl;
        tagLine = builder.tagLine;
        checkOutDate = builder.checkOutDate;
        roomsTextsForMultiroom = builder.roomsTextsForMultiroom;

        // Booleans
        isCancellable = builder.isCancellable;
        isChangeable = builder.isChangeable;
        isMixedRate = builder.isMixedRate;
        // The cancellation model is copied whatever isMixedRate holds, so it can be non-null while
        // the flag is false.
        mixedRateCancellationModel = builder.mixedRateCancellationModel;
    }

    /**
     * {@code TripDetailsHeroCardModel} builder static inner class.
     */
    public static class Builder {
        /**
         * Builder fields mirror the model fields one to one and start at Java defaults. Each
         * setter overwrites only its own field and returns this, so calls can be chained.
         */
        private String confirmationNumber;
        private String hotelName;
        private String hotelId;
        private float starRating;
        private String hotelAddress;
        private Geolocation hotelLocation;
        private String formattedCheckInDate;
        private long checkInDate;
        private String formattedCheckOutDate;
        private int daysToGo;
        private String numberOfNights;
        private List<String> includes;
        private int numberOfRooms;
        private int numberOfAdults;
        private int numberOfChildren;
        private String price;
        private String priceLabel;
        private String taxPolicy;
        private long hotelsRewardsNights;
        private String phoneNumber;
        private String reservationStatus;
        private ReservationState reservationState;
        private String itineraryId;
        private String guestEncryptedLastName;
        private TripCancellationPolicyModel cancellationPolicy;
        private String reviewUrl;
        private String encryptedChangeId;
        private String lastNameOnCard;
        private String imageUrl;
        private String tagLine;
        private long checkOutDate;
        private Map<String, String> roomsTextsForMultiroom;
        private boolean isCancellable;
        private boolean isChangeable;
        private boolean isMixedRate;
        private MixedRateRoomCancellationModel mixedRateCancellationModel;

        /**
         * Nothing is preset, so calling build() straight away gives a model with every string
         * null, every number 0 and every flag false.
         */
        public Builder() {
        }

        /**
         * Can be called more than once. Each call creates a new model from the builder's current
         * values, and models from the same builder share any list or map that was passed in.
         */
        public TripDetailsHeroCardModel build() {
            return new TripDetailsHeroCardModel(this);
        }

        public Builder setConfirmationNumber(String confirmationNumber) {
            this.confirmationNumber = confirmationNumber;
            return this;
        }

        public Builder setHotelName(String hotelName) {
            this.hotelName = hotelName;
            return this;
        }

        public Builder setHotelId(String hotelId) {
            this.hotelId = hotelId;
            return this;
        }

        /**
         * Stored as given, with no clamping to a star range.
         */
        public Builder setStarRating(float starRating) {
            this.starRating = starRating;
            return this;
        }

        public Builder setHotelAddress(String hotelAddress) {
            this.hotelAddress = hotelAddress;
            return this;
        }

        public Builder setHotelLocation(Geolocation hotelLocation) {
            this.hotelLocation = hotelLocation;
            return this;
        }

        public Builder setFormattedCheckInDate(String formattedCheckInDate) {
            this.formattedCheckInDate = formattedCheckInDate;
            return this;
        }

        /**
         * Stored as given; nothing here checks that it comes before checkOutDate or matches
         * formattedCheckInDate.
         */
        public Builder setCheckInDate(long checkInDate) {
            this.checkInDate = checkInDate;
            return this;
        }

        public Builder setFormattedCheckOutDate(String formattedCheckOutDate) {
            this.formattedCheckOutDate = formattedCheckOutDate;
            return this;
        }

        public Builder setNumberOfNights(String numberOfNights) {
            this.numberOfNights = numberOfNights;
            return this;
        }

        /**
         * Keeps the caller's reference rather than copying it; null is accepted and returned as-is
         * by the model.
         */
        public Builder setIncludes(List<String> includes) {
            this.includes = includes;
            return this;
        }

        public Builder setNumberOfRooms(int numberOfRooms) {
            this.numberOfRooms = numberOfRooms;
            return this;
        }

        public Builder setNumberOfAdults(int numberOfAdults) {
            this.numberOfAdults = numberOfAdults;
            return this;
        }

        public Builder setNumberOfChildren(int numberOfChildren) {
            this.numberOfChildren = numberOfChildren;
            return this;
        }

        public Builder setPrice(String price) {
            this.price = price;
            return this;
        }

        public Builder setPriceLabel(String priceLabel) {
            this.priceLabel = priceLabel;
            return this;
        }

        public Builder setTaxPolicy(String taxPolicy) {
            this.taxPolicy = taxPolicy;
            return this;
        }

        /**
         * The rewards-night count is a long, stored as given, with no lower bound.
         */
        public Builder setHotelsRewardsNights(long hotelsRewardsNights) {
            this.hotelsRewardsNights = hotelsRewardsNights;
            return this;
        }

        public Builder setPhoneNumber(String phoneNumber) {
            this.phoneNumber = phoneNumber;
            return this;
        }

        public Builder setReservationStatus(String reservationStatus) {
            this.reservationStatus = reservationStatus;
            return this;
        }

        /**
         * Independent of setReservationStatus; setting one leaves the other untouched.
         */
        public Builder setReservationState(ReservationState reservationState) {
            this.reservationState = reservationState;
            return this;
        }

        public Builder setImageUrl(String imageUrl) {
            this.imageUrl = imageUrl;
            return this;
        }

        public Builder setItineraryId(String itineraryId) {
            this.itineraryId = itineraryId;
            return this;
        }

        public Builder setGuestEncryptedLastName(String guestEncryptedLastName) {
            this.guestEncryptedLastName = guestEncryptedLastName;
            return this;
        }

        public Builder setCancellationPolicy(TripCancellationPolicyModel cancellationPolicy) {
            this.cancellationPolicy = cancellationPolicy;
            return this;
        }

        public Builder setReviewUrl(String reviewUrl) {
            this.reviewUrl = reviewUrl;
            return this;
        }

        public Builder setEncryptedChangeId(String encryptedChangeId) {
            this.encryptedChangeId = encryptedChangeId;
            return this;
        }

        public Builder setLastNameOnCard(String lastNameOnCard) {
            this.lastNameOnCard = lastNameOnCard;
            return this;
        }

        public Builder setTagLine(String tagLine) {
            this.tagLine = tagLine;
            return this;
        }

        /**
         * The counterpart of checkInDate; the two longs are set separately and never compared.
         */
        public Builder setCheckOutDate(long checkOutDate) {
            this.checkOutDate = checkOutDate;
            return this;
        }

        /**
         * The map is stored by reference; null is accepted and simply kept.
         */
        public Builder setRoomsTextsForMultiroom(Map<String, String> roomsTextsForMultiroom){
            this.roomsTextsForMultiroom = roomsTextsForMultiroom;
            return this;
        }

        /* Booleans */

        public Builder setCancellable(boolean isCancellable){
            // The name drops the "is" prefix but writes isCancellable; the flag is false when this
            // is never called.
            this.isCancellable = isCancellable;
            return this;
        }

        public Builder setChangeable(boolean isChangeable){
            this.isChangeable = isChangeable;
            return this;
        }

        /**
         * Setting this to true does not require or create a mixed-rate cancellation model.
         */
        public Builder setMixedRate(boolean isMixedRate){
            this.isMixedRate = isMixedRate;
            return this;
        }

        /**
         * The parameter name differs from the field, but this is a plain assignment and accepts
         * null.
         */
        public Builder setMixedRateCancellationModel(MixedRateRoomCancellationModel mixedRateRoomCancellationModel) {
            this.mixedRateCancellationModel = mixedRateRoomCancellationModel;
            return this;
        }
    }
}
