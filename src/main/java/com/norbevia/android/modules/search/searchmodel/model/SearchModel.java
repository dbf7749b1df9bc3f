/*
 * Holds one hotel search: rooms, filters, destination, check-in and check-out dates, the allowed
 * check-in window, sort order, and flags about an unavailable hotel and a hotel-details origin.
 * Instances come from SearchModelBuilder's state or are read from a Parcel. Fields are final, but
 * the rooms list and the filter and destination objects are handed out as they are and can be
 * changed through the getters. writeToParcel and the Parcel constructor share one byte layout and
 * must change together.
 */
package com.norbevia.android.modules.search.searchmodel.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.norbevia.android.modules.search.model.DestinationParams;
import com.norbevia.android.modules.search.model.FilterParams;
import com.norbevia.android.modules.search.searchmodel.model.room.SearchRoomModel;
import com.norbevia.android.util.DateUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

import org.apache.commons.lang3.ObjectUtils;

public class SearchModel implements Parcelable {

    private final List<SearchRoomModel> rooms;
    private final FilterParams filters;
    private final DestinationParams destinationData;
    private final Date checkInDate;
    private final Date checkOutDate;
    private final Date minimumCheckInDate;
    private final Date maximumCheckInDate;
    private final boolean unavailableHotelReported;
    private final boolean fromHotelDetails;
    private final Long unavailableHotelId;

    private final String sortOrder;

    /**
     * Package-private, so SearchModelBuilder is the way to create a model from values; each field
     * takes whatever the matching builder getter returns.
     */
    SearchModel(SearchModelBuilder builder) {
        this.rooms = builder.getRooms();
        this.filters = builder.getFilters();
        this.destinationData = builder.getDestinationData();
        this.checkInDate = builder.getCheckInDate();
        this.checkOutDate = builder.getCheckOutDate();
        this.minimumCheckInDate = builder.getMinimumCheckInDate();
        this.maximumCheckInDate = builder.getMaximumCheckInDate();
        this.unavailableHotelReported = builder.isUnavailableHotelReported();
        this.fromHotelDetails = builder.isFromHotelDetails();
        this.unavailableHotelId = builder.getUnavailableHotelId();
        this.sortOrder = builder.getSortOrder();
    }

    /**
     * Fills every field with fixed values: dates at epoch milliseconds 9 to 12, fromHotelDetails
     * true, hotel id 1 and sort text "sort".
     */
    SearchModel() {
        rooms = new ArrayList<SearchRoomModel>();
        filters = new FilterParams();
        destinationData = new DestinationParams();
        checkInDate = new Date(10);
        checkOutDate = new Date(11);
        minimumCheckInDate = new Date(9);
        maximumCheckInDate = new Date(12);
        unavailableHotelReported = false;
        fromHotelDetails = true;
        unavailableHotelId = 1L;
        sortOrder = "sort";
    }

    /**
     * Nights are derived from the two dates, not stored. Both dates must be non-null, so a model
     * read from a Parcel without them throws here.
     */
    public int getNights() {
        return (int) DateUtils.daysBetween(this.checkInDate.getTime(), this.checkOutDate.getTime());
    }

    /**
     * Returns the live list; SearchModelEditor adds and removes rooms through it.
     */
    public List<SearchRoomModel> getRooms() {
        return rooms;
    }

    public FilterParams getFilters() {
        return filters;
    }

    public DestinationParams getDestinationData() {
        return destinationData;
    }

    public Date getCheckInDate() {
        return checkInDate;
    }

    public Date getCheckOutDate() {
        return checkOutDate;
    }

    public Date getMinimumCheckInDate() {
        return minimumCheckInDate;
    }

    public Date getMaximumCheckInDate() {
        return maximumCheckInDate;
    }

    public boolean isUnavailableHotelReported() {
        return unavailableHotelReported;
    }

    public boolean isFromHotelDetails() {
        return fromHotelDetails;
    }

    public Long getUnavailableHotelId() {
        return unavailableHotelId;
    }

    public String getSortOrder() {
        return sortOrder;
    }

    //------------------------------------------------------------------------------------------------
    // Methods - PARCEL APP
    //------------------------------------------------------------------------------------------------

