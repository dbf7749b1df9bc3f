/*
 * Reacts to each country choice on the step-one form by rebuilding the state list for that country
 * and then reselecting a currency. States come from the form data already held in the registration
 * context, keyed by country code. The currency is taken from the saved preference, then the device
 * default, then USD. This runs on every country selection, so it replaces whatever currency was
 * chosen before.
 */
package com.norbevia.android.modules.register.step1.presenter.listener;

import android.content.Context;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;

import com.norbevia.android.modules.common.presenter.adapter.SpinnerAdapters;
import com.norbevia.android.modules.currency.format.CurrencyPreferences;
import com.norbevia.android.modules.register.step1.presenter.helper.SpinnerViews;
import com.norbevia.android.modules.register.step1.view.RegistrationStep1View;
import com.norbevia.android.modules.registration.model.common.Country;
import com.norbevia.android.modules.registration.model.common.RegistrationContext;
import com.norbevia.android.modules.registration.model.common.StateOrProvince;
import com.norbevia.android.util.ValueChecks;

import java.util.List;

public class CountrySelectionListener implements AdapterView.OnItemSelectedListener {

    private final RegistrationContext registrationContext;
    private final RegistrationStep1View views;

    public CountrySelectionListener(RegistrationContext registrationContext, RegistrationStep1View views) {
        this.registrationContext = registrationContext;
        this.views = views;
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        // Reads the country from the spinner itself rather than from position, so the selected
        // item must be a Country.
        Country selectedCountry = SpinnerViews.getSelectedCountry(views);
        loadStates(selectedCountry, parent.getContext());
        updateCurrency(parent.getContext());
    }


    @Override
    public void onNothingSelected(AdapterView<?> parent) {
        // nothing to do
    }

    private void updateCurrency(Context context) {
        String selectedCurrencyCode = new CurrencyPreferences(context).getCurrency();
        boolean selectedCurrency = SpinnerViews.selectCurrencyCode(views, selectedCurrencyCode);
        if (!selectedCurrency) {
            selectedCurrency = selectCurrency(context);
        }
        // Reached only when neither the saved currency nor the device currency is in the spinner;
        // if USD is also absent, the selection is left unchanged.
        if (!selectedCurrency) {
            SpinnerViews.selectCurrencyCode(views, "USD");
        }
    }

    private boolean selectCurrency(Context context) {
        String deviceBasedCurrencyCode = new CurrencyPreferences(context).getDefaultCurrency();
        return SpinnerViews.selectCurrencyCode(views, deviceBasedCurrencyCode);
    }

    /**
     * For a country with no states, the label and spinner are hidden; otherwise the new adapter is
     * set before the spinner is shown, so it is not made visible while still holding the previous
     * country's states.
     */
    private void loadStates(Country selectedCountry, Context context) {
        List<StateOrProvince> stateOrProvinces = registrationContext.getFormDataResult().getFormData().getStatesOrProvinces().get(selectedCountry.getCountryCode());
        if (ValueChecks.isEmptyCollection(stateOrProvinces)) {
            SpinnerViews.setStateVisible(views, false);
        } else {
            ArrayAdapter adapter = SpinnerAdapters.createAdapter(context, stateOrProvinces);
            SpinnerViews.setStateAdapter(views, adapter);
            SpinnerViews.setStateVisible(views, true);
        }
    }

}
