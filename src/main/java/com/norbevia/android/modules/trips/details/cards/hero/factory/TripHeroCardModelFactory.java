/*
 * Turns a reservation's details, its request params and the hotel description result into a
 * TripDetailsHeroCardModel for the trip hero card. buildModel starts a fresh builder and stay
 * filter in fields, then runs the add steps in a fixed sequence. Each step copies one area into
 * the builder only when its check on the details passes, so a missing section leaves builder
 * defaults. The areas are reservation and guest data, dates, hotel and cancellation policy,
 * payment, price and mixed-rate room data. The filter's hasActiveRoom result chooses several
 * branches: per-room cancellation policies, first-room-only guest counts and whether a mixed-rate
 * cancellation model is attached.
 */
package com.norbevia.android.modules.trips.details.cards.hero.factory;

import com.norbevia.android.modules.hoteldetails.validator.HotelDetailsValidator;
import com.norbevia.android.modules.hoteldetails.model.HotelBulletedContent;
import com.norbevia.android.modules.hoteldetails.model.HotelDetailsRemoteResult;
import com.norbevia.android.modules.reservation.filter.ReservationStayFilter;
import com.norbevia.android.modules.reservation.common.util.ReservationDetailsChecks;
import com.norbevia.android.modules.reservation.common.model.ReservationState;
import com.norbevia.android.modules.reservation.details.model.ReservationDetailsParams;
import com.norbevia.android.modules.reservation.details.model.remote.model.ReservationDates;
import com.norbevia.android.modules.reservation.details.model.remote.model.ReservationDetails;
import com.norbevia.android.modules.reservation.details.model.remote.model.RoomListItem;
import com.norbevia.android.modules.trips.details.cards.hero.model.TripDetailsHeroCardModel;
import com.norbevia.android.modules.trips.details.cards.room.mapper.MixedRateRoomCancellationMapper;
import com.norbevia.android.modules.trips.details.cards.room.model.MixedRateRoomCancellationModel;
import com.norbevia.android.modules.trips.details.subpage.cancellationpolicy.model.CancellationPolicyDetails;
import com.norbevia.android.modules.trips.details.subpage.cancellationpolicy.model.TripCancellationPolicyModel;
import com.norbevia.android.util.StringUtils;
import com.norbevia.android.util.ValueChecks;

