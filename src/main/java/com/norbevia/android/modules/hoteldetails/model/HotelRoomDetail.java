/*
 * Describes one bookable room rate from the hotel-details response: display texts, codes,
 * cancellation data, pricing variants, occupancy and flags, each stored as given and exposed
 * through plain getters and setters. Its only logic is ordering and an id. compareTo and
 * comparePrice order rooms by delegating to each room's HotelRoomPrice, and getIdforETP joins the
 * room type code with the rate code. Because the class is Serializable, each field type it holds
 * must also be serializable for the object to pass through Java serialization.
 */
package com.norbevia.android.modules.hoteldetails.model;

import com.norbevia.android.modules.common.model.price.HybridPriceReportingDetails;
import com.norbevia.android.modules.common.model.price.PriceDetails;

import java.io.Serializable;
import java.util.List;

public class HotelRoomDetail implements Serializable, Comparable{

    private String roomRateName;

    private String roomTypeQualifier;

    private String hotelDetailsPhoto;

    private String roomTypeDesc;

    /**
     * Decides this room's place in a sort, and comparePrice dereferences it without a check.
     */
    private HotelRoomPrice roomPrice;

    private List<String> roomValueAdds;

    private String currency;

    /**
     * rateCode and roomTypeCode together form the id returned by getIdforETP.
     */
    private String rateCode;

    private String roomTypeCode;

    private String hrnQuoteKey;

    private String cancellationPolicy;

    private String cancellationPolicyTooltip;

    private String businessModel;

    private String ratePlanConfiguration;

    private String hotelContractCardinality;
    
    private List<String> bedTypes;

    /**
     * hybrid and payNow are stored independently, and nothing in this class links them to
     * hybridPrice or hybridPriceDetails.
     */
    private boolean hybrid;
    
    private boolean payNow;

    /**
     * Kept as a String next to the structured hybridPriceDetails, and this class does not derive
     * one from the other.
     */
    private String hybridPrice;

    private PriceDetails hybridPriceDetails;
    
    private RoomOccupancy occupancy;
    
    private HybridPriceReportingDetails hybridPriceReportingDetails;
    
    private RoomsLeft urgencyMessage;
    
    private WelcomeRewardsFlags welcomeRewardsFlags;

    private String etpInterstitialPreInstallmentPayment;
    
    private String freeCancellationPeriodEndText;
    
    /**
     * Stored as the raw String received and not parsed into a date here.
     */
    private String freeCancellationPeriodEndDate;
    
    private String roomTypeName;
    
    private List<Highlight> highlights;

    /**
     * Comparable is raw, so compareTo accepts any Object, and an argument that is not a
     * HotelRoomDetail fails with ClassCastException at the cast.
     */
    @Override
    public int compareTo(Object pObject) {
        return comparePrice((HotelRoomDetail) pObject);
    }

    /**
     * The result is whatever this room's HotelRoomPrice.comparePrice returns against the other
     * room's price, so the sign convention is the one HotelRoomPrice defines. A null argument
     * returns -1, placing this room before it. A null roomPrice on this room throws
     * NullPointerException, while the other room's price is passed on as it is, even when null.
     */
    public int comparePrice(HotelRoomDetail that) {
        if (that != null) {

            return roomPrice.comparePrice(that.getRoomPrice());

        } else {
            return -1;
        }

    }

    public String getRoomRateName() {
        return roomRateName;
    }


    public void setRoomRateName(String roomRateName) {
        this.roomRateName = roomRateName;
    }


    public String getRoomTypeQualifier() {
        return roomTypeQualifier;
    }


    public void setRoomTypeQualifier(String roomTypeQualifier) {
        this.roomTypeQualifier = roomTypeQualifier;
    }


    public String getHotelDetailsPhoto() {
        return hotelDetailsPhoto;
    }


    public void setHotelDetailsPhoto(String hotelDetailsPhoto) {
        this.hotelDetailsPhoto = hotelDetailsPhoto;
    }


    public String getRoomTypeDesc() {
        return roomTypeDesc;
    }


    public void setRoomTypeDesc(String roomTypeDesc) {
        this.roomTypeDesc = roomTypeDesc;
    }


    /**
     * comparePrice also reads this on the other room, not only on this one.
     */
    public HotelRoomPrice getRoomPrice() {
        return roomPrice;
    }


    /**
     * Set this before rooms are sorted, since comparePrice needs it on every room compared.
     */
    public void setRoomPrice(HotelRoomPrice roomPrice) {
        this.roomPrice = roomPrice;
    }


    public List<String> getRoomValueAdds() {
        return roomValueAdds;
    }


    public void setRoomValueAdds(List<String> roomValueAdds) {
        this.roomValueAdds = roomValueAdds;
    }


    public String getCurrency() {
        return currency;
    }


    public void setCurrency(String currency) {
        this.currency = currency;
    }


    public String getRateCode() {
        return rateCode;
    }


    public void setRateCode(String rateCode) {
        this.rateCode = rateCode;
    }


