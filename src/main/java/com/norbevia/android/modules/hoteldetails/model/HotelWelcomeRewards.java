/*
 * Holds a single text string that may be null; with no setter, it is set only through
 * deserialization.
 */
package com.norbevia.android.modules.hoteldetails.model;

import java.io.Serializable;

/**
 * The reward-nights text of a hotel.
 */
public class HotelWelcomeRewards implements Serializable {

    private String welcomeRewardsCollectText;

    public String getWelcomeRewardsCollectText() {
        return welcomeRewardsCollectText;
    }
}
