/*
 * Builds the room card model for a trip from reservation details and hotel details. When the
 * reservation has a rooms object, buildCard does one of two things. If
 * ReservationStayFilter.hasActiveRoom agrees, it makes one room item carrying a segment for every
 * upcoming and cancelled room. Otherwise it makes one item per room of the list that selectRooms
 * picks by reservation state. Each room item gets a type, preferences and guest name, with
 * rejected text turned into "", plus the hotel's room amenities when
 * HotelDetailsValidator.hasRoomAmenities allows.
 */
package com.norbevia.android.modules.trips.details.cards.room.mapper;

import com.norbevia.android.util.DateUtils;
import com.norbevia.android.util.ValueChecks;
import com.norbevia.android.modules.hoteldetails.validator.HotelDetailsValidator;
import com.norbevia.android.modules.hoteldetails.model.HotelDetailsRemoteResult;
import com.norbevia.android.modules.reservation.filter.ReservationStayFilter;
import com.norbevia.android.modules.reservation.common.model.ReservationState;
import com.norbevia.android.modules.reservation.details.model.remote.model.ReservationDetails;
import com.norbevia.android.modules.reservation.details.model.remote.model.RoomListItem;
import com.norbevia.android.modules.trips.details.cards.room.model.TripRoomCardModel;
import com.norbevia.android.modules.trips.details.cards.room.model.TripRoomItem;
import com.norbevia.android.modules.trips.details.cards.room.model.TripRoomSegmentItem;

