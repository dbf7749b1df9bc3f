/*
 * Serializable mutable holder for one hotel's details reply. It groups ids and flags with nested
 * parts for room rates, description, amenities, map, omniture, travel details, photos, a featured
 * review, in-hotel and in-room facts, at-a-glance facts, check-in instructions, small prints,
 * welcome rewards, and pay-now and pay-later messages. Every field has a plain getter and setter
 * with no checks, so each part reads null until it is set, and a reader cannot assume any section
 * is present.
 */
package com.norbevia.android.modules.hoteldetails.model;

import java.io.Serializable;
import java.util.List;

/**
 * The details of one hotel as the server sends them.
 */
public class HotelDetailsRemoteResult implements Serializable {

    /**
     * A boxed Long, so an absent id stays null instead of becoming 0, unlike the primitive ids of
     * the destination models.
     */
    private Long hotelId;

    /**
     * Also boxed, so it reads as null when no destination was given.
     */
    private Long destinationId;

    private String hotelSupplier;

    /**
     * A primitive boolean, so a missing flag reads as false.
     */
    private boolean dealOfTheDay;

    /**
     * Held as text rather than as a number; any parsing or formatting is left to the code that
     * reads it.
     */
    private String resortFee;

    /**
     * Room rates live in their own object; this holder stores only the reference.
     */
    private RoomRates roomRates;

    private HotelDescription description;

    private HotelAmenities amenities;

    private HotelMap map;

    private HotelOmniture omniture;

    private TravelDetails travelDetails;

    /**
     * Null rather than empty until a photo list is set.
     */
    private List<HotelPhoto> photos;

    private HotelFeaturedReview featuredReview;

    private InTheHotel inTheHotel;

    /**
     * Uses the InTheHotel type, the same as inTheHotel, so room facts and hotel facts have the
     * same shape.
     */
    private InTheHotel inTheRoom;

    private HotelAtAGlance atAGlance;

    private SpecialCheckInInstructions specialCheckInInstructions;

    private HotelSmallPrints smallPrints;

    private HotelWelcomeRewards welcomeRewards;

    /**
     * Pay-now and pay-later messages are held in separate fields, so each payment choice carries
     * its own texts.
     */
    private HotelPayNowMessages payNowMessages;

    private HotelPayLaterMessages payLaterMessages;

    public Long getHotelId() {
        return hotelId;
    }

    /**
     * Each setter stores the value exactly as given, so passing null clears that section.
     */
    public void setHotelId(Long hotelId) {
        this.hotelId = hotelId;
    }

    public Long getDestinationId() {
        return destinationId;
    }

    public void setDestinationId(Long destinationId) {
        this.destinationId = destinationId;
    }

    public String getHotelSupplier() {
        return hotelSupplier;
    }

    public void setHotelSupplier(String hotelSupplier) {
        this.hotelSupplier = hotelSupplier;
    }

    public boolean isDealOfTheDay() {
        return dealOfTheDay;
    }

    public void setDealOfTheDay(boolean dealOfTheDay) {
        this.dealOfTheDay = dealOfTheDay;
    }

    public String getResortFee() {
        return resortFee;
    }

    public void setResortFee(String resortFee) {
        this.resortFee = resortFee;
    }

    public RoomRates getRoomRates() {
        return roomRates;
    }

    public void setRoomRates(RoomRates roomRates) {
        this.roomRates = roomRates;
    }

    public HotelDescription getDescription() {
        return description;
    }

    public void setDescription(HotelDescription description) {
        this.description = description;
    }

    public HotelAmenities getAmenities() {
        return amenities;
    }

    public void setAmenities(HotelAmenities amenities) {
        this.amenities = amenities;
    }

    public HotelMap getMap() {
        return map;
    }

    public void setMap(HotelMap map) {
        this.map = map;
    }

    public HotelOmniture getOmniture() {
        return omniture;
    }

    public void setOmniture(HotelOmniture omniture) {
        this.omniture = omniture;
    }

    public TravelDetails getTravelDetails() {
        return travelDetails;
    }

    public void setTravelDetails(TravelDetails travelDetails) {
        this.travelDetails = travelDetails;
    }

    public List<HotelPhoto> getPhotos() {
        return photos;
    }

    public void setPhotos(List<HotelPhoto> photos) {
        this.photos = photos;
    }

    public HotelFeaturedReview getFeaturedReview() {
        return featuredReview;
    }

    public void setFeaturedReview(HotelFeaturedReview featuredReview) {
        this.featuredReview = featuredReview;
    }

    public InTheHotel getInTheHotel() {
        return inTheHotel;
    }

    public void setInTheHotel(InTheHotel inTheHotel) {
        this.inTheHotel = inTheHotel;
    }

    public InTheHotel getInTheRoom() {
        return inTheRoom;
    }

    public void setInTheRoom(InTheHotel inTheRoom) {
        this.inTheRoom = inTheRoom;
    }

    public HotelAtAGlance getAtAGlance() {
        return atAGlance;
    }

    public void setAtAGlance(HotelAtAGlance atAGlance) {
        this.atAGlance = atAGlance;
    }

    public SpecialCheckInInstructions getSpecialCheckInInstructions() {
        return specialCheckInInstructions;
    }

    public void setSpecialCheckInInstructions(SpecialCheckInInstructions specialCheckInInstructions) {
        this.specialCheckInInstructions = specialCheckInInstructions;
    }

    public HotelSmallPrints getSmallPrints() {
        return smallPrints;
    }

    public void setSmallPrints(HotelSmallPrints smallPrints) {
        this.smallPrints = smallPrints;
    }

    public HotelWelcomeRewards getWelcomeRewards() {
        return welcomeRewards;
    }

    public void setWelcomeRewards(HotelWelcomeRewards welcomeRewards) {
        this.welcomeRewards = welcomeRewards;
    }

    public HotelPayNowMessages getPayNowMessages() {
        return payNowMessages;
    }

    public void setPayNowMessages(HotelPayNowMessages payNowMessages) {
        this.payNowMessages = payNowMessages;
    }

    public HotelPayLaterMessages getPayLaterMessages() {
        return payLaterMessages;
    }

    public void setPayLaterMessages(HotelPayLaterMessages payLaterMessages) {
        this.payLaterMessages = payLaterMessages;
    }
}
