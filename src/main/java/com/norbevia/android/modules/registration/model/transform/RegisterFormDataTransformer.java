/*
 * Converts RemoteFormData into FormData in one pass. Countries, titles and states become the local
 * types, and currencies are copied into a new list. Each missing list or map becomes an empty one.
 * So for a non-null input the result and all its fields are non-null, though FormData.isValid can
 * still reject it for being empty.
 */
package com.norbevia.android.modules.registration.model.transform;

import com.norbevia.android.modules.registration.model.common.Country;
import com.norbevia.android.modules.registration.model.common.StateOrProvince;
import com.norbevia.android.modules.registration.model.common.Title;
import com.norbevia.android.modules.registration.model.formdata.FormData;
import com.norbevia.android.modules.registration.model.formdata.RemoteFormData;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Turns the server's registration form data into the form's choices.
 */
public class RegisterFormDataTransformer {

    public FormData transform(RemoteFormData remoteFormData) {
        // A null input gives null, not an empty FormData.
        if (remoteFormData == null) {
            return null;
        }
        FormData formData = new FormData();

        List<Country> countries = new ArrayList<Country>();
        if (remoteFormData.getCountries() != null) {
            for (RemoteFormData.Option option : remoteFormData.getCountries()) {
                Country country = new Country();
                // The option's code becomes the country code and its label the name; the server's
                // order is kept.
                country.setCountryCode(option.getCode());
                country.setName(option.getLabel());
                countries.add(country);
            }
        }
        formData.setCountries(countries);

        List<Title> titles = new ArrayList<Title>();
        if (remoteFormData.getTitles() != null) {
            for (RemoteFormData.Option option : remoteFormData.getTitles()) {
                Title title = new Title();
                title.setValue(option.getCode());
                title.setLabel(option.getLabel());
                titles.add(title);
            }
        }
        formData.setTitles(titles);

        // Copied into a new ArrayList, so later changes to the remote list do not reach the form
        // data.
        formData.setCurrencies(remoteFormData.getCurrencies() != null ? new ArrayList<String>(remoteFormData.getCurrencies()) : new ArrayList<String>());

        // A LinkedHashMap keeps the keys in the order the remote map returns them.
        Map<String, List<StateOrProvince>> statesOrProvinces = new LinkedHashMap<String, List<StateOrProvince>>();
        if (remoteFormData.getStatesOrProvinces() != null) {
            for (Map.Entry<String, List<RemoteFormData.Option>> entry : remoteFormData.getStatesOrProvinces().entrySet()) {
                List<StateOrProvince> states = new ArrayList<StateOrProvince>();
                // Only the map is null-checked, so an entry whose list is null throws a
                // NullPointerException here.
                for (RemoteFormData.Option option : entry.getValue()) {
                    StateOrProvince state = new StateOrProvince();
                    state.setStateOrProvinceCode(option.getCode());
                    state.setName(option.getLabel());
                    states.add(state);
                }
                // For example, a key K with two options ends up as K mapped to two StateOrProvince
                // objects, in the same order.
                statesOrProvinces.put(entry.getKey(), states);
            }
        }
        formData.setStatesOrProvinces(statesOrProvinces);

        return formData;
    }
}