import java.text.DateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class TripRoomCardMapper {


    public TripRoomCardModel buildCard(ReservationDetails reservationDetails, HotelDetailsRemoteResult detailsRemoteResult, DateFormat dateFormatter) {
        ReservationStayFilter stayFilter = new ReservationStayFilter();
        TripRoomCardModel roomCardModel = new TripRoomCardModel();
        // The list is created before any check, so callers always get a non-null list, which stays
        // empty when getRooms() is null.
        roomCardModel.setRoomItem(new ArrayList<TripRoomItem>());

        if (ValueChecks.isNotNull(reservationDetails.getRooms())) {

            // The two branches are exclusive: the active-room case yields exactly one item with
            // segments, the other case yields items without segments.
            if (stayFilter.hasActiveRoom(reservationDetails)) {
                roomCardModel.getRoomItem().add(buildFirstRoom(reservationDetails, detailsRemoteResult, dateFormatter));
            } else {
                roomCardModel.getRoomItem().addAll(buildRoomItems(reservationDetails, detailsRemoteResult));
            }
        }

        return roomCardModel;
    }

    // A single room item carrying both upcoming and cancelled segments
    private TripRoomItem buildFirstRoom(ReservationDetails reservationDetails, HotelDetailsRemoteResult detailsRemoteResult, DateFormat dateFormatter) {

        // Type, preferences and guest come from the first room of the list selectRooms picks, so
        // that list must not be empty. The segments below still cover both lists, whatever the
        // state.
        TripRoomItem tripRoomWithSegments = buildRoom(detailsRemoteResult, selectRooms(reservationDetails).get(0));
        List<TripRoomSegmentItem> segmentItems = new ArrayList<>();

        // The list is attached before it is filled, so the adds below land in the list the item
        // already holds.
        tripRoomWithSegments.setRoomSegments(segmentItems);

        // Both lists are guarded here, so a list that fails isNotEmptyCollection simply adds no
        // segments.
        if (ValueChecks.isNotEmptyCollection(reservationDetails.getRooms().getUpcoming())) {
            for (RoomListItem roomListItem : reservationDetails.getRooms().getUpcoming()) {
                segmentItems.add(buildSegment(dateFormatter, roomListItem));
            }
        }
        if (ValueChecks.isNotEmptyCollection(reservationDetails.getRooms().getCancelled())) {
            for (RoomListItem roomListItem : reservationDetails.getRooms().getCancelled()) {
                TripRoomSegmentItem segment = buildSegment(dateFormatter, roomListItem);
                segment.setCancelled(true);
                segmentItems.add(segment);
            }
        }

        return tripRoomWithSegments;
    }

    private TripRoomSegmentItem buildSegment(DateFormat dateFormatter, RoomListItem roomListItem) {
        TripRoomSegmentItem segment = new TripRoomSegmentItem();
        segment.setSegment(roomListItem.getSegment());

        StringBuilder builder = new StringBuilder();
        builder.append(dateFormatter.format(getCheckInDate(roomListItem))).append(" - ").append(dateFormatter.format(getCheckOutDate(roomListItem)));
        segment.setFormattedDateRange(builder.toString());
        // As in MixedRateRoomCancellationMapper, daysBetween gets the raw check-in and check-out
        // values and the result is cast to int.
        segment.setNumberOfNights((int) DateUtils.daysBetween(roomListItem.getDates().getCheckInDate(),
                roomListItem.getDates().getCheckOutDate()));
        return segment;
    }

    private Date getCheckInDate(RoomListItem room) {
        return new Date(room.getDates().getCheckInDate());
    }

    private Date getCheckOutDate(RoomListItem room) {
        return new Date(room.getDates().getCheckOutDate());
    }


    private List<TripRoomItem> buildRoomItems(ReservationDetails reservationDetails, HotelDetailsRemoteResult detailsRemoteResult) {
        List<TripRoomItem> tripRooms = new ArrayList<>();

        // Produces one item per room of the selected list, in list order; these items get no
        // segments.
        for (RoomListItem tripRoomListItem : selectRooms(reservationDetails)) {
            tripRooms.add(buildRoom(detailsRemoteResult, tripRoomListItem));
        }

        return tripRooms;
    }

    private TripRoomItem buildRoom(HotelDetailsRemoteResult detailsRemoteResult, RoomListItem room) {

        TripRoomItem roomItem = new TripRoomItem();
        roomItem.setRoomPreference(getPreferencesOrEmpty(room));
        roomItem.setRoomType(getRoomTypeOrEmpty(room));
        setGuestName(roomItem, room);
        // The amenities come from the hotel result, not from the room, so every item built in one
        // call gets the same hotel values; when the validator refuses, the field is left unset.
        if (HotelDetailsValidator.hasRoomAmenities(detailsRemoteResult)) {
            roomItem.setRoomAmenities(detailsRemoteResult.getAmenities().getRoomAmenities().getValues());
        }

        return roomItem;
    }

    private List<RoomListItem> selectRooms(ReservationDetails reservationDetails) {
        // Only the reservation state decides: CANCELLED reads the cancelled list, and any other
        // state reads upcoming.
        return reservationDetails.getReservationState() == ReservationState.CANCELLED ? reservationDetails.getRooms().getCancelled() :
                reservationDetails.getRooms().getUpcoming();
    }

    // The guest name stays empty only when neither first nor last name is present
    private void setGuestName(TripRoomItem roomItem, RoomListItem room) {
        if (ValueChecks.isNotBlankText(room.getFirstName()) || ValueChecks.isNotBlankText(room.getLastName())) {
            String firstName = ValueChecks.isNotBlankText(room.getFirstName()) ? room.getFirstName() : "";
            String lastName = ValueChecks.isNotBlankText(room.getLastName()) ? room.getLastName() : "";
            // A space joins the names only when both are present: "Ann" and "Lee" give "Ann Lee",
            // "Ann" with a blank last name gives "Ann", and a blank first name with "Lee" gives
            // "Lee".
            roomItem.setRoomGuestName(firstName.isEmpty() || lastName.isEmpty() ? firstName + lastName : firstName + " " + lastName);
        } else {
            roomItem.setRoomGuestName("");
        }
    }

    /**
     * Both helpers substitute "" whenever ValueChecks.isNotBlankText rejects the value.
     */
    private String getRoomTypeOrEmpty(RoomListItem room) {
        return (ValueChecks.isNotBlankText(room.getRoomType()) ? room.getRoomType() : "");
    }

    private String getPreferencesOrEmpty(RoomListItem room) {
        return (ValueChecks.isNotBlankText(room.getPreferences()) ? room.getPreferences() : "");
    }

}
