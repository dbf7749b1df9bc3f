/*
 * Payload of a successful details response: identifiers, price, hotel, dates, state and rooms for
 * one reservation. It only stores values through getters and setters with no checks, so every
 * field may be null until set. Rooms splits the room items into upcoming and cancelled lists.
 */
package com.norbevia.android.modules.reservation.details.model.remote.model;

import com.norbevia.android.modules.hoteldetails.model.HotelDetails;
import com.norbevia.android.modules.reservation.common.model.ReservationState;

import java.io.Serializable;

/**
 *
 * Model to store all the data in the reservation received by the raw details
 *
 */
public class ReservationDetails implements Serializable {

    private String itineraryId;
    private String confirmationNo;
    private ReservationPrice price;
    private HotelDetails hotel;
    private String roomAmount;
    /**
     * A boxed Long, so an absent reward stays null rather than zero; unboxing it into a long
     * without a null check throws NullPointerException.
     */
    private Long reward;
    private ReservationDates dates;
    /**
     * reservationState and reservationStatus are independent: setting one never updates the other,
     * and nothing here keeps the enum and the string consistent.
     */
    private ReservationState reservationState;
    private String lastUpdated;
    private String reservationStatus;
    /**
     * Java serialization of this object also serializes the referenced Roomlist, HotelDetails and
     * other nested objects, and throws NotSerializableException if any of them is not
     * serializable.
     */
    private Roomlist rooms;
    private PaymentInformation paymentInformation;

    public String getItineraryId() {
        return itineraryId;
    }

    /**
     * The parameter name differs from the field it sets, but it writes itineraryId.
     */
    public void setItineraryId(String reservationNo) {
        this.itineraryId = reservationNo;
    }

    public String getConfirmationNo() {
        return confirmationNo;
    }

    public void setConfirmationNo(String confirmationNo) {
        this.confirmationNo = confirmationNo;
    }

    public ReservationDates getDates() {
        return dates;
    }

    public void setDates(ReservationDates detailsDates) {
        this.dates = detailsDates;
    }

    public ReservationPrice getPrice() {
        return price;
    }

    public void setPrice(ReservationPrice price) {
        this.price = price;
    }

    public String getRoomAmount() {
        return roomAmount;
    }

    public void setRoomAmount(String roomAmount) {
        this.roomAmount = roomAmount;
    }

    public Long getReward() {
        return reward;
    }

    public void setReward(Long reward) {
        this.reward = reward;
    }

    public HotelDetails getHotel() {
        return hotel;
    }

    public void setHotel(HotelDetails hotel) {
        this.hotel = hotel;
    }

    public ReservationState getReservationState() {
        return reservationState;
    }

    public void setReservationState(ReservationState reservationState) {
        this.reservationState = reservationState;
    }

    public String getLastUpdated() {
        return lastUpdated;
    }

    public void setLastUpdated(String lastUpdated) {
        this.lastUpdated = lastUpdated;
    }

    public String getReservationStatus() {
        return reservationStatus;
    }

    public void setReservationStatus(String reservationStatus) {
        this.reservationStatus = reservationStatus;
    }


    public Roomlist getRooms() {
        return rooms;
    }

    public void setRooms(Roomlist rooms) {
        this.rooms = rooms;
    }

    public PaymentInformation getPaymentInformation() {
        return paymentInformation;
    }

    public void setPaymentInformation(PaymentInformation paymentInformation) {
        this.paymentInformation = paymentInformation;
    }
}
