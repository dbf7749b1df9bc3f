/*
 * Three display modes, each tied to an int code from 0 to 2; fromValue maps a code back to its
 * mode and falls back to STAR for any other code, so 7 gives STAR.
 */
package com.norbevia.android.modules.common.display;

public enum DisplayMode {
    STAR(0),
    TEXT(1),
    HIDDEN(2);

    private final int value;

    private DisplayMode(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }

    public static DisplayMode fromValue(int value) {
        DisplayMode mode = STAR;

        for (DisplayMode displayMode : DisplayMode.values()) {
            if (displayMode.getValue() == value) {
                mode = displayMode;
                break;
            }
        }

        return mode;
    }

}
