/*
 * Holds one hotel's availability as returned by the availability service: an id, deal and badge
 * flags, a detail page link and an AvailabilityPrice. Instances are filled from the JSON reply.
 * AvailabilityTask also creates them through the two-argument constructor, as placeholders for
 * requested hotels that the reply leaves out. The class is Serializable, so the nested price type
 * has to stay Serializable too.
 */
package com.norbevia.android.modules.availability.model;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;

public class AvailabilityHotel implements Serializable {

    private long id;
    private boolean giftCards;
    private boolean greatRate;
    private String dealId;
    private String dealMsg;
    /**
     * The JSON key is isBNPL, not the field name, so renaming the field keeps the mapping while
     * changing the annotation value breaks it.
     */
    @JsonProperty("isBNPL")
    private boolean isBuyNowPayLater;
    private boolean rewardsCollect;
    private boolean rewardsRedeem;
    private boolean isDealoftheDay;
    private boolean isSponsored;
    private String pdpUrl;
    private AvailabilityPrice price;
    // Set by the app for hotels the service did not return.
    private boolean isUnavailable;

    /**
     * No-argument constructor that Jackson's default bean deserialization uses to create an
     * instance before setting its fields.
     */
    public AvailabilityHotel() {
    }

    /**
     * Placeholder constructor: the Long is unboxed into the primitive id, so passing null throws
     * NullPointerException. Every other field keeps its default value of false or null.
     */
    public AvailabilityHotel(Long hotelId, boolean isUnavailable) {
        this.id = hotelId;
        this.isUnavailable = isUnavailable;
    }

    /**
     * Prints only id and pdpUrl, which keeps log lines short; price and flags are left out.
     */
    @Override
    public String toString() {
        return "AvailabilityHotel" + " [" + "id=" + id + ", pdpUrl=" + pdpUrl + "]";
    }

    public String getDealId() {
        return dealId;
    }

    public void setDealId(String dealId) {
        this.dealId = dealId;
    }

    public String getDealMsg() {
        return dealMsg;
    }

    public void setDealMsg(String dealMsg) {
        this.dealMsg = dealMsg;
    }

    public AvailabilityPrice getPrice() {
        return price;
    }

    public void setPrice(AvailabilityPrice price) {
        this.price = price;
    }

    public boolean isGiftCards() {
        return giftCards;
    }

    public void setGiftCards(boolean giftCards) {
        this.giftCards = giftCards;
    }

    public boolean isGreatRate() {
        return greatRate;
    }

    public void setGreatRate(boolean greatRate) {
        this.greatRate = greatRate;
    }

    public long getId() {
        return id;
    }

    public void setId(long hotelId) {
        this.id = hotelId;
    }

    public boolean isBuyNowPayLater() {
        return isBuyNowPayLater;
    }

    public void setBuyNowPayLater(boolean buyNowPayLater) {
        isBuyNowPayLater = buyNowPayLater;
    }

    public boolean isRewardsCollect() {
        return rewardsCollect;
    }

    public void setRewardsCollect(boolean rewardsCollect) {
        this.rewardsCollect = rewardsCollect;
    }

    public boolean isRewardsRedeem() {
        return rewardsRedeem;
    }

    public void setRewardsRedeem(boolean rewardsRedeem) {
        this.rewardsRedeem = rewardsRedeem;
    }

    public boolean isDealOfTheDay() {
        return isDealoftheDay;
    }

    public void setDealoftheDay(boolean dealoftheDay) {
        isDealoftheDay = dealoftheDay;
    }

    public boolean isSponsored() {
        return isSponsored;
    }

    public void setSponsored(boolean sponsored) {
        isSponsored = sponsored;
    }

    public String getPdpUrl() {
        return pdpUrl;
    }

    public void setPdpUrl(String pdpUrl) {
        this.pdpUrl = pdpUrl;
    }

    public boolean isUnavailable() {
        return isUnavailable;
    }

    public void setUnavailable(boolean unavailable) {
        isUnavailable = unavailable;
    }

}
