/*
 * Mirrors the server's JSON for the registration form, which RegisterFormDataTransformer turns
 * into FormData. Each Option becomes a Country, a Title or a StateOrProvince, and currencies stay
 * plain strings. Any list or map stays null until its setter is called, and the transformer treats
 * a null list or map as empty.
 */
package com.norbevia.android.modules.registration.model.formdata;

import java.util.List;
import java.util.Map;

/**
 * The registration form data as the server sends it (JSON).
 */
public class RemoteFormData {

    private List<Option> countries;
    private List<Option> titles;
    private List<String> currencies;
    /**
     * Each key maps to a list of options; the transformer keeps the key and turns each option into
     * a StateOrProvince.
     */
    private Map<String, List<Option>> statesOrProvinces;

    public List<Option> getCountries() {
        return countries;
    }

    public void setCountries(List<Option> countries) {
        this.countries = countries;
    }

    public List<Option> getTitles() {
        return titles;
    }

    public void setTitles(List<Option> titles) {
        this.titles = titles;
    }

    public List<String> getCurrencies() {
        return currencies;
    }

    public void setCurrencies(List<String> currencies) {
        this.currencies = currencies;
    }

    public Map<String, List<Option>> getStatesOrProvinces() {
        return statesOrProvinces;
    }

    public void setStatesOrProvinces(Map<String, List<Option>> statesOrProvinces) {
        this.statesOrProvinces = statesOrProvinces;
    }

    /**
     * One choice: the code or value that is posted and the label shown for it.
     */
    public static class Option {

        /**
         * The transformer turns this into the country code, the title value or the state code.
         */
        private String code;
        private String label;

        public String getCode() {
            return code;
        }

        public void setCode(String code) {
            this.code = code;
        }

        public String getLabel() {
            return label;
        }

        public void setLabel(String label) {
            this.label = label;
        }
    }
}