    public SearchModel(Parcel in) {
        // Reads fields in exactly the order writeToParcel writes them, and each nullable field is
        // preceded by a presence byte of 1 or 0. Rooms always ends up as a list, empty when its
        // presence byte was 0.
        rooms = new ArrayList<SearchRoomModel>();
        if (in.readByte() == 1) {
            in.readTypedList(rooms, SearchRoomModel.CREATOR);
        }
        // Filters and destination travel through Java serialization, unlike the dates, which
        // travel as longs.
        filters = in.readByte() == 1 ? (FilterParams) in.readSerializable() : null;
        destinationData = in.readByte() == 1 ? (DestinationParams) in.readSerializable() : null;
        checkInDate = in.readByte() == 1 ? new Date(in.readLong()) : null;
        checkOutDate = in.readByte() == 1 ? new Date(in.readLong()) : null;
        minimumCheckInDate = in.readByte() == 1 ? new Date(in.readLong()) : null;
        maximumCheckInDate = in.readByte() == 1 ? new Date(in.readLong()) : null;
        // The two booleans are single bytes with no presence flag; any nonzero value reads as
        // true.
        unavailableHotelReported = in.readByte() == 0 ? false : true;
        fromHotelDetails = in.readByte() == 0 ? false : true;
        unavailableHotelId = in.readByte() == 1 ? in.readLong() : null;
        sortOrder = in.readByte() == 1 ? in.readString() : null;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Layout per field: a byte of 1 or 0 for presence, then the value only when present, as a
        // typed list, a serialized object, epoch milliseconds as a long, or a string.
        dest.writeByte((byte) (rooms != null ? 1 : 0));
        if (rooms != null) {
            dest.writeTypedList(rooms);
        }
        dest.writeByte((byte) (filters != null ? 1 : 0));
        if (filters != null) {
            dest.writeSerializable(filters);
        }
        dest.writeByte((byte) (destinationData != null ? 1 : 0));
        if (destinationData != null) {
            dest.writeSerializable(destinationData);
        }
        dest.writeByte((byte) (checkInDate != null ? 1 : 0));
        if (checkInDate != null) {
            dest.writeLong(checkInDate.getTime());
        }
        dest.writeByte((byte) (checkOutDate != null ? 1 : 0));
        if (checkOutDate != null) {
            dest.writeLong(checkOutDate.getTime());
        }
        dest.writeByte((byte) (minimumCheckInDate != null ? 1 : 0));
        if (minimumCheckInDate != null) {
            dest.writeLong(minimumCheckInDate.getTime());
        }
        dest.writeByte((byte) (maximumCheckInDate != null ? 1 : 0));
        if (maximumCheckInDate != null) {
            dest.writeLong(maximumCheckInDate.getTime());
        }
        // Booleans are written unconditionally as 0 or 1, matching the constructor's unflagged
        // reads.
        dest.writeByte((byte) (unavailableHotelReported == false ? 0 : 1));
        dest.writeByte((byte) (fromHotelDetails == false ? 0 : 1));
        dest.writeByte((byte) (unavailableHotelId != null ? 1 : 0));
        if (unavailableHotelId != null) {
            dest.writeLong(unavailableHotelId);
        }
        dest.writeByte((byte) (sortOrder != null ? 1 : 0));
        if (sortOrder != null) {
            dest.writeString(sortOrder);
        }
    }

    /**
     * Lets Android rebuild a SearchModel from a Parcel through the Parcel constructor.
     */
    public static final Parcelable.Creator<SearchModel> CREATOR = new Parcelable.Creator<SearchModel>() {
        public SearchModel createFromParcel(Parcel in) {
            return new SearchModel(in);
        }

        public SearchModel[] newArray(int size) {
            return new SearchModel[size];
        }
    };

    @Override
    public boolean equals(Object object) {
        if (object instanceof SearchModel) {
            SearchModel other = (SearchModel) object;
            // Rooms compare element by element in list order, and the other fields compare
            // null-safely. unavailableHotelReported and fromHotelDetails are not part of the
            // comparison.
            return Arrays.equals(rooms.toArray(), other.rooms.toArray()) &&
                    ObjectUtils.equals(filters, other.filters) &&
                    ObjectUtils.equals(destinationData, other.destinationData) &&
                    ObjectUtils.equals(checkInDate, other.checkInDate) &&
                    ObjectUtils.equals(checkOutDate, other.checkOutDate) &&
                    ObjectUtils.equals(minimumCheckInDate, other.minimumCheckInDate) &&
                    ObjectUtils.equals(maximumCheckInDate, other.maximumCheckInDate) &&
                    ObjectUtils.equals(unavailableHotelId, other.unavailableHotelId) &&
                    ObjectUtils.equals(sortOrder, other.sortOrder);
        }
        return false;
    }

    @Override
    public int hashCode() {
        // A constant agrees with equals whatever equals compares, though every instance then
        // shares one hash bucket.
        return 0;
    }

    @Override
    public String toString() {
        // Shows only the destination id and the two dates; a null destination prints its id as
        // null.
        return "Hotel [" +
                "destinationId=" + (destinationData == null ? null : destinationData.getDestinationId()) +
                ", checkInDate=" + checkInDate +
                ", checkOutDate=" + checkOutDate +
                "]";
    }
}
