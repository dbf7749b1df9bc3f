/*
 * Holds the choices the registration form offers, filled by RegisterFormDataTransformer from the
 * server's data. The isValid method decides whether the form can be shown. Countries, titles and
 * currencies must each be non-null and non-empty. The states-or-provinces map only has to be
 * present, so an empty map still passes.
 */
package com.norbevia.android.modules.registration.model.formdata;

import com.norbevia.android.modules.registration.model.common.Country;
import com.norbevia.android.modules.registration.model.common.StateOrProvince;
import com.norbevia.android.modules.registration.model.common.Title;

import java.io.Serializable;
import java.util.List;
import java.util.Map;

/**
 * The choices of the registration form: countries, titles, currencies and the states or provinces
 * of each country code.
 */
public class FormData implements Serializable {

    private List<Country> countries;
    private List<Title> titles;
    private List<String> currencies;
    /**
     * Each list is found under the key the server sent for it. A country with no key here simply
     * has no entry.
     */
    private Map<String, List<StateOrProvince>> statesOrProvinces;

    public List<Country> getCountries() {
        return countries;
    }

    public void setCountries(List<Country> countries) {
        this.countries = countries;
    }

    public List<Title> getTitles() {
        return titles;
    }

    public void setTitles(List<Title> titles) {
        this.titles = titles;
    }

    public List<String> getCurrencies() {
        return currencies;
    }

    public void setCurrencies(List<String> currencies) {
        this.currencies = currencies;
    }

    public Map<String, List<StateOrProvince>> getStatesOrProvinces() {
        return statesOrProvinces;
    }

    public void setStatesOrProvinces(Map<String, List<StateOrProvince>> statesOrProvinces) {
        this.statesOrProvinces = statesOrProvinces;
    }

    /**
     * The form can be shown only with countries, titles and currencies to choose from.
     */
    public boolean isValid() {
        // For example, one country, one title, one currency and an empty map gives true. An empty
        // currency list with everything else filled gives false.
        return countries != null && !countries.isEmpty()
                && titles != null && !titles.isEmpty()
                && currencies != null && !currencies.isEmpty()
                && statesOrProvinces != null;
    }
}
