package com.norbevia.android.modules.loyalty.model;

/**
 * Rewards tiers the home page styles differently; compared by name with the tier the rewards
 * service returns.
 */
public enum HotelsRewardsState {
    SILVER, GOLD
}