import java.text.DateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class TripHeroCardModelFactory {

    /**
     * Recreated at the start of every buildModel call; the helpers below read it, so they work
     * only after buildModel has set it.
     */
    private ReservationStayFilter mixedRateChecker;

    /**
     * Per-call builder shared by all the add steps; each buildModel call replaces it, so no values
     * carry over from an earlier model.
     */
    private TripDetailsHeroCardModel.Builder builder;

    public TripDetailsHeroCardModel buildModel(ReservationDetailsParams params,
                                               ReservationDetails details,
                                               HotelDetailsRemoteResult result,
                                               DateFormat diffFormatter) {
        // Both fields are set before any add step because addReservationInfo, addHotelInfo and
        // addRoomInfo all read them.
        mixedRateChecker = new ReservationStayFilter();

        builder = new TripDetailsHeroCardModel.Builder();
        addReservationInfo(params, details, result);
        addDates(details);
        addHotelInfo(details);
        addPaymentInfo(details);
        addPrice(details);
        addRoomInfo(details, diffFormatter);

        return builder.build();
    }

    private void addReservationInfo(ReservationDetailsParams params, ReservationDetails details, HotelDetailsRemoteResult result) {
        builder.setEncryptedChangeId(params.getEncryptedChangeId())
                .setConfirmationNumber(details.getConfirmationNo())
                .setReservationStatus(details.getReservationStatus())
                .setHotelsRewardsNights(details.getReward())
                .setReservationState(params.getReservationState())
                .setItineraryId(details.getItineraryId())
                .setGuestEncryptedLastName(params.getGuestEncryptedLastName())
                .setReviewUrl(params.getReviewUrl());

        // Room, guest-count and name data are set only when the details carry rooms; the adult and
        // child counts come from the list that matches the reservation state.
        if (ReservationDetailsChecks.hasRooms(details)) {
            builder.setNumberOfRooms(roomCount(details))
                    .setNumberOfAdults(countAdults(details))
                    .setNumberOfChildren(countChildren(details))
                    .setRoomsTextsForMultiroom(guestNamesByConfirmation(details));
            // The cancellable and changeable flags follow the first upcoming room only; with no
            // upcoming rooms they stay at the builder's defaults.
            if (ValueChecks.isNotEmptyCollection(details.getRooms().getUpcoming())) {
                builder.setCancellable(details.getRooms().getUpcoming().get(0).isCancellable());
                builder.setChangeable(details.getRooms().getUpcoming().get(0).isChangeable());
            }
        }
        // Freebies and tag line are read only after the validator accepts the description, because
        // they sit two levels deep in the result.
        if (HotelDetailsValidator.isValidDescription(result)) {
            HotelBulletedContent bulletedContent = result.getDescription().getBulletedContent();
            builder.setIncludes(bulletedContent.getFreebies());
            builder.setTagLine(bulletedContent.getTagLine());
        }
    }

    private void addHotelInfo(ReservationDetails details) {
        if (ReservationDetailsChecks.hasHotel(details)) {
            // The regex replaces each newline in the address with a space, so an address of "12
            // Harbour Rd", newline, "Oldtown" becomes "12 Harbour Rd Oldtown". The cancellation
            // policy is built here, so it is present only when the details carry a hotel.
            builder.setHotelId(details.getHotel().getHotelId())
                    .setHotelName(details.getHotel().getHotelName())
                    .setStarRating(details.getHotel().getStarRating())
                    .setHotelAddress(details.getHotel().getHotelAddress().replaceAll("\\n", " "))
                    .setHotelLocation(details.getHotel().getLocation())
                    .setImageUrl(details.getHotel().getThumbnailImageURL())
                    .setCancellationPolicy(buildCancellationPolicy(details))
                    .setPhoneNumber(details.getHotel().getPhoneNumber());
        }
    }

    private TripCancellationPolicyModel buildCancellationPolicy(ReservationDetails details) {
        TripCancellationPolicyModel model = new TripCancellationPolicyModel();

        // Despite its name, this list holds every room, upcoming ones first and then cancelled
        // ones, and that order sets the order of the per-room policy entries.
        List<RoomListItem> cancelledRooms = new ArrayList<>();
        if (details.getRooms() != null) {
            cancelledRooms.addAll(details.getRooms().getUpcoming());
            cancelledRooms.addAll(details.getRooms().getCancelled());
        }

        // The list is attached to the model before it is filled, so the entries added in the loop
        // are what the model exposes; with no rooms it stays empty.
        List<CancellationPolicyDetails> policyItems = new ArrayList<>();
        model.setCancellationPolicyList(policyItems);
        for (RoomListItem roomListItem : cancelledRooms) {
            CancellationPolicyDetails policyDetails = new CancellationPolicyDetails();
            policyItems.add(policyDetails);
            // Only mixed-rate stays get a policy per room; otherwise the hotel's policy is added once.
            if (!mixedRateChecker.hasActiveRoom(details)) {
                // Example: two upcoming rooms and one cancelled room give three entries for a stay
                // with an active room, but only one hotel-wide entry otherwise, because of the
                // break.
                policyDetails.setCancellationPolicy(details.getHotel().getCancellationPolicy());
                break;
            }
            policyDetails.setSegment(roomListItem.getSegment());
            policyDetails.setCancellationPolicy(roomListItem.getCancellationPolicy());
            policyDetails.setFormattedDateRange(roomListItem.getFormattedDateRange());
        }

        return model;
    }

    private void addDates(ReservationDetails details) {
        if (ReservationDetailsChecks.hasDates(details)) {
            ReservationDates dates = details.getDates();
            builder.setFormattedCheckInDate(dates.getCheckInDateAp())
                    .setCheckInDate(dates.getCheckInDate())
                    .setFormattedCheckOutDate(dates.getCheckOutDateAp())
                    .setCheckOutDate(dates.getCheckOutDate())
                    .setNumberOfNights(dates.getDuration());
        }
    }

    private void addPrice(ReservationDetails details) {
        if (ReservationDetailsChecks.hasPrice(details)) {
            builder.setPrice(details.getPrice().getPrice())
                    .setPriceLabel(details.getPrice().getPriceLabel())
                    .setTaxPolicy(details.getPrice().getTaxPolicy());
        }
    }

    private void addPaymentInfo(ReservationDetails details) {
        if (ReservationDetailsChecks.hasPaymentInformation(details)) {
            builder.setLastNameOnCard(details.getPaymentInformation().getLastNameOnCard());
        }
    }


    private void addRoomInfo(ReservationDetails details, DateFormat dateFormat) {
        // Only a stay the filter reports as having an active room gets the mixed-rate flag and the
        // cancellation model built with the given date format; otherwise both keep builder
        // defaults.
        if (mixedRateChecker.hasActiveRoom(details)) {
            MixedRateRoomCancellationModel model = new MixedRateRoomCancellationMapper().buildModel(details, dateFormat);
            builder.setMixedRate(true)
                    .setMixedRateCancellationModel(model);
        }
    }

    private int countChildren(ReservationDetails details) {
        int totalChildren = 0;
        List<RoomListItem> rooms = roomsForState(details);
        if (ValueChecks.isNotEmptyCollection(rooms)) {
            // For a stay with an active room only the first room's children are counted; otherwise
            // children are summed over every room in the list, and an empty list gives 0.
            if (mixedRateChecker.hasActiveRoom(details)) {
                totalChildren = rooms.get(0).getTotalChildren();
            } else {
                for (RoomListItem room : rooms) {
                    totalChildren += room.getTotalChildren();
                }
            }
        }

        return totalChildren;
    }

    private int roomCount(ReservationDetails details) {
        return Integer.valueOf(details.getRoomAmount());
    }

    private int countAdults(ReservationDetails details) {
        int totalAdults = 0;
        List<RoomListItem> rooms = roomsForState(details);
        if (ValueChecks.isNotEmptyCollection(rooms)) {
            // Example: rooms holding 2 and 1 adults give 3 normally, but 2 when the filter reports
            // an active room, since only the first room is read.
            if (mixedRateChecker.hasActiveRoom(details)) {
                totalAdults = rooms.get(0).getTotalAdults();
            } else {
                for (RoomListItem room : rooms) {
                    totalAdults += room.getTotalAdults();
                }
            }
        }

        return totalAdults;
    }

    private List<RoomListItem> roomsForState(ReservationDetails details) {
        // A CANCELLED reservation takes its guests from the cancelled rooms; every other state
        // uses the upcoming rooms.
        return details.getReservationState() == ReservationState.CANCELLED ? details.getRooms().getCancelled() : details.getRooms().getUpcoming();
    }

    private Map<String, String> guestNamesByConfirmation(ReservationDetails details) {
        Map<String, String> roomNames = new HashMap<>();

        // Only upcoming rooms are mapped, keyed by confirmation id; a later room with the same id
        // overwrites the earlier entry.
        for (RoomListItem room : details.getRooms().getUpcoming()) {
            // Each name part goes through nullToEmpty, and trim drops the joining space when a
            // part is empty, so an empty first name with last name "Lee" maps to "Lee".
            roomNames.put(room.getConfirmationId(), (StringUtils.nullToEmpty(room.getFirstName()) + " " + StringUtils.nullToEmpty(room.getLastName())).trim());
        }

        return roomNames;
    }
}
