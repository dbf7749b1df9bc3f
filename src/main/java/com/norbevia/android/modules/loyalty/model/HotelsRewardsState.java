package com.norbevia.android.modules.loyalty.model;

/**
 * Rewards tiers with a style of their own; the server's tier text is compared with the names.
 */
public enum HotelsRewardsState {
    SILVER,
    GOLD
}
