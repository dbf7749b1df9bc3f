package com.norbevia.android.modules.weather.model.common.remote;

/**
 * Temperature units with the unit codes the weather service uses.
 */
public enum UnitType {
    CELSIUS(17), FAHRENHEIT(18);

    private final int value;

    UnitType(int value) {
        this.value = value;
    }

    /**
     * @return the AccuWeather unit code
     */
    public int getValue() {
        return value;
    }
}
