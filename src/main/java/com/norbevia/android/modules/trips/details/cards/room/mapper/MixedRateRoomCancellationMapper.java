/*
 * Turns a reservation's room lists into a MixedRateRoomCancellationModel holding one room type and
 * one dated segment per room. buildModel takes the type from the first upcoming room, or from the
 * first cancelled room when none is upcoming. buildSegments then walks the upcoming list and then
 * the cancelled list, flagging the latter. Each segment gets its segment number, a check-in to
 * check-out string in the caller's DateFormat, and a night count from DateUtils.daysBetween. The
 * mapper keeps no state between calls.
 */
package com.norbevia.android.modules.trips.details.cards.room.mapper;

import com.norbevia.android.util.DateUtils;
import com.norbevia.android.util.ValueChecks;
import com.norbevia.android.modules.reservation.details.model.remote.model.ReservationDetails;
import com.norbevia.android.modules.reservation.details.model.remote.model.RoomListItem;
import com.norbevia.android.modules.trips.details.cards.room.model.MixedRateRoomCancellationModel;
import com.norbevia.android.modules.trips.details.cards.room.model.TripRoomSegmentItem;

import java.text.DateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class MixedRateRoomCancellationMapper {


    /**
     * Requires at least one upcoming or cancelled room: with both lists empty, getFirstRoom's
     * get(0) throws IndexOutOfBoundsException before any segment is built.
     */
    public MixedRateRoomCancellationModel buildModel(ReservationDetails reservationDetails, DateFormat dateFormat) {
        MixedRateRoomCancellationModel model = new MixedRateRoomCancellationModel();
        model.setRoomType(getFirstRoom(reservationDetails).getRoomType());
        model.setSegments(buildSegments(reservationDetails, dateFormat));
        return model;
    }

    // Falls back to the first cancelled room when there is no upcoming one
    private RoomListItem getFirstRoom(ReservationDetails reservationDetails) {
        // isNotEmptyCollection decides the list; when it rejects upcoming, the cancelled list must
        // hold an element.
        return ValueChecks.isNotEmptyCollection(reservationDetails.getRooms().getUpcoming())
                ? reservationDetails.getRooms().getUpcoming().get(0)
                : reservationDetails.getRooms().getCancelled().get(0);
    }

    private List<TripRoomSegmentItem> buildSegments(ReservationDetails reservationDetails, DateFormat dateFormat) {
        List<TripRoomSegmentItem> tripSegments = new ArrayList<>();

        // Neither list is checked here, so both must be non-null; segments come out upcoming
        // first, then cancelled, each in list order.
        for (RoomListItem roomListItem : reservationDetails.getRooms().getUpcoming()) {
            tripSegments.add(buildSegment(dateFormat, roomListItem));
        }
        for (RoomListItem roomListItem : reservationDetails.getRooms().getCancelled()) {
            TripRoomSegmentItem segment = buildSegment(dateFormat, roomListItem);
            // Only segments from the cancelled list are flagged; upcoming ones keep the default
            // false.
            segment.setCancelled(true);
            tripSegments.add(segment);
        }
        return tripSegments;
    }

    private TripRoomSegmentItem buildSegment(DateFormat dateFormat, RoomListItem roomListItem) {

        TripRoomSegmentItem segment = new TripRoomSegmentItem();
        segment.setSegment(roomListItem.getSegment());

        StringBuilder builder = new StringBuilder();
        // Yields "<check-in> - <check-out>" with both dates in the same DateFormat; for example, a
        // dd/MM pattern gives "03/06 - 05/06".
        builder.append(dateFormat.format(getCheckInDate(roomListItem))).append(" - ").append(dateFormat.format(getCheckOutDate(roomListItem)));
        segment.setFormattedDateRange(builder.toString());
        // daysBetween gets the raw check-in and check-out values rather than the Date objects, and
        // its result is narrowed to int by the cast.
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
}
