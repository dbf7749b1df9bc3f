/*
 * Holds one hotel reservation's display and lookup data as a mutable bean that can cross Android
 * component boundaries as a Parcelable or be written with Java serialization. The parcel
 * constructor and writeToParcel are a matched pair that move every field in one fixed order, and
 * CREATOR rebuilds instances through that constructor. equals compares the confirmation id,
 * itinerary id, hotel name and hotel id, while hashCode uses only the first two. toString renders
 * a short multi-line summary from the string fields.
 */
package com.norbevia.android.modules.reservation.common.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.norbevia.android.modules.common.model.geolocation.Geolocation;
import com.norbevia.android.util.ValueChecks;

import java.io.Serializable;
import java.net.URI;

public class Reservation
        implements Parcelable, Serializable {

    private String hotelName;
    private String hotelId;
    private String location;

    //checkin date for the reservation
    private String checkIn;
    /**
     * Kept beside the checkIn string; nothing in this class derives one from the other, and
     * toString reads only the string form.
     */
    private Long checkInDate;

    //checkout date for the reservation
    private String checkOut;
    /**
     * Paired with checkOut the same way checkInDate is paired with checkIn.
     */
    private Long checkOutDate;

    //reservation itinerary id
    private String itineraryId;

    //reservation confirmation id
    private String confirmationId;

    //reservation status
    private ReservationState state;

    //encrypted guest last name
    private String guestEncryptedLastName;

    //photo URI
    private URI photoUri;

    // hotel thumbnail URL
    private String hotelThumbnailImageUrl;

    // review URL
    private String reviewUrl;

    // encrypted change Id
    private String encryptedChangeId;

    //location
    private String address1;
    private String city;
    private String postalCode;
    private String country;
    /**
     * Carried through parcels as a Serializable value rather than as a Parcelable.
     */
    private Geolocation coordinates;

    /**
     * Default constructor.
     */
    public Reservation() {
    }

    /**
     * Used internally to recreate the model from the parcel.
     * @param in parcel containing the model instance.
     */
    public Reservation(Parcel in) {
        // Reads fields in exactly the order writeToParcel writes them, because a Parcel has no
        // field names; adding, removing or reordering a field on one side without the other shifts
        // every later value.
        hotelName = in.readString();
        hotelId = in.readString();
        location = in.readString();
        checkIn = in.readString();
        checkInDate = in.readLong();
        checkOut = in.readString();
        checkOutDate = in.readLong();
        itineraryId = in.readString();
        confirmationId = in.readString();
        guestEncryptedLastName = in.readString();
        // The state travels as its enum constant name and is resolved back with valueOf, so
        // renaming a ReservationState constant changes what this reads.
        state = ReservationState.valueOf(in.readString());
        // Both this URI and the coordinates at the end go through Java serialization inside the
        // parcel.
        photoUri = (URI) in.readSerializable();
        hotelThumbnailImageUrl = in.readString();
        reviewUrl = in.readString();
        encryptedChangeId = in.readString();

        address1 = in.readString();
        city = in.readString();
        postalCode = in.readString();
        country = in.readString();
        coordinates = (Geolocation) in.readSerializable();
    }

    @Override
    public int describeContents() {
        // Zero tells Android the parcel holds no file descriptors or other special objects.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        out.writeString(hotelName);
        out.writeString(hotelId);
        out.writeString(location);
        out.writeString(checkIn);
        out.writeLong(checkInDate);
        out.writeString(checkOut);
        out.writeLong(checkOutDate);
        out.writeString(itineraryId);
        out.writeString(confirmationId);
        out.writeString(guestEncryptedLastName);
        out.writeString(state.name());
        out.writeSerializable(photoUri);
        out.writeString(hotelThumbnailImageUrl);
        out.writeString(reviewUrl);
        out.writeString(encryptedChangeId);
        out.writeString(address1);
        out.writeString(city);
        out.writeString(postalCode);
        out.writeString(country);
        out.writeSerializable(coordinates);
    }

    public String getHotelName() {
        return hotelName;
    }

    public void setHotelName(String hotelName) {
        this.hotelName = hotelName;
    }

    public String getHotelId() {
        return hotelId;
    }

    public void setHotelId(String hotelId) {
        this.hotelId = hotelId;
    }

    public String getLocation() {
        return location;
    }

    public void setLocation(String location) {
        this.location = location;
    }

    public String getCheckIn() {
        return checkIn;
    }

    public void setCheckIn(String checkIn) {
        this.checkIn = checkIn;
    }

    public Long getCheckInDate() {
        return checkInDate;
    }

    public void setCheckInDate(Long checkInDate) {
        this.checkInDate = checkInDate;
    }

    public String getCheckOut() {
        return checkOut;
    }

    public void setCheckOut(String checkOut) {
        this.checkOut = checkOut;
    }

    public Long getCheckOutDate() {
        return checkOutDate;
    }

    public void setCheckOutDate(Long checkOutDate) {
        this.checkOutDate = checkOutDate;
    }

    public String getItineraryId() {
        return itineraryId;
    }

    public void setItineraryId(String itineraryId) {
        this.itineraryId = itineraryId;
    }

    public String getConfirmationId() {
        return confirmationId;
    }

    public void setConfirmationId(String confirmationId) {
        this.confirmationId = confirmationId;
    }

    public ReservationState getState() {
        return state;
    }

    public void setState(ReservationState state) {
        this.state = state;
    }

    public void setGuestEncryptedLastName(String guestEncryptedLastName) {
        this.guestEncryptedLastName = guestEncryptedLastName;
    }

    public String getGuestEncryptedLastName() {
        return guestEncryptedLastName;
    }

    @Override
    public String toString() {

        // Builds a newline-terminated summary with one line per non-blank field, in the order
        // hotel name, location, dates, itinerary and confirmation number, and leaves out a blank
        // field instead of printing an empty label. For example, hotelName "Inn" with checkIn "a",
        // checkOut "b" and everything else blank yields "Inn\nDates: a b\n", and all-blank fields
        // yield an empty string.
        String check = "";

        if (ValueChecks.isNotBlankText(hotelName)) {
            check += hotelName + "\n";
        }
        if (ValueChecks.isNotBlankText(location)) {
            check += location + "\n";
        }
        // The dates line needs both ends; with only a check-in or only a check-out it is dropped
        // entirely.
        if (ValueChecks.isNotBlankText(checkIn) && ValueChecks.isNotBlankText(checkOut)) {
            check += "Dates: " + checkIn + " " + checkOut + "\n";
        }
        if (ValueChecks.isNotBlankText(itineraryId)) {
            check += "Itinerary Number:" + itineraryId + "\n";
        }
        if (ValueChecks.isNotBlankText(confirmationId)) {
            check += "Confirmation Number: " + confirmationId + "\n";
        }

        return check;

    }

    /**
     * @return the photoUri
     */
    public URI getPhotoUri() {
        return photoUri;
    }

    /**
     * @param photoUri the photoUri to set
     */
    public void setPhotoUri(URI photoUri) {
        this.photoUri = photoUri;
    }

    /**
     * Android looks up this static field by name to rebuild instances; createFromParcel delegates
     * to the parcel constructor and newArray only allocates.
     */
    public static final Parcelable.Creator<Reservation> CREATOR = new Parcelable.Creator<Reservation>() {
        public Reservation createFromParcel(Parcel in) {
            return new Reservation(in);
        }

        public Reservation[] newArray(int size) {
            return new Reservation[size];
        }
    };

    @Override
    public int hashCode() {
        // Hashes only the confirmation and itinerary ids, a subset of what equals compares, so any
        // two equal reservations still get the same hash. With both ids null the result is 31
        // after the first step and 31 * 31 = 961 after the second.
        final int prime = 31;

        int result = prime + ((confirmationId == null) ? 0 : confirmationId.hashCode());
        result = prime * result + ((itineraryId == null) ? 0 : itineraryId.hashCode());

        return result;
    }

    @Override
    public boolean equals(Object obj) {

        if (obj == null) {
            return false;
        }
        // The identity check comes before the null-field check below, so a reservation still
        // equals itself even when its ids or hotel name are null.
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof Reservation)) {
            return false;
        }

        Reservation other = (Reservation) obj;

        // If this instance lacks a confirmation id, itinerary id or hotel name it equals no other
        // object; the other side's values may be null and then simply fail the comparisons below.
        if (confirmationId == null
                || itineraryId == null
                || hotelName == null) {
            return false;
        }
        // hotelId is the only compared field that can be null on both sides and still match.
        if (!confirmationId.equals(other.confirmationId)
                || !itineraryId.equals(other.itineraryId)
                || !hotelName.equals(other.hotelName)
                || !(hotelId == null ? other.hotelId == null : hotelId.equals(other.hotelId))) {
            return false;
        }

        return true;
    }

    /**
     * @return the hotelThumbnailImageUrl
     */
    public String getHotelThumbnailImageUrl() {
        return hotelThumbnailImageUrl;
    }

    /**
     * @param hotelThumbnailImageUrl the hotelThumbnailImageUrl to set
     */
    public void setHotelThumbnailImageUrl(String hotelThumbnailImageUrl) {
        this.hotelThumbnailImageUrl = hotelThumbnailImageUrl;
    }

    /**
     * @return the reviewUrl
     */
    public String getReviewUrl() {
        return reviewUrl;
    }

    /**
     * @param reviewUrl the reviewUrl to set
     */
    public void setReviewUrl(String reviewUrl) {
        this.reviewUrl = reviewUrl;
    }

    /**
     * @return the encryptedChangeId
     */
    public String getEncryptedChangeId() {
        return encryptedChangeId;
    }

    /**
     * @param encryptedChangeId the encryptedChangeId to set
     */
    public void setEncryptedChangeId(String encryptedChangeId) {
        this.encryptedChangeId = encryptedChangeId;
    }

    public String getAddress1() {
        return address1;
    }

    public void setAddress1(String address1) {
        this.address1 = address1;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getPostalCode() {
        return postalCode;
    }

    public void setPostalCode(String postalCode) {
        this.postalCode = postalCode;
    }

    public String getCountry() {
        return country;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public Geolocation getCoordinates() {
        return coordinates;
    }

    public void setCoordinates(Geolocation coordinates) {
        this.coordinates = coordinates;
    }
}
