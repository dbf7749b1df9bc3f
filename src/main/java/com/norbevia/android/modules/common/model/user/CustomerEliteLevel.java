package com.norbevia.android.modules.common.model.user;

/**
 * Loyalty level of a signed-in customer, as the server names it.
 */
public enum CustomerEliteLevel {
    FiveStar, FiveStarPlus, FiveStarPremium;

    /**
     * @return the level with that exact name, or null for null or an unknown name
     */
    public static CustomerEliteLevel fromString(String level) {
        for (CustomerEliteLevel value : values()) {
            if (value.name().equals(level)) {
                return value;
            }
        }
        return null;
    }
}
