/*
 * Maps each card mode to a fixed integer code and back; fromValue checks every constant and
 * returns null for a code with no match, such as 2.
 */
package com.norbevia.android.modules.search.result.presenter.common.card;

public enum CardMode {
    ALL(0), TRIP_PLANNER(1);

    private int value;

    CardMode(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }

    public static CardMode fromValue(int value) {
        for (CardMode mode : values()) {
            if (mode.getValue() == value) {
                return mode;
            }
        }
        return null;
    }
}
