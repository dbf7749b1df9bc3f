/*
 * Builds a TripPriceBreakdownModel from a ReservationDetails object, plus one
 * TripPriceBreakdownRoomModel for each room. createBreakdown copies hotel, date, price and payment
 * fields, each block only when its ReservationDetailsChecks guard passes. It hands each room to
 * createRoomModel, which calls addNightlyDays for rooms that are not cancelled and uses the two
 * date helpers to build segment ranges. The result of ReservationStayFilter.hasActiveRoom is
 * computed once and passed down, so the model's mixed-rate flag and every room's segment fields
 * come from the same value.
 */
package com.norbevia.android.modules.trips.details.subpage.price_breakdown.mapper;

import com.norbevia.android.util.DateUtils;
import com.norbevia.android.util.StringUtils;
import com.norbevia.android.modules.reservation.common.util.ReservationDetailsChecks;
import com.norbevia.android.modules.reservation.details.model.remote.model.NightlyPrice;
import com.norbevia.android.modules.reservation.details.model.remote.model.ReservationDetails;
import com.norbevia.android.modules.reservation.details.model.remote.model.RoomListItem;
import com.norbevia.android.modules.reservation.filter.ReservationStayFilter;
import com.norbevia.android.modules.trips.details.subpage.price_breakdown.model.TripPriceBreakdownDayModel;
import com.norbevia.android.modules.trips.details.subpage.price_breakdown.model.TripPriceBreakdownModel;
import com.norbevia.android.modules.trips.details.subpage.price_breakdown.model.TripPriceBreakdownRoomModel;

import java.text.DateFormat;
import java.util.ArrayList;
import java.util.Date;

public class TripPriceBreakdownMapper {

    /**
     * A field whose guard fails keeps its default value in the new model. The room list is set in
     * every case, so it is empty rather than null when hasRooms fails. The DateFormat is used only
     * to format the per-room segment ranges.
     */
    public TripPriceBreakdownModel createBreakdown(ReservationDetails reservation, DateFormat dateFormat) {
        // Computed before any room is mapped because the one flag sets mixedRate and also decides,
        // inside createRoomModel, whether each room gets a night count and a date range.
        boolean multiSegments = new ReservationStayFilter().hasActiveRoom(reservation);
        TripPriceBreakdownModel breakdownModel = new TripPriceBreakdownModel();
        if (ReservationDetailsChecks.hasHotel(reservation)) {
            breakdownModel.setHotelName(reservation.getHotel().getHotelName());
        }
        if (ReservationDetailsChecks.hasDates(reservation)) {
            breakdownModel.setCheckInDate(reservation.getDates().getCheckInDateAp());
            breakdownModel.setCheckOutDate(reservation.getDates().getCheckOutDateAp());
        }
        // Created before the room loops, which add to it through getRooms.
        breakdownModel.setRooms(new ArrayList<TripPriceBreakdownRoomModel>());
        
        breakdownModel.setMixedRate(multiSegments);
        if (ReservationDetailsChecks.hasDates(reservation)) {
            // The stay-level dates are boxed Longs, unboxed here with longValue, and the long that
            // daysBetween returns is narrowed to int by the cast.
            breakdownModel.setNumberOfNights((int)DateUtils.daysBetween(reservation.getDates().getCheckInDate().longValue(), reservation.getDates().getCheckOutDate().longValue()));
        }
        
      
        // Copied without a guard, unlike the blocks around it.
        breakdownModel.setRoomAmount(reservation.getRoomAmount());
        // Upcoming rooms are added before cancelled ones, so the list keeps that order. Both loops
        // pass the hotel's cancellation policy to every room.
        if (ReservationDetailsChecks.hasRooms(reservation)) {
            // add the upcoming rooms
            for (RoomListItem item : reservation.getRooms().getUpcoming()) {
                breakdownModel.getRooms().add(
                        createRoomModel(item, false, reservation.getHotel().getCancellationPolicy(), multiSegments,dateFormat));
            }
            // add the cancelled rooms
            for (RoomListItem item : reservation.getRooms().getCancelled()) {
                breakdownModel.getRooms().add(
                        createRoomModel(item, true, reservation.getHotel().getCancellationPolicy(), multiSegments,dateFormat));
            }
        }
        // The four price fields come from one price object, so they are either all set or all left
        // at their defaults.
        if (ReservationDetailsChecks.hasPrice(reservation)) {
            breakdownModel.setTaxesAndFees(reservation.getPrice().getTaxesAndFees());
            breakdownModel.setPrice(reservation.getPrice().getPrice());
            breakdownModel.setPriceLabel(reservation.getPrice().getPriceLabel());
            breakdownModel.setRedeemValue(reservation.getPrice().getWelcomeRewardsDiscountValue());
        }

        breakdownModel.setReservationStatus(reservation.getReservationStatus());
        if (ReservationDetailsChecks.hasPaymentInformation(reservation)) {
            breakdownModel.setCard(reservation.getPaymentInformation().getCreditCardType());
            breakdownModel.setCardNumber(reservation.getPaymentInformation().getCreditCardNumber());
        }
        return breakdownModel;
    }

