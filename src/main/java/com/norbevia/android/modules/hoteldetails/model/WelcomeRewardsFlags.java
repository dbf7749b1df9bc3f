/*
 * Read-only pair of primitive flags, so an absent value reads as false; the getters use a get
 * prefix rather than is, unlike RoomsLeft.isUrgent.
 */
package com.norbevia.android.modules.hoteldetails.model;

import java.io.Serializable;

/**
 * Whether a rate collects or redeems reward nights.
 */
public class WelcomeRewardsFlags implements Serializable {

    private boolean welcomeRewardsCollect;

    private boolean welcomeRewardsRedeem;

    public boolean getWelcomeRewardsCollect() {
        return welcomeRewardsCollect;
    }

    public boolean getWelcomeRewardsRedeem() {
        return welcomeRewardsRedeem;
    }
}