    public String getRoomTypeCode() {
        return roomTypeCode;
    }


    public void setRoomTypeCode(String roomTypeCode) {
        this.roomTypeCode = roomTypeCode;
    }


    public String getHrnQuoteKey() {
        return hrnQuoteKey;
    }


    public void setHrnQuoteKey(String hrnQuoteKey) {
        this.hrnQuoteKey = hrnQuoteKey;
    }


    public String getCancellationPolicy() {
        return cancellationPolicy;
    }


    public void setCancellationPolicy(String cancellationPolicy) {
        this.cancellationPolicy = cancellationPolicy;
    }

    public String getCancellationPolicyTooltip() {
        return cancellationPolicyTooltip;
    }

    public void setCancellationPolicyTooltip(String cancellationPolicyTooltip) {
        this.cancellationPolicyTooltip = cancellationPolicyTooltip;
    }

    public String getBusinessModel() {
        return businessModel;
    }

    public void setBusinessModel(String businessModel) {
        this.businessModel = businessModel;
    }

    public String getRatePlanConfiguration() {
        return ratePlanConfiguration;
    }

    public HybridPriceReportingDetails getHybridPriceReportingDetails() {
        return hybridPriceReportingDetails;
    }

    public void setHybridPriceReportingDetails(HybridPriceReportingDetails hybridPriceReportingDetails) {
        this.hybridPriceReportingDetails = hybridPriceReportingDetails;
    }

    public void setRatePlanConfiguration(String ratePlanConfiguration) {
        this.ratePlanConfiguration = ratePlanConfiguration;

    }

    public String getHotelContractCardinality() {
        return hotelContractCardinality;
    }

    public void setHotelContractCardinality(String hotelContractCardinality) {
        this.hotelContractCardinality = hotelContractCardinality;
    }

    public boolean isHybrid() {
        return hybrid;
    }

    public void setHybrid(boolean hybrid) {
        this.hybrid = hybrid;
    }

    public boolean isPayNow() {
        return payNow;
    }

    public void setPayNow(boolean payNow) {
        this.payNow = payNow;
    }

    public String getHybridPrice() {
        return hybridPrice;
    }

    public void setHybridPrice(String hybridPrice) {
        this.hybridPrice = hybridPrice;
    }

    public PriceDetails getHybridPriceDetails() {
        return hybridPriceDetails;
    }

    public void setHybridPriceDetails(PriceDetails hybridPriceDetails) {
        this.hybridPriceDetails = hybridPriceDetails;
    }

    /**
     * Joins roomTypeCode and rateCode with '_', so room type STD and rate FLEX give STD_FLEX. A
     * null part is written as the text null by string concatenation.
     */
    public String getIdforETP(){
        return getRoomTypeCode() + "_" + getRateCode();
    }

    public RoomsLeft getUrgencyMessage() {
        return urgencyMessage;
    }

    public void setUrgencyMessage(RoomsLeft urgencyMessage) {
        this.urgencyMessage = urgencyMessage;
    }

    public String getEtpInterstitialPreInstallmentPayment() {
        return etpInterstitialPreInstallmentPayment;
    }

    public void setEtpInterstitialPreInstallmentPayment(String etpInterstitialPreInstallmentPayment) {
        this.etpInterstitialPreInstallmentPayment = etpInterstitialPreInstallmentPayment;
    }
    
    public WelcomeRewardsFlags getWelcomeRewardsFlags() {
        return welcomeRewardsFlags;
    }

    public void setWelcomeRewardsFlags(WelcomeRewardsFlags welcomeRewardsFlags) {
        this.welcomeRewardsFlags = welcomeRewardsFlags;
    }

    public String getFreeCancellationPeriodEndText() {
        return freeCancellationPeriodEndText;
    }

    public void setFreeCancellationPeriodEndText(String freeCancellationPeriodEndText) {
        this.freeCancellationPeriodEndText = freeCancellationPeriodEndText;
    }

    public String getFreeCancellationPeriodEndDate() {
        return freeCancellationPeriodEndDate;
    }

    public void setFreeCancellationPeriodEndDate(String freeCancellationPeriodEndDate) {
        this.freeCancellationPeriodEndDate = freeCancellationPeriodEndDate;
    }

    public List<Highlight> getHighlights() {
        return highlights;
    }

    public void setHighlights(List<Highlight> highlights) {
        this.highlights = highlights;
    }

    public RoomOccupancy getOccupancy() {
        return occupancy;
    }

    public void setOccupancy(RoomOccupancy occupancy) {
        this.occupancy = occupancy;
    }

    public List<String> getBedTypes() {
        return bedTypes;
    }

    public void setBedTypes(List<String> bedTypes) {
        this.bedTypes = bedTypes;
    }

    public String getRoomTypeName() {
        return roomTypeName;
    }

    public void setRoomTypeName(String roomTypeName) {
        this.roomTypeName = roomTypeName;
    }
}