    /**
     * The boolean arguments set separate parts of the model: isCancelled controls the nightly
     * prices, and manySegmentsStay controls the nights and the formatted range. The segment number
     * is copied in both cases.
     */
    private TripPriceBreakdownRoomModel createRoomModel(RoomListItem item, boolean isCancelled, String cancellationPolicy,
            boolean manySegmentsStay, DateFormat dateFormat) {
        TripPriceBreakdownRoomModel model = new TripPriceBreakdownRoomModel();
        model.setRoomType(item.getRoomType());
        model.setGoodies(StringUtils.joinWithSeparator(item.getAccessibilities(), ", "));
        // Each part is null-safe and the trim drops the joining space when a part is empty. First
        // name null and last name "Smith" gives " Smith", which trims to "Smith"; both null gives
        // "".
        model.setGuestName((StringUtils.nullToEmpty(item.getFirstName()) + " " + StringUtils.nullToEmpty(item.getLastName())).trim());
        model.setNumberOfAdults(item.getTotalAdults());
        model.setNumberOfChildren(item.getTotalChildren());
        model.setPreferences(item.getPreferences());
        model.setCancellationText(cancellationPolicy);
        model.setIsCancelled(isCancelled);
        // For cancelled rooms setDays is never called, so the days list stays null instead of
        // empty.
        if (!isCancelled) {
            addNightlyDays(model, item);
        }
        model.setSegment(item.getSegment());
        // With the flag false, segmentDateRange stays null and numberOfNights stays 0 on this
        // room.
        if (manySegmentsStay) {
            model.setNumberOfNights((int)DateUtils.daysBetween(item.getDates().getCheckInDate(), item.getDates().getCheckOutDate()));
            model.setSegmentDateRange(dateFormat.format(toCheckInDate(item)) + " - "
                    + dateFormat.format(toCheckOutDate(item)));
        }
        return model;
    }

    /**
     * Replaces the model's days list with a new one holding one day model per NightlyPrice, in
     * source order, copying only the date and nightly price.
     */
    private void addNightlyDays(TripPriceBreakdownRoomModel model, RoomListItem item) {
        model.setDays(new ArrayList<TripPriceBreakdownDayModel>());
        for (NightlyPrice np : item.getNightlyPrice()) {
            TripPriceBreakdownDayModel dayModel = new TripPriceBreakdownDayModel();
            dayModel.setDate(np.getDate());
            dayModel.setPrice(np.getNightlyPrice());
            model.getDays().add(dayModel);
        }
    }

    
    /**
     * Date(long) reads the value as milliseconds since the epoch, so the room's check-in value
     * must be in that unit for the formatted range to be right.
     */
    private Date toCheckInDate(RoomListItem item) {
        return new Date(item.getDates().getCheckInDate()); 
    }
    
    private Date toCheckOutDate(RoomListItem item) {
        return new Date(item.getDates().getCheckOutDate()); 
    }

}
