package com.norbevia.android.modules.registration.model.common;

import java.io.Serializable;

/**
 * A state or province of a country of the registration form; its name is what the spinner shows.
 */
public class StateOrProvince implements Serializable {

    private String stateOrProvinceCode;
    private String name;

    public String getStateOrProvinceCode() {
        return stateOrProvinceCode;
    }

    public void setStateOrProvinceCode(String stateOrProvinceCode) {
        this.stateOrProvinceCode = stateOrProvinceCode;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    @Override
    public String toString() {
        return name;
    }
}
