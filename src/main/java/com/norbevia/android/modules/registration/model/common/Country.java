package com.norbevia.android.modules.registration.model.common;

import java.io.Serializable;

/**
 * A country of the registration form; its name is what the spinner shows.
 */
public class Country implements Serializable {

    private String countryCode;
    private String name;

    public String getCountryCode() {
        return countryCode;
    }

    public void setCountryCode(String countryCode) {
        this.countryCode = countryCode;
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
