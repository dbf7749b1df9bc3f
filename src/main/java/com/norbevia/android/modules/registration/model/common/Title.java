package com.norbevia.android.modules.registration.model.common;

import java.io.Serializable;

/**
 * A form of address of the registration form: the value posted, and the label the spinner shows.
 */
public class Title implements Serializable {

    private String value;
    private String label;

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    @Override
    public String toString() {
        return label;
    }
}
