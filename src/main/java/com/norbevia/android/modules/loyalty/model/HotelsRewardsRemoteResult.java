/*
 * Extends RemoteResult with four fields, each set and read through a plain getter and setter with
 * no checks. When a reply leaves a field out, the ints default to 0, pointsHidden to false and
 * tier to null.
 */
package com.norbevia.android.modules.loyalty.model;

import com.norbevia.android.modules.common.model.response.RemoteResult;

/**
 * The server's rewards status of the user: tier, points until the next free night, and the free
 * nights collected.
 */
public class HotelsRewardsRemoteResult extends RemoteResult {

    private String tier;
    private boolean pointsHidden;
    /**
     * Stored as given, with no range check, so a negative value from the reply is kept unchanged.
     */
    private int pointsUntilNextReward;
    private int numberOfFreeNights;

    public String getTier() {
        return tier;
    }

    public void setTier(String tier) {
        this.tier = tier;
    }

    public boolean isPointsHidden() {
        return pointsHidden;
    }

    public void setPointsHidden(boolean pointsHidden) {
        this.pointsHidden = pointsHidden;
    }

    public int getPointsUntilNextReward() {
        return pointsUntilNextReward;
    }

    public void setPointsUntilNextReward(int pointsUntilNextReward) {
        this.pointsUntilNextReward = pointsUntilNextReward;
    }

    public int getNumberOfFreeNights() {
        return numberOfFreeNights;
    }

    public void setNumberOfFreeNights(int numberOfFreeNights) {
        this.numberOfFreeNights = numberOfFreeNights;
    }
}
